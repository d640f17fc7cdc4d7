/*
 * Hosts a five-tab bottom bar and swaps a fragment into the content frame for the chosen tab. Home
 * opens directly; the other four tabs need login. The last tab opens at once, while the three
 * middle tabs go through getAuditStatus. That method switches immediately when a token is stored;
 * otherwise it checks the account's audit state on the server, and on approval fetches a token
 * through onGetToken and calls getAuditStatus again. onResume and a push payload in the launch
 * intent can also force a tab, using flags kept in UserData. At startup it checks the app version,
 * and a second back press within two seconds ends the process.
 */
package com.evvibex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.college.CollegeFragment;
import com.evvibex.ui.home.OrderFragment;
import com.evvibex.ui.homeMain.HomeMainFragment;
import com.evvibex.ui.support.fragment.CaseFragment;
import com.evvibex.ui.user.ActivitySubmitStoreResult;
import com.evvibex.ui.user.UserFragment;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogUpData;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.HttpAddress;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MainActivity extends ActivityBase implements View.OnClickListener {

    FrameLayout content;
    Dialog dialogConfirm;
    /**
     * Fragment shown by tab2(), which the order tab opens after the audit check.
     */
    OrderFragment homeFragment;
    HomeMainFragment homeFragmentMain;
    CaseFragment caseFragment;
    CollegeFragment collegeFragment;
    UserFragment userFragment;
    UserData userData;
    /**
     * Bar order is home, order, tab_2, tab_3, tab_4, and the switch methods are offset by one:
     * order calls tab2(), tab_2 calls tab3(), tab_3 calls tab4() and tab_4 calls tab5().
     */
    RelativeLayout home, order, tab2, tab3, tab4;
    ImageView homeImage, orderImage, tab2Image, tab3Image, tab4Image;
    TextView homeText, orderText, tab2Text, tab3Text, tab4Text;
    long time = 0;
    int i = 1;
    LinearLayout bottom;

    @Override
    protected void onResume() {
        super.onResume();
        // While logged in with the stored menuType "case", every resume returns to the tab that
        // shows caseFragment.
        if (new UserData(this).getIsLogin() && new UserData(MainActivity.this).getStoreData("menuType").equals("case")) {
            tab3();
        }
        // "user" is a one-shot flag set by StartActivity for a push aimed at the user tab;
        // clearing it right after the switch stops later resumes from jumping back there.
        if (new UserData(this).getStoreData("key").equals("user")) {
            tab5();
            new UserData(this).storeData("key","");
        }

        LogUtil.d("TAG", "onResume执行");


    }

    private void getVersion() {
        RequestParams params = new RequestParams(HttpAddress.ADDRESS_VERSION);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject jsonObject = object.optJSONObject("data");
                    // The update dialog appears only when the server reports newestFlag as false;
                    // the link and version details are filled in after show(), and the forceUpdate
                    // value is passed straight through.
                    if (!(jsonObject.optBoolean("newestFlag"))) {
                        DialogUpData dialogUpData = new DialogUpData(MainActivity.this);
                        dialogUpData.show();
                        dialogUpData.setLink(jsonObject.optString("downloadUrl"));
                        dialogUpData.setValue(jsonObject.optString("versionNumber"), jsonObject.optString("content"), jsonObject.optBoolean("forceUpdate"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, HttpAddress.ADDRESS_VERSION, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Each fragment is created once here and reused on every tab switch, so switching replaces
        // the view but keeps the same fragment instances.
        userData = new UserData(this);
        homeFragment = new OrderFragment();
        homeFragmentMain = new HomeMainFragment();
        caseFragment = new CaseFragment();
        collegeFragment = new CollegeFragment();
        userFragment = new UserFragment();
        home = findViewById(R.id.home);
        homeImage = findViewById(R.id.home_image);
        homeText = findViewById(R.id.home_text);
        order = findViewById(R.id.order);
        orderImage = findViewById(R.id.order_image);
        orderText = findViewById(R.id.order_text);
        tab2 = findViewById(R.id.tab_2);
        tab2Image = findViewById(R.id.tab_2_image);
        tab2Text = findViewById(R.id.tab_2_text);
        tab3 = findViewById(R.id.tab_3);
        tab3Image = findViewById(R.id.tab_3_image);
        tab3Text = findViewById(R.id.tab_3_text);
        tab4 = findViewById(R.id.tab_4);
        tab4Image = findViewById(R.id.tab_4_image);
        tab4Text = findViewById(R.id.tab_4_text);
        content = findViewById(R.id.content);
        bottom = findViewById(R.id.bottom);
        // The last tab's label changes only when the user is already logged in at creation time.
        if (userData.getIsLogin()) {
            tab4Text.setText("我的");
        }

    }

    @Override
    protected void setView() {
        home.setOnClickListener(this);
        order.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        // The home fragment is always committed first; the push handling below may replace it
        // right away.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragmentMain).commit();
        if (getIntent().hasExtra("extraMap")) {
            LogUtil.d("TAG", "推送消息内容");
            LogUtil.d("TAG", getIntent().getStringExtra("extraMap"));
            try {
                // A push payload whose "key" is "user" jumps straight to the user tab.
                if (new JSONObject(getIntent().getStringExtra("extraMap")).optString("key").equals("user")) {
                    tab5();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The version check runs each time setView runs, after the tab listeners and the first
        // fragment are set up.
        getVersion();

    }

    /**
     * Gate for tab taps; while it is false, every tap only shows the wait toast and returns.
     */
    boolean isClick = true;

    @Override
    public void onClick(View v) {
        if (!isClick) {
            ToastUtil.show(this, "数据加载中,请稍等");
            return;
        }
        switch (v.getId()) {
            case R.id.home:
                home();
                break;
            case R.id.order:

                // Logged-in taps on the middle tabs pass their target number (2, 3 or 4) to
                // getAuditStatus, which picks tab2(), tab3() or tab4().
                if (userData.getIsLogin()) {
                    getAuditStatus(2);
                } else if (isClick) {
                    startActivity(new Intent(this, ActivityLogin.class));
                } else {
                    ToastUtil.show(this, "数据加载中,请稍等");
                }
                break;
            case R.id.tab_2:
                if (userData.getIsLogin()) {
                    getAuditStatus(3);
                } else if (isClick) {
                    startActivity(new Intent(this, ActivityLogin.class));
                } else {
                    ToastUtil.show(this, "数据加载中,请稍等");
                }
                break;
            case R.id.tab_3:
                if (userData.getIsLogin()) {
                    getAuditStatus(4);
                } else if (isClick) {
                    startActivity(new Intent(this, ActivityLogin.class));
                } else {
                    ToastUtil.show(this, "数据加载中,请稍等");
                }
                break;
            case R.id.tab_4:
                // The last tab needs only login, with no audit or token check.
                if (userData.getIsLogin()) {
                    tab5();
                } else if (isClick) {
                    startActivity(new Intent(this, ActivityLogin.class));
                } else {
                    ToastUtil.show(this, "数据加载中,请稍等");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Each tab method gives its own tab the highlighted icon and the main color, resets the other
     * four to the normal look, and then replaces the content fragment; the five methods differ
     * only in which tab is highlighted.
     */
    private void home() {
        homeImage.setBackgroundResource(R.mipmap.tab_1_h);
        orderImage.setBackgroundResource(R.mipmap.tab_2_n);
        tab2Image.setBackgroundResource(R.mipmap.tab_3_n);
        tab3Image.setBackgroundResource(R.mipmap.tab_4_n);
        tab4Image.setBackgroundResource(R.mipmap.tab_5_n);
        homeText.setTextColor(getResources().getColor(R.color.main_color));
        orderText.setTextColor(getResources().getColor(R.color.text_color_1));
        tab2Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab3Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab4Text.setTextColor(getResources().getColor(R.color.text_color_1));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragmentMain).commit();
    }

    public void tab2() {
        homeImage.setBackgroundResource(R.mipmap.tab_1_n);
        orderImage.setBackgroundResource(R.mipmap.tab_2_h);
        tab2Image.setBackgroundResource(R.mipmap.tab_3_n);
        tab3Image.setBackgroundResource(R.mipmap.tab_4_n);
        tab4Image.setBackgroundResource(R.mipmap.tab_5_n);
        homeText.setTextColor(getResources().getColor(R.color.text_color_1));
        orderText.setTextColor(getResources().getColor(R.color.main_color));
        tab2Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab3Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab4Text.setTextColor(getResources().getColor(R.color.text_color_1));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).commit();
    }

    public void tab3() {
        homeImage.setBackgroundResource(R.mipmap.tab_1_n);
        orderImage.setBackgroundResource(R.mipmap.tab_2_n);
        tab2Image.setBackgroundResource(R.mipmap.tab_3_h);
        tab3Image.setBackgroundResource(R.mipmap.tab_4_n);
        tab4Image.setBackgroundResource(R.mipmap.tab_5_n);
        homeText.setTextColor(getResources().getColor(R.color.text_color_1));
        orderText.setTextColor(getResources().getColor(R.color.text_color_1));
        tab2Text.setTextColor(getResources().getColor(R.color.main_color));
        tab3Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab4Text.setTextColor(getResources().getColor(R.color.text_color_1));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, caseFragment).commit();
    }

    public void tab4() {
        homeImage.setBackgroundResource(R.mipmap.tab_1_n);
        orderImage.setBackgroundResource(R.mipmap.tab_2_n);
        tab2Image.setBackgroundResource(R.mipmap.tab_3_n);
        tab3Image.setBackgroundResource(R.mipmap.tab_4_h);
        tab4Image.setBackgroundResource(R.mipmap.tab_5_n);
        homeText.setTextColor(getResources().getColor(R.color.text_color_1));
        orderText.setTextColor(getResources().getColor(R.color.text_color_1));
        tab2Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab3Text.setTextColor(getResources().getColor(R.color.main_color));
        tab4Text.setTextColor(getResources().getColor(R.color.text_color_1));
        // The college tab gets highlighted even when logged out, but its fragment is swapped in
        // only after login; the click path calls this method only for logged-in users.
        if (userData.getIsLogin()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, collegeFragment).commit();
        }
    }

    private void tab5() {
        homeImage.setBackgroundResource(R.mipmap.tab_1_n);
        orderImage.setBackgroundResource(R.mipmap.tab_2_n);
        tab2Image.setBackgroundResource(R.mipmap.tab_3_n);
        tab3Image.setBackgroundResource(R.mipmap.tab_4_n);
        tab4Image.setBackgroundResource(R.mipmap.tab_5_h);
        homeText.setTextColor(getResources().getColor(R.color.text_color_1));
        orderText.setTextColor(getResources().getColor(R.color.text_color_1));
        tab2Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab3Text.setTextColor(getResources().getColor(R.color.text_color_1));
        tab4Text.setTextColor(getResources().getColor(R.color.main_color));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, userFragment).commit();
    }

    /**
     * Any tab value other than 2, 3 or 4 falls through this switch and does nothing once a token
     * exists.
     */
    private void getAuditStatus(int tab) {
        if (!AppUtil.isNull(new UserData(this).getToken())) {
            switch (tab) {
                case 2:
                    tab2();
                    break;
                case 3:
                    tab3();
                    break;
                case 4:
                    tab4();
                    break;
            }
            return;
        }
        // Without a token, the stored "identification" value becomes the path segment that the
        // audit status is queried by.
        String id = new UserData(this).getStoreData("identification");
        RequestParams params = new RequestParams("http://api.shop-backend.example/api/api/account/auditStatus/" + id);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject jsonObject = object.optJSONObject("data");
                    if (jsonObject == null) {
                        return;
                    }
                    // optInt returns 0 when "auditStatus" is absent, so a missing field is handled
                    // like status 0. Status 0 opens the result screen as type 1 with the submit
                    // time, 1 fetches a token, 2 opens it as type 2 with the audit reason, and any
                    // other value does nothing.
                    if (jsonObject.optInt("auditStatus") == 0) {
                        startActivity(new Intent(MainActivity.this, ActivitySubmitStoreResult.class)
                                .putExtra("id", id).putExtra("time", jsonObject.optString("submitTime")).putExtra("type", 1));
                    } else if (jsonObject.optInt("auditStatus") == 1) {
                        onGetToken(tab);
                    } else if (jsonObject.optInt("auditStatus") == 2) {
                        startActivity(new Intent(MainActivity.this, ActivitySubmitStoreResult.class)
                                .putExtra("id", id).putExtra("time", jsonObject.optString("submitTime"))
                                .putExtra("auditReason", jsonObject.optString("auditReason"))
                                .putExtra("type", 2));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.shop-backend.example/api/api/account/auditStatus/", this);
    }

    /**
     * Stores the fetched token and calls getAuditStatus again; once the token passes the
     * AppUtil.isNull check, that second call takes the shortcut and opens the tab, so the round
     * trip happens once.
     */
    private void onGetToken(int tab) {
        RequestParams params = new RequestParams("http://api.shop-backend.example/api/api/account/getToken/" + (new UserData(this).getStoreData("identification")));
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {

                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject jsonObject = object.optJSONObject("data");
                    if (jsonObject == null) {
                        return;
                    }
                    // The identification is cleared before the token is saved, which marks the
                    // approval step as done.
                    new UserData(MainActivity.this).storeData("identification", "");
                    new UserData(MainActivity.this).setToken(jsonObject.optString("token"));
                    getAuditStatus(tab);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.shop-backend.example/api/api/account/getToken/", this);


    }

    long timeBack = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press, or a press more than 2000 ms after the last recorded one, records the
            // time and shows the toast. For example, presses at t = 10000 and 11500 exit, while
            // 10000 and 12500 only re-arm the timer. The back key is consumed either way.
            if (System.currentTimeMillis() - timeBack > 2000) {
                timeBack = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public BasePresenter getPresenter() {
        // No presenter is attached, so base-class presenter handling receives null.
        return null;
    }


    /**
     * 获取设备信息，依次为DeviceId、MAC信息
     *
     * @param context 上下文
     * @return string[0]:DeviceId，string[1]:MAC
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Returns a two-slot array whose entries stay null when context is null or a lookup
        // throws; if the device id succeeds and the MAC lookup throws, slot 0 keeps its value.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

}
