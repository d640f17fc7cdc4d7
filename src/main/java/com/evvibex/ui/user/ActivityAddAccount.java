/*
 * Adds an account in two steps: a verification code is requested for the phone number, then name,
 * phone and code are posted to the account add endpoint and the screen closes on success. After
 * the code request succeeds, the getCode button is disabled and a 60-second CountDownTimer shows
 * the seconds left, then enables it again. onDestroy cancels the timer so it stops updating the
 * view once the screen is gone.
 */
package com.evvibex.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityAddAccount extends BaseActivty {


    EditText name, phone, code;
    TextView getCode;
    RippleView confirm;

    /**
     * Created once on the first successful code request and restarted on later ones.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        initView();
        setView();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {

        titleTxt = "添加账号";
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        getCode = findViewById(R.id.getCode);
        confirm = findViewById(R.id.confirm);


    }

    @Override
    protected void setView() {

        getCode.setOnClickListener(view -> onGetCode(view));
        confirm.setOnRippleCompleteListener(view -> onConfrim(view));

    }

    private void codeTimer() {


        if (timer == null) {
            // 60000 ms in total with a 1000 ms tick; integer division drops the fraction, e.g.
            // 42500 ms left is shown as 42s.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    getCode.setText(millisUntilFinished / 1000 + "s");

                }

                @Override
                public void onFinish() {
                    // The countdown is over, so the button is made clickable again with the retry
                    // text.
                    getCode.setFocusable(true);
                    getCode.setClickable(true);
                    getCode.setText("再次获取");

                }
            };
        }

        timer.start();

    }

    /**
     * 获取验证码
     */
    private void onGetCode(View view) {
        String p = phone.getText().toString();
        // An empty field is caught first with its own message; only the code request checks the
        // phone format with AppUtil.isPhone.
        if (p.equals("")) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (!AppUtil.isPhone(p)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }

        String url = "http://api.service.example/api/api/account/getAuthCode";
        RequestParams requestParams = new RequestParams(url);
        // The phone is sent as the account query parameter; the button is locked and the countdown
        // started only in onResult, so a failed request leaves it usable.
        requestParams.addQueryStringParameter("account", p);
        Model m = new Model();
        m.sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                ToastUtil.show(ActivityAddAccount.this, "发送成功");
                getCode.setFocusable(false);
                getCode.setClickable(false);
                codeTimer();
            }

            @Override
            public void onFailure() {

            }
        }, url, this);


    }

    private void onConfrim(View view) {
        String n = name.getText().toString();
        String p = phone.getText().toString();
        String c = code.getText().toString();
        // Fields are checked in the order name, phone, code, and only the first missing one is
        // reported.
        if (AppUtil.isNull(n)) {
            ToastUtil.show(this, "请输入姓名");
            return;
        }
        if (AppUtil.isNull(p)) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (AppUtil.isNull(c)) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", p);
            jsonObject.put("code", c);
            jsonObject.put("name", n);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Model m = new Model();
        m.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                // Closing returns to the screen that opened this one; ActivityAccountList reloads
                // its list in onResume.
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.service.example/api/api/smine/account/add", this);


    }
}
