/*
 * Splash screen that fetches advertising banners, shows them in a carousel and then moves on to
 * MainActivity. setView starts the request and wires the skip text; a successful parse fills
 * mList, builds the ImageAdapter, attaches a click handler that routes by link type, and starts a
 * five-second countdown. A 401 reply, a failed request or unparsable JSON, the skip text, the
 * countdown ending, and any banner click that builds an intent all start MainActivity and finish
 * this screen. isClick is shared between the manual exits and the countdown so the timer does not
 * launch MainActivity again.
 */
package com.evvibex;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.news.ActivityNewsInfo;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.user.ActivityHelpInfo;
import com.evvibex.util.LogUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class GuideActivity extends ActivityBase {

    /**
     * Filled in getData and handed to the adapter; it is never cleared, so each parse appends to
     * it.
     */
    List<com.evvibex.entity.Banner> mList = new ArrayList<>();
    ImageAdapter adapter ;
    Banner banner;
    TextView time;
    /**
     * Set by the skip text and by banner clicks that navigate; onFinish checks it before leaving.
     */
    boolean isClick = false;
    CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        banner = findViewById(R.id.banner);
        time = findViewById(R.id.time);
    }

    @Override
    protected void setView() {
        // The countdown is started only once a response has been parsed, not here.
        getData();
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClick = true;
                Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void getData(){
        RequestParams params = new RequestParams("http://api.vendor.example/api/api/banner/advertising");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {

                try {
                    JSONObject object = new JSONObject(data);
                    // A 401 code skips the banners and goes straight to MainActivity; the return
                    // stops any further parsing.
                    if(object.optInt("code")== 401){
                        Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    JSONArray array = object.optJSONArray("data");

                    // A missing data array leaves mList empty; the adapter, carousel and countdown
                    // are still set up.
                    for(int i =0;array!=null && i<array.length();i++){
                        JSONObject ob = array.getJSONObject(i);
                        com.evvibex.entity.Banner b = new com.evvibex.entity.Banner();
                        // imgLink becomes the image URI shown by ImageAdapter; link is kept as a
                        // string and used as a URL or an id depending on linkType.
                        b.setImage(ob.optString("imgLink"));
                        b.setLinkType(ob.optInt("linkType"));
                        b.setLinkId(ob.optString("link"));
                        mList.add(b);
                    }

                    adapter = new ImageAdapter(mList,GuideActivity.this);

                    adapter.setOnBannerListener(new OnBannerListener<com.evvibex.entity.Banner>() {
                        @Override
                        public void OnBannerClick(com.evvibex.entity.Banner data, int position) {
                            Intent intent = null;
                            // Link types: 0 and any unlisted value build no intent and keep the
                            // splash open; 1 opens link as a URL in ActivityWeb; 2, 4 and 5 open
                            // news, case and help details by id; 3 opens only MainActivity. For 1,
                            // 2, 4 and 5, MainActivity is started first so it sits beneath the
                            // detail screen.
                            switch (data.getLinkType()){
                                case 0:

                                    break;
                                case 1:// url

                                    startActivity(new Intent(GuideActivity.this,MainActivity.class));
                                    intent = new Intent(GuideActivity.this,ActivityWeb.class)
                                            .putExtra("url",data.getLinkId());
                                    break;
                                case 2:
                                    startActivity(new Intent(GuideActivity.this,MainActivity.class));
                                    intent = new Intent(GuideActivity.this,ActivityNewsInfo.class)
                                            .putExtra("id",data.getLinkId());
                                    break;
                                case 3:
                                    intent = new Intent(GuideActivity.this,MainActivity.class);
                                    // The menuType value is stored before MainActivity is started
                                    // at the end of this handler.
                                    new UserData(GuideActivity.this).storeData("menuType","case");
                                    break;
                                case 4:
                                    startActivity(new Intent(GuideActivity.this,MainActivity.class));
                                    intent = new Intent(GuideActivity.this,ActivityCaseInfo.class)
                                            .putExtra("id",data.getLinkId());
                                    break;
                                case 5:
                                    startActivity(new Intent(GuideActivity.this,MainActivity.class));
                                    intent = new Intent(GuideActivity.this,ActivityHelpInfo.class)
                                            .putExtra("id",data.getLinkId());
                                    break;

                            }
                            // isClick is set so a countdown still running cannot open MainActivity
                            // again before this screen is destroyed.
                            if(intent!=null){
                                startActivity(intent);
                                isClick = true;
                                finish();
                            }
                        }

                    });

                    banner.addBannerLifecycleObserver(GuideActivity.this)
                            .setAdapter(adapter)
                            .setIndicator(new CircleIndicator(GuideActivity.this));

                    // Started after the carousel is set up, so the five seconds count display time
                    // rather than the network wait.
                    onTime();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is handled the same way as a failed request.
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        },"http://api.vendor.example/api/api/banner/advertising",this);

    }

    private void onTime(){
        // Five seconds in one-second ticks; onTick shows whole seconds left by integer division,
        // e.g. 3200 ms remaining displays 3.
        countDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long l) {
                time.setText("跳过  "+l/1000);
            }

            @Override
            public void onFinish() {
                // Skipped when the user already left through the skip text or a banner.
                if(!isClick){
                    LogUtil.d("TAG","加载完成===");
                    Intent intent = new Intent(GuideActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting MainActivity after this screen is gone; the null
        // check covers exits taken before onTime ran.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
