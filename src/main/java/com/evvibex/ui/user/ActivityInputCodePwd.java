/*
 * Finishes account setup once the user enters an enterprise code and a password. The screen binds
 * an InputCodePwd model to the layout, and on submit it posts both values with the identification
 * id from the intent. When that request returns a result, it fetches a token for the same id,
 * records the login state and token in UserData, and binds the push account. It then opens
 * MainActivity and closes itself. A hotline number is also fetched into the model, and a help
 * button opens the archive help for the province id.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityInputCodePwdBinding;
import com.evvibex.ui.user.entity.InputCodePwd;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 补充企业码
 */
public class ActivityInputCodePwd  extends BaseActivty {
    ActivityInputCodePwdBinding binding;
    /**
     * This is the same instance the layout is bound to. onSubmit reads code and pwd from it, and
     * getHotLine writes phone into it.
     */
    InputCodePwd inputCodePwd;
    private CloudPushService mPushService;
    /**
     * id, provinceId and accountId are replaced from intent extras in setView, and each becomes
     * null if its extra is absent.
     */
    String id="";
    String provinceId="";
    String accountId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_input_code_pwd);
        inputCodePwd=new InputCodePwd();
        binding.setInputCodePwd(inputCodePwd);
        initView();
        setView();
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void setView() {

        // The extras are read here rather than in initView, but still before the listeners are
        // attached, so onSubmit and onHelp see the intent values.
        if(getIntent()!=null){
            id=getIntent().getStringExtra("id");
            provinceId=getIntent().getStringExtra("provinceId");
            accountId=getIntent().getStringExtra("accountId");

        }

        // bindAccount calls this service, so it must be set before any token response arrives.
        // setView runs before the user can submit, which guarantees that.
        mPushService= PushServiceFactory.getCloudPushService();
        binding.submit.setOnRippleCompleteListener(view -> onSubmit(view));
        binding.help.setOnClickListener(view -> onHelp(view));
        getHotLine();

    }
    /**
     * The checks run in order and stop at the first empty field. Only one toast shows, and nothing
     * is sent until both the code and the password are present.
     */
    private void onSubmit(View view) {
        if(AppUtil.isNull(inputCodePwd.getCode())){
            ToastUtil.show(this,"请输入您的企业编码");
            return;
        }
        if(AppUtil.isNull(inputCodePwd.getPwd())){
            ToastUtil.show(this,"请输入您的密码");
            return;
        }
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("identification",id);
            jsonObject.put("enterpriseCode",inputCodePwd.getCode());
            jsonObject.put("electronicPwd",inputCodePwd.getPwd());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response body is not read. Any call to onResult starts the token fetch.
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                onGetToken();
            }

            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/account/supplementCode",this);
    }

    private void onHelp(View view) {
        startActivity(new Intent(this, ActivityArchivesHelpInfo.class)
                .putExtra("id",provinceId));
    }
    /**
     * Fetches the token with id as the final path segment and expects {"data":{"token":...}}.
     */
    private void onGetToken(){
        RequestParams requestParams=new RequestParams("http://api.service.example/api/api/account/getToken/"+id);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject=jsonObject.optJSONObject("data");
                    // Each write uses a fresh UserData object. The login flag is set, and the push
                    // account is bound, before the created flag and the token are stored.
                    new UserData(ActivityInputCodePwd.this).setIsLogin(true);
                    bindAccount(accountId);
                    new UserData(ActivityInputCodePwd.this).setIsCreate(true);
                    new UserData(ActivityInputCodePwd.this).setToken(jsonObject.optString("token"));
                    ActivityInputCodePwd.this.startActivity(new Intent(ActivityInputCodePwd.this, MainActivity.class));
                    // finish removes this screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/account/getToken/",this);
    }
    /**
     * Stores account under "userId" before asking the push service to bind it. A failed bind
     * reaches onFailed, which does nothing, so setup continues anyway.
     */
    private void bindAccount(String account) {
        new UserData(this).storeData("userId", account);
        mPushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("TAG","bind account " + account + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }
    /**
     * The hotline endpoint returns the phone number directly as the "data" string, not as a nested
     * object.
     */
    private void getHotLine(){
        RequestParams requestParams = new RequestParams("http://api.service.example/api/api/smine/hotLine");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    inputCodePwd.setPhone(jsonObject.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/smine/hotLine",this);
    }
}
