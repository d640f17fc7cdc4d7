// Stand-in for com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView (Aliyun player UI
// kit, not served; a video renderer, not rebuilt): a black FrameLayout that layouts may name. It
// keeps its settings, the source it was given and the play state: a source is prepared at once
// (the prepared listener is told) and, with auto-play on, started (the first-frame listener is
// told). Nothing is decoded or drawn. Written from the app's calls only.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.source.UrlSource;

public class AliyunVodPlayerView extends FrameLayout {
    private UrlSource localSource;
    private int playerState = IPlayer.idle;
    private boolean autoPlay;
    private boolean onlyFullScreen;
    private Theme theme;
    private int screenBrightness;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Keeps the source, prepares it and, with auto-play on, starts it. */
    public void setLocalSource(UrlSource source) {
        localSource = source;
        playerState = IPlayer.prepared;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay) {
            playerState = IPlayer.started;
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onRenderingStart();
            }
        }
    }

    public UrlSource getLocalSource() {
        return localSource;
    }

    /** One of IPlayer's states: idle, prepared, started. */
    public int getPlayerState() {
        return playerState;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void needOnlyFullScreenPlay(boolean onlyFullScreen) {
        this.onlyFullScreen = onlyFullScreen;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    // The events below never happen in the stand-in (no network watch, no decoding, no controls),
    // so their listeners are accepted and not kept.

    public void setNetConnectedListener(NetConnectedListener listener) {
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
    }

    public void setOnFinishListener(OnFinishListener listener) {
    }

    public void setOnScreenCostingSingleTagListener(OnScreenCostingSingleTagListener listener) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
    }

    public void setSoftKeyHideListener(OnSoftKeyHideListener listener) {
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
    }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener listener) {
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
    }

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback callback) {
    }

    /** No native player, so no native log. */
    public void enableNativeLog() {
    }

    /** No network watch in the stand-in. */
    public void startNetWatch() {
    }

    /** Releases the player: the source is dropped and the state goes back to idle. */
    public void onDestroy() {
        localSource = null;
        playerState = IPlayer.idle;
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnSoftKeyHideListener {
        void softKeyHide();

        void onClickPaint();
    }
}
