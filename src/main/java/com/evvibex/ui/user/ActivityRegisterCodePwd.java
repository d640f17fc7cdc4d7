/*
 * Collects an enterprise code and password for an account passed in by the previous screen,
 * submits them with the chosen region, and on success moves on to store editing. onCreate binds an
 * InputCodePwd to the layout, and onSubmit reads the typed code and password from that object.
 * setView reads the identification and province from the Intent, wires the buttons, and fetches
 * the hotline number into the same bound object. The remaining registration extras are read from
 * the Intent again at submit time and forwarded unchanged to ActivityEditStore.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.databinding.ActivityRegisterCodePwdBinding;
import com.evvibex.ui.user.entity.InputCodePwd;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityRegisterCodePwd extends BaseActivty {
    ActivityRegisterCodePwdBinding binding;
    /**
     * Model shared with the layout: onSubmit reads code and pwd from it, and getHotLine writes the
     * phone number into it.
     */
    InputCodePwd inputCodePwd;
    /**
     * These defaults are replaced in setView by getStringExtra, which gives null when the extra is
     * absent.
     */
    String id = "";
    String provinceId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_code_pwd);
        inputCodePwd = new InputCodePwd();
        binding.setInputCodePwd(inputCodePwd);
        initView();
        // setView runs after binding, so the hotline result from getHotLine lands in an object
        // that is already attached to the layout.
        setView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setView() {
        // onSubmit and onHelp both depend on id and provinceId being set here before any click can
        // happen.
        if(getIntent()!=null){
            id = getIntent().getStringExtra("identification");
            provinceId = getIntent().getStringExtra("provinceId");
        }

        binding.submit.setOnRippleCompleteListener(view -> onSubmit(view));
        binding.help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelp(v);
            }
        });
        getHotLine();

    }

    private void onSubmit(View view){
        // The code is checked before the password, so when both are empty only the code prompt is
        // shown.
        if(AppUtil.isNull(inputCodePwd.getCode())){
            ToastUtil.show(this,"请输入您的企业编码");
            return;
        }
        if(AppUtil.isNull(inputCodePwd.getPwd())){
            ToastUtil.show(this,"请输入您的密码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identification",id);
            jsonObject.put("enterpriseCode",inputCodePwd.getCode());
            jsonObject.put("electronicPwd",inputCodePwd.getPwd());
            // registerRegionId is not kept in a field; it is read from the launching Intent at
            // each submit.
            jsonObject.put("registerRegionId",getIntent().getStringExtra("registerRegionId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Any onResult is treated as success: the result body is not inspected before the
                // create flag is set and the next screen opens.
                new UserData(ActivityRegisterCodePwd.this).setIsCreate(true);
                Intent i =new Intent(ActivityRegisterCodePwd.this, ActivityEditStore.class);
                i.putExtra("registerRegionId",getIntent().getStringExtra("registerRegionId"));
                i.putExtra("provinceId",provinceId);
                i.putExtra("cityId",getIntent().getStringExtra("cityId"));
                i.putExtra("addressTxt",getIntent().getStringExtra("addressTxt"));
                i.putExtra("identification",id);
                i.putExtra("phone",getIntent().getStringExtra("phone"));
                startActivity(i);
                // Finishing here removes this screen, so going back from store editing skips it.
                finish();
            }

            @Override
            public void onFailure() {

            }
        },"http://api.merchant-portal.example/api/api/account/supplementCode",this);
    }

    private void onHelp(View v) {
        Intent i = new Intent(this,ActivityArchivesHelpInfo.class);
        // The help screen receives the province id under the key "id".
        i.putExtra("id",provinceId);
        startActivity(i);
    }

    private void getHotLine() {
        RequestParams params = new RequestParams("http://api.merchant-portal.example/api/api/smine/hotLine");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The hotline number is the "data" field, and optString gives an empty string
                    // when it is missing; a parse error is only logged.
                    inputCodePwd.setPhone(jsonObject.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.merchant-portal.example/api/api/smine/hotLine",this);
    }
}
