package com.evvibex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvibex.R;
import com.evvibex.util.httpUtil.HttpAddress;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 联系客服：打开时取客服热线（/api/api/smine/hotLine 的data），“拨打”把号码交给拨号界面。
 * 由界面或Fragment打开，拨号界面从打开它的界面启动。
 */
public class DialogCallPhone extends Dialog implements View.OnClickListener {
    TextView phone;
    TextView colse;
    TextView confirm;
    private Activity mActivity;
    private Fragment mFragment;
    private String phoneValue = "";

    public DialogCallPhone(Context context, Activity activity) {
        super(context, R.style.MyDialogStyle);
        mActivity = activity;
        init();
    }

    public DialogCallPhone(Context context, Fragment fragment) {
        super(context, R.style.MyDialogStyle);
        mFragment = fragment;
        init();
    }

    private void init() {
        this.setContentView(R.layout.dialog_call_phone);
        phone = this.findViewById(R.id.phone);
        colse = this.findViewById(R.id.colse);
        confirm = this.findViewById(R.id.confirm);
        colse.setOnClickListener(this);
        confirm.setOnClickListener(this);
        getHotLine();
    }

    /**
     * 客服热线
     */
    private void getHotLine() {
        String address = HttpAddress.HOMEADDRESS + "/api/smine/hotLine";
        RequestParams requestParams = new RequestParams(address);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    phoneValue = jsonObject.optString("data");
                    phone.setText(phoneValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                phone.setText("客服电话获取失败");
            }
        }, address, false, new UserData(getContext()).getToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colse:
                dismiss();
                break;
            case R.id.confirm:
                if (AppUtil.isNull(phoneValue)) {
                    ToastUtil.show(getContext(), "暂未获取到客服电话");
                    return;
                }
                dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneValue));
                if (mFragment != null) {
                    mFragment.startActivity(intent);
                } else {
                    mActivity.startActivity(intent);
                }
                break;
        }
    }
}
