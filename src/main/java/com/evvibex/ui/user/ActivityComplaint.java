/*
 * Collects a personal-information complaint or report, posts it, and links to the list of earlier
 * submissions. On setup it loads the store profile to prefill the contact phone. On submit it
 * checks the phone, then the content, and builds a JSON body with phone, content and a type
 * number. It closes the screen after a successful reply. Failed requests leave the form as it was.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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

public class ActivityComplaint extends BaseActivty {

    TextView record;

    RadioButton type1;
    RadioButton type2;

    EditText content;

    EditText phone;

    RippleView apply;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint);

        initView();

        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "个人信息投诉与举报";

        record = (TextView) findViewById(R.id.record);
        type1 = (RadioButton) findViewById(R.id.type1);
        type2 = (RadioButton) findViewById(R.id.type2);
        content = (EditText) findViewById(R.id.content);
        phone = (EditText) findViewById(R.id.phone);
        apply = (RippleView) findViewById(R.id.apply);
    }

    @Override
    protected void setView() {

        record.setOnClickListener(v -> onRecord(v));
        apply.setOnRippleCompleteListener(v -> onApply(v));

        // The prefill is requested once each time the screen is created, and its reply replaces
        // whatever is in the phone field.
        getUserInfo();



    }


    private void onRecord(View v){
        Intent intent = new Intent(this, ActivityComplaintRecord.class);
        startActivity(intent);


    }


    private void getUserInfo(){
        String url = "https://api.store.example/api/api/smine/store";
        RequestParams params =new RequestParams(url);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject object = json.optJSONObject("data");

                    // Only contactsNum is used from the store profile. If the key is missing,
                    // optString gives an empty string, so the field is cleared rather than left
                    // unchanged.
                    phone.setText(object.optString("contactsNum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },url,this);
    }


    private void onApply(View v){
        String c = phone.getText().toString();
        String con = content.getText().toString();

        // The phone is checked before the content, so when both are empty only the phone prompt
        // shows and nothing is sent.
        if (AppUtil.isNull(c)){
            ToastUtil.show(this,"请填写联系电话");
            return;
        }

        if (AppUtil.isNull(con)){
            ToastUtil.show(this,"请填写内容");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("phone",c);
            params.put("content",con);
            // The two radio buttons map to type 1 when the first is checked and 2 otherwise, so an
            // unchecked pair is sent as 2.
            params.put("type",type1.isChecked()?1:2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.store.example/api/api/complaint/add";
        new Model().send(params.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                ToastUtil.show(ActivityComplaint.this,"提交成功，我们将尽快处理");
                finish();
            }

            @Override
            public void onFailure() {

            }
        },url,this);

    }



}
