/*
 * Acts as the launch screen: after a two-second timer it opens GuideActivity. On first run it
 * shows the privacy dialog first and waits for acceptance. A push payload whose key is "user"
 * skips the timer, sets the "user" flag read by MainActivity.onResume and opens MainActivity
 * directly.
 */
package com.evvibex;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.evvibex.util.DialogPrivacy;
import com.evvibex.util.LogUtil;
import com.evvibex.util.UserData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *启动页
 */

public class StartActivity extends AndroidPopupActivity {
    UserData userData;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a task already exists and the app is relaunched from the launcher icon, this instance
        // finishes at once instead of showing a second start screen.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_start);
        initView();
        setView();
    }

    protected void initView() {
        if (getIntent().hasExtra("extraMap")) {
            LogUtil.d("TAG", "推送消息内容");
            LogUtil.d("TAG", getIntent().getStringExtra("extraMap"));
            try {
                if (new JSONObject(getIntent().getStringExtra("extraMap")).optString("key").equals("user")) {
                    new UserData(this).storeData("key","user");
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        userData = new UserData(this);
        // A 2000 ms countdown whose ticks are ignored; onFinish runs once at the end.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On first run the guide opens only after acceptance, and setIsFirst records that
                // acceptance so later launches go straight through.
                if (userData.getIsFirst()) {
                    DialogPrivacy dialogPrivacy=new DialogPrivacy(StartActivity.this);
                    dialogPrivacy.show();
                    dialogPrivacy.setOnYes(new DialogPrivacy.OnYes() {
                        @Override
                        public void onYes() {
                            userData.setIsFirst();
                            // Qualified so that it calls the activity's onYes rather than the
                            // listener's own method.
                            StartActivity.this.onYes();
                        }
                    });
                }else {
                    onYes();
                }


            }
        }.start();
    }

    private void onYes(){
        startActivity(new Intent(StartActivity.this, GuideActivity.class));
        finish();
    }

    protected void setView() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from opening the guide after this activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onSysNoticeOpened(String s, String s1, Map<String, String> map) {

    }
}
