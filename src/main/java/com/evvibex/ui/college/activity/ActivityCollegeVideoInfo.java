/*
 * Shows one course video. setView starts a server request for the play address using the "id"
 * intent extra. It then wires the scroll view so the top bar fades in while the back button fades
 * out, reads the system brightness, and configures the player view through initVideo and
 * initAliyunPlayerView. When the reply arrives, getData takes the address from its JSON data
 * field, and initDataSource hands it to the player as a URL source. Every step shares the player
 * view: initView looks it up, setup configures it once, the reply later gives it a source, and
 * onDestroy releases it.
 */
package com.evvibex.ui.college.activity;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.httpUtil.HttpAddress;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.MyScollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.List;

/**
 * Course video page built on BaseActivty, which declares the initView and setView steps that
 * onCreate calls in turn.
 */
public class ActivityCollegeVideoInfo extends BaseActivty {

    /**
     * Floating back button: tapping it finishes the activity, and while the page scrolls its alpha
     * is the complement of the top bar's.
     */
    LinearLayout backW;
    /**
     * Top bar whose height sets the scroll distance over which it fades from transparent to
     * opaque.
     */
    RelativeLayout topView;
    MyScollView scoll;

    AliyunVodPlayerView mAliyunVodPlayerView; //视频播放

    /**
     * System brightness read in setView before initVideo, then applied to the player as the last
     * brightness set during player setup.
     */
    private int mCurrentBrightValue;

    //仅仅支持全屏播放
    private boolean mNeedOnlyFullScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.activity_college_video_info);

        // initView must run before setView, which uses the views it looks up.
        initView();
        setView();
    }

    @Override
    protected void onDestroy() {
        // 释放播放器并停止网络监听
        mAliyunVodPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {

        topView = findViewById(R.id.topView);
        backW = findViewById(R.id.backW);

        scoll = findViewById(R.id.scoll);

        // The player view is used by initAliyunPlayerView, initDataSource and onDestroy.
        mAliyunVodPlayerView = findViewById(R.id.aliyunVodPlayerView);
    }

    @Override
    protected void setView() {

        // The request is sent before the player is configured, and the source is applied only when
        // its callback runs initDataSource.
        getData();

        // MyScollView reports the vertical offset on each scroll, and the two alphas set below
        // always add up to 1.
        scoll.setOnScrollListener(new MyScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                // The fade ratio is the scrolled distance over the top bar's height. With a 200 px
                // bar, scrollY 0 gives alpha 0 (bar hidden, back button opaque), scrollY 100 gives
                // 0.5 to both, and scrollY 200 shows the bar fully and hides the button.
                float alpha = (float) scrollY / (topView.getHeight());

                topView.setAlpha(alpha);
                backW.setAlpha(1 - alpha);
            }
        });

        backW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read here so the value is ready when initAliyunPlayerView passes it to
        // setScreenBrightness.
        mCurrentBrightValue = getCurrentBrightValue(); //获取当前屏幕亮度

        //初始化视频播放器
        initVideo();

    }

    private void getData(){
        // The request URL is the endpoint constant with the course id from the "id" extra
        // appended. A missing extra appends the text null, since Java string concatenation turns a
        // null reference into "null".
        RequestParams params = new RequestParams(HttpAddress.ADDRESS_GET_VIDEO_ADDRESS + getIntent().getStringExtra("id"));
        // Model sends the GET; onResult receives the reply as a string, and onFailure is called
        // for a failed request.
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // getString throws when the reply is not JSON or has no data field, which ends in
                // the catch below.
                try {
                    // 播放地址在 data 中，拿到后交给播放器
                    initDataSource(new JSONObject(result).getString("data"));
                } catch (JSONException e) {
                    // In that case the stack trace is printed and the player is never given a
                    // source.
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so the player likewise stays without a source.
            @Override
            public void onFailure() {

            }
        }, HttpAddress.ADDRESS_GET_VIDEO_ADDRESS, this);
    }

    /**
     * Sets display options, registers the listener hooks, applies brightness, turns on native
     * logging and starts the network watch, in that order; no source is set here.
     */
    private void initAliyunPlayerView() {

        // 保持屏幕敞亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置主题
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        //设置自动开始播放
        mAliyunVodPlayerView.setAutoPlay(true);
        //设置仅支持全屏播放
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);


        /**
         *设置播放器各种监听
         */

        // 设置准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

            }
        });

        // 网络连接监听（主要用于播放在线视频时的网络监听）
        mAliyunVodPlayerView.setNetConnectedListener(new AliyunVodPlayerView.NetConnectedListener() {

            @Override
            //网络断开时的回调
            public void onNetUnConnected() {

            }

            @Override
            //重新连接网络时的回调
            public void onReNetConnected(boolean isReconnect) {

            }
        });

        //播放完成监听
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //This method will be called back when the playback is completed
            }
        });

        //首帧显示监听
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                //This method will be called back when the first frame is displayed
            }
        });

        //切换音视频流监听
        mAliyunVodPlayerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            //切换失败的时候会回调
            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

            }

            //音视频流切换成功的时候回调
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {

            }
        });

        //停止监听
        mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
            @Override
            public void onStop() {

            }
        });

        //屏幕方向切换监听
        mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
            @Override
            public void orientationChange(boolean from, AliyunScreenMode currentMode) {

            }
        });

        //过期回调
        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {

            // Expiry of the play source is reported to this hook, and nothing reacts to it here.
            @Override
            public void onTimeExpiredError() {

            }
        });

        //点击显示更多监听
        mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {

            }
        });

        //开始与暂停点击监听
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(int playerState) {

            }
        });

        //进度监听
        mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                //The method is called when the seek operation ends

            }
        });


        //滑动进度条监听
        mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                //Here you can set a dialog box, toast and other tips.
            }
        });

        //点击退出监听
        mAliyunVodPlayerView.setOnFinishListener(new AliyunVodPlayerView.OnFinishListener() {
            @Override
            public void onFinishClick() {

            }
        });

        mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new OnScreenCostingSingleTagListener() {
            @Override
            public void onScreenCostingSingleTag() {

            }
        });

        //屏幕亮度更改监听
        mAliyunVodPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {

            }
        });

        //虚拟键盘隐藏监听
        mAliyunVodPlayerView.setSoftKeyHideListener(new AliyunVodPlayerView.OnSoftKeyHideListener() {
            @Override
            public void softKeyHide() {

            }

            @Override
            public void onClickPaint() {

            }
        });

        //错误监听
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                //errorInfo Exception information for playback
            }
        });

        // Set the screen brightness
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        // Hooks for the track menus: each callback receives the list of tracks of its kind, which
        // is bitrate, definition, subtitle or audio.
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
            @Override
            public void onBitrateClick(List<TrackInfo> trackInfoList) {

            }

            //获取视频可用的清晰度数据
            @Override
            public void onDefinitionClick(List<TrackInfo> trackInfoList) {

            }

            @Override
            public void onSubtitleClick(List<TrackInfo> trackInfoList) {

            }

            @Override
            public void onAudioClick(List<TrackInfo> trackInfoList) {

            }

        });

        //信息监听
        mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });

        //SEI数据监听
        mAliyunVodPlayerView.setOutOnSeiDataListener(new IPlayer.OnSeiDataListener() {
            @Override
            public void onSeiData(int type, byte[] data) {

            }
        });

        // Hooks for the buttons of the player's tips overlay, such as stop, replay, continue,
        // retry and refreshing STS credentials.
        mAliyunVodPlayerView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onStopPlay() {

            }

            @Override public void onReplay() {

            }

            @Override
            public void onContinuePlay() {

            }

            @Override
            public void onWait() {

            }

            @Override
            public void onExit() {

            }

            @Override
            public void onRefreshSts() {

            }

            @Override
            public void onRetryPlay(int type) {

            }
        });

        //点击返回按钮监听
        mAliyunVodPlayerView.setOnTipsViewBackClickListener(new OnTipsViewBackClickListener() {
            @Override public void onBackClick() {

            }
        });

        //输入鉴权相关接口
        mAliyunVodPlayerView.setOutOnVerifyTimeExpireCallback(new AliPlayer.OnVerifyTimeExpireCallback() {

            /**
             * @param info sts info
             * @return operate type
             */
            @Override
            public AliPlayer.Status onVerifySts(StsInfo info) {
                return null;
            }

            /**
             * @param info auth info
             * @return operate type
             */
            @Override
            public AliPlayer.Status onVerifyAuth(VidAuth info) {
                return null;
            }

        });

        /**
         * 保存Log
         */
        mAliyunVodPlayerView.enableNativeLog();

        // Set the screen brightness
        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);

        // 设置断网续播
        mAliyunVodPlayerView.startNetWatch();
    }

    //视频加载设置
    private void initDataSource(String url){

        // Runs when the course's play address arrives, after initAliyunPlayerView, so the
        // listeners and the autoplay setting are already on the view when the source arrives.
        UrlSource source = new UrlSource();
        // The data string becomes the URI as it stands. The view already has autoplay set to true,
        // so no start call follows setLocalSource.
        source.setUri(url);
        mAliyunVodPlayerView.setLocalSource(source);
    }

    /**
     * Returns the system SCREEN_BRIGHTNESS setting, 255 when that setting has no value, and 0 when
     * reading it throws.
     */
    private int getCurrentBrightValue() {
        int brightnessValue = 0;
        ContentResolver contentResolver = getContentResolver();
        try {
            // Android's brightness setting ranges from 0 to 255, so the 255 default means full
            // brightness.
            brightnessValue = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightnessValue;
    }

    /**
     * Order matters here. The intent flag must be read before initAliyunPlayerView passes it to
     * needOnlyFullScreenPlay. The player is configured here; getData's reply gives it its source
     * through initDataSource.
     */
    private void initVideo() {

        // Defaults to false, so only callers that put need_only_full_screen as true get
        // full-screen-only playback.
        mNeedOnlyFullScreen = getIntent().getBooleanExtra(
                "need_only_full_screen", false);
        //初始化播放器配置
        initAliyunPlayerView();
    }

}
