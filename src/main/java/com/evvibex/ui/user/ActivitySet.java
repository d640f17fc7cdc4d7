/*
 * Settings screen that shows the app's cache size and a server-held on/off flag, sends switch
 * changes to the server or to the push service, and opens other screens from its rows. onCreate
 * runs initView before setView, so every view field is found before setView attaches listeners to
 * it. initView also starts the cache-size read and the asynchronous GET whose reply sets the
 * isOpen switch. The message switch binds or unbinds the stored user id as the push account
 * through mPushService, which setView assigns.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evvibex.ActivityWeb;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.DataCleanManager;
import com.evvibex.util.LogUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.suke.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @Description 设置页面（Activity）
 */
public class ActivitySet extends BaseActivty {

    /**
     * Shows the boolean "data" field from the GET reply, and sends each change back to the server
     * through setIsOpen.
     */
    SwitchButton isOpen;
    /**
     * Rows that open the cache-clear dialog, the permission, cancel and complaint screens, or
     * ActivityWeb with a fixed id.
     */
    LinearLayout clean,permission,cancell,complaint,ySXY,user;
    TextView appSize;
    /**
     * Assigned in setView; bindAccount and unBindAccount dereference it and are reached only from
     * the msgOpen listener.
     */
    private CloudPushService mPushService;
    /**
     * Not set from any stored state here: checking it binds the current user id as the push
     * account, and unchecking it unbinds.
     */
    SwitchButton msgOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "设置";
        isOpen=(SwitchButton)findViewById(R.id.isOpen);
        clean=(LinearLayout)findViewById(R.id.clean);
        appSize=(TextView)findViewById(R.id.appSize);
        permission=(LinearLayout)findViewById(R.id.permission);
        cancell=(LinearLayout)findViewById(R.id.cancell);
        complaint=(LinearLayout)findViewById(R.id.complaint);
        msgOpen=(SwitchButton)findViewById(R.id.msg_open);
        ySXY=(LinearLayout)findViewById(R.id.ySXY);
        user=(LinearLayout)findViewById(R.id.user);
        // Both values are loaded once per creation; getSize runs again only after the cache is
        // cleared.
        getSize();
        getIsOpen();
    }

    @Override
    protected void setView() {
        isOpen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setIsOpen(isChecked);
            }
        });

        msgOpen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setMsgOpen(isChecked);
            }
        });

        // The push service is fetched here, after the msgOpen listener is attached, but that
        // listener fires only on a later toggle.
        mPushService = PushServiceFactory.getCloudPushService();

        clean.setOnClickListener(view -> onClean(view));
        permission.setOnClickListener(view -> onPermissions(view));
        cancell.setOnClickListener(view -> onCancell(view));
        complaint.setOnClickListener(view -> onComplaint(view));
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rows differ only in the "id" extra they pass to ActivityWeb: "2" here
                // and "1" for ySXY below.
                startActivity(new Intent(ActivitySet.this,ActivityWeb.class).putExtra("id","2"));
            }
        });
        ySXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySet.this,ActivityWeb.class).putExtra("id","1"));
            }
        });
    }

    /**
     * Shows the size string from DataCleanManager; if that call throws, the label reads "0.0MB"
     * and the logged size stays null.
     */
    private void getSize()
    {
        String size=null;
        try {
            size= DataCleanManager.getTotalCacheSize(this);
            appSize.setText(size);
        } catch (Exception e) {
            appSize.setText("0.0MB");
            e.printStackTrace();
        }

        LogUtil.d("TAG","大小===" + size);
    }


    /**
     * Sends a PUT with an empty body to a path ending in the flag's text, e.g. true gives
     * ".../smine/true"; neither callback does anything, so the switch keeps the user's choice.
     */
    private void setIsOpen(boolean isStart)
    {
        Model model = new Model();
        model.sendPut("",new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onFailure() {

            }
        }, "http://api.sample.example/api/api/smine/" + isStart,this);
    }

    /**
     * Maps the switch state directly onto binding (true) or unbinding (false) the push account.
     */
    private void  setMsgOpen(boolean status){
        if(status){
            bindAccount();
        }else {
            unBindAccount();
        }
    }

    /**
     * Reads the saved flag. The same endpoint is given both in RequestParams and as the URL
     * argument of sendGet.
     */
    private void getIsOpen(){
        RequestParams requestParams = new RequestParams("http://api.sample.example/api/api/smine/auto");
        Model model = new Model();
        model.sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optBoolean yields false when "data" is missing or not convertible, so the
                    // switch shows off; a reply that is not JSON is caught and leaves the switch
                    // unchanged.
                    isOpen.setChecked(jsonObject.optBoolean("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.sample.example/api/api/smine/auto",this);
    }


    /**
     * Asks for confirmation first; only onConfirm clears the cache and refreshes the size label,
     * while closing leaves both alone.
     */
    private void onClean(View mView)
    {
        TotalDialog totalDialog = new TotalDialog(this);
        totalDialog.setContent("是否确定清除系统缓存？");
        totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                DataCleanManager.clearAllCache(ActivitySet.this);
                getSize();
            }

            @Override
            public void onColse() {

            }
        });
        totalDialog.show();
    }

    private void onPermissions(View mView)
    {
        startActivity(new Intent(this,ActivityPermissionsManage.class));
    }

    private void onCancell(View mView)
    {
        startActivity(new Intent(this,ActivityCancell.class));
    }

    private void onComplaint(View mView)
    {
        startActivity(new Intent(this,ActivityComplaint.class));
    }

    /**
     * @Description 解绑推送账号
     */
    private void unBindAccount() {
        mPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }

        });
    }

    /**
     * @Description 将当前用户 ID 绑定为推送账号
     */
    private void bindAccount() {
        // The account is the "userId" value stored through UserData; on success it is written to
        // the debug log.
        String account = new UserData(this).getStoreData("userId");
        mPushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("TAG","bind account " + account + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

}
