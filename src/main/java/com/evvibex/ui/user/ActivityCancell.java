/*
 * Lets the user ask for their account to be cancelled. The apply button opens a confirmation
 * dialog, and only confirming sends the typed reason to the server. A successful reply shows a
 * toast and closes the screen; cancelling the dialog or a failed request leaves the screen open. A
 * separate helper overwrites the stored login state and opens the login screen.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCancell extends BaseActivty {


    EditText content;
    RippleView apply;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancell);

        initView();

        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "注销账号";

        content = (EditText) findViewById(R.id.content);
        apply = (RippleView) findViewById(R.id.apply);

    }

    @Override
    protected void setView() {

        apply.setOnRippleCompleteListener(v -> onApply(v));
    }

    private void onApply(View v) {

        TotalDialog td = new TotalDialog(this);
        td.setContent("注销通过后，需要重新注册并重新提交门店资料，资料审核通过后，才能正常使用");
        td.setButtonText("继续注销","不注销");
        td.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // The reason is read when the user confirms, not when the dialog opens. Nothing
                // checks it before sending, so it may go out empty.
                String c = content.getText().toString();
                JSONObject params = new JSONObject();
                try {
                    // For a non-null key and a String value, put does not throw, so this catch is
                    // not expected to run.
                    params.put("cause",c);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Model().send(params.toString(), new OnRequestCallBack() {
                    @Override
                    public void onResult(String data) {
                        ToastUtil.show(ActivityCancell.this,"申请成功，同意后我们将短信告知");
                        finish();
                    }

                    @Override
                    public void onFailure() {

                    }
                },"https://api.store.example/api/api/account/cancellation",ActivityCancell.this);
            }

            @Override
            public void onColse() {

            }
        });
        td.show();


    }


    private void onExit(){
        // Each setting goes through its own UserData instance. The login flag, token, create flag
        // and stored identification are all overwritten with false or empty values before the
        // login screen starts.
        UserData userData = new UserData(this);
        userData.setIsLogin(false);
        new UserData(this).setToken("");
        new UserData(this).setIsCreate(false);
        new UserData(this).storeData("identification","");

        Intent intent = new Intent(ActivityCancell.this, ActivityLogin.class);
        startActivity(intent);


    }

}
