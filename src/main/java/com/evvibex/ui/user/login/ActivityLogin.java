/*
 * Runs the phone-number and verification-code sign-in screen. The user asks for a code, which
 * starts a 60-second countdown on the button, then submits phone and code together with device
 * context gathered when the screen opens. During setup the screen fetches the support hotline and
 * the public IP over HTTP, reads a MAC address and a carrier label locally, and, once location
 * permissions are held, asks the Tencent SDK for one location fix. All of these land in fields
 * that login reads at send time, so a login sent before they arrive carries their defaults. The
 * login response decides which screen opens next, and each branch binds the returned account id to
 * the push service.
 */
package com.evvibex.ui.user.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evvibex.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.evvibex.ActivityWeb;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.ActivitySelectEntetpriseAddress;
import com.evvibex.ui.user.ActivitySubmitStoreResult;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the Tencent location listener and the EasyPermissions callbacks, so both the
 * permission result and the location fix it unlocks come back to this activity.
 */
public class ActivityLogin extends BaseActivty implements TencentLocationListener, EasyPermissions.PermissionCallbacks {

    EditText codePhone;
    TextView getCode;
    TextView phone;
    EditText code;
    RippleView login;
    CountDownTimer timer;
    /**
     * Stays empty until onLocationChanged delivers a fix; login sends it as "address".
     */
    String addressValue = "";//详细地址
    /**
     * Latitude from the fix, 0 until one arrives; login sends it under the key "dimension".
     */
    double dimensionValue = 0;//维度
    double longitudeValue = 0;//经度
    TextView userXY;
    TextView ySXY;
    TencentLocationManager mLocationManager;
    TencentLocationRequest locationRequest;
    /**
     * Null until getIp parses a response. JSONObject.put with a null value removes the key, so
     * login then omits "ip" entirely.
     */
    String mIp;
    /**
     * Overwritten in setView with the result of getLocalMacAddressFromIp, which can be null; in
     * that case login omits "mac".
     */
    String macValue = "";
    String networkType = "";//网络类型
    /**
     * Filled by getHotLine. Until then it is empty, and the dial dialog would show and call "tel:"
     * with no number.
     */
    String phoneValue = "";

    /**
     * 阿里云推送
     */
    private CloudPushService mPushService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("TAG", "onCreate");
        setContentView(R.layout.activity_login);
        initView();
        setView();
        // The push service is used by bindAccount, which runs only from the login response
        // handlers.
        mPushService = PushServiceFactory.getCloudPushService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d("TAG", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("TAG", "onResume");
    }


    @Override
    protected void initView() {
        codePhone = findViewById(R.id.code_phone);
        getCode = findViewById(R.id.get_code);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        login = findViewById(R.id.code_login_confrim);
        userXY = findViewById(R.id.userXY);
        ySXY = findViewById(R.id.ySXY);
        // Manager and request are created here because setView ends in requirePermission, which
        // may use them at once; initView must run before setView.
        mLocationManager = TencentLocationManager.getInstance(ActivityLogin.this);
        locationRequest = TencentLocationRequest.create();
    }

    @Override
    protected void setView() {

        login.setOnRippleCompleteListener(rippleView -> login(rippleView));

        getCode.setOnClickListener(v -> getCode(v));
        //用户协议
        userXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id extra is how ActivityWeb picks its page: "2" here for the user agreement,
                // "1" below for the privacy policy.
                startActivity(new Intent(ActivityLogin.this, ActivityWeb.class).putExtra("id", "2"));
            }
        });
        //隐私协议
        ySXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityLogin.this, ActivityWeb.class).putExtra("id", "1"));
            }
        });
        // Hotline and IP are fetched asynchronously, while MAC and carrier label are computed
        // synchronously right here; the permission request runs last.
        getHotLine();
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so the number picks up the hotline once it has
                // arrived.
                callPhone(phoneValue);
            }
        });
        getIp();
        macValue = getLocalMacAddressFromIp();
        networkType = getNetworkOperatorName();//网络类型
        requirePermission();
    }


    /**
     * 申请权限，全部授予后进行腾讯定位
     */
    @AfterPermissionGranted(10200)
    private void requirePermission() {
        // The request below goes through ActivityCompat, and onRequestPermissionsResult forwards
        // code 10200 to EasyPermissions. When every permission is granted, EasyPermissions calls
        // this annotated method again, and the all-granted path then requests the fix.
        LogUtil.d("TAG", "回调结果requirePermission");
        String[] perms = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        String[] perms2 = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Both branches check each permission in turn. On the first one missing, they request the
        // whole perms2 set and stop. Only when all four are held is one fresh fix requested on the
        // main looper, and it arrives in onLocationChanged. For example, if location is granted
        // but READ_PHONE_STATE is not, all four are requested again.
        if (Build.VERSION.SDK_INT >= 29) {
            for (String perm : perms2) {
                //申请位置权限
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    // Returning here keeps the loop from raising more than one system dialog.
                    ActivityCompat.requestPermissions(this, perms2, 10200);
                    return;
                }
                LogUtil.d("TAG", "当前权限====" + ContextCompat.checkSelfPermission(this, perm));
            }
            mLocationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());
        } else {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, perms2, 10200);
                    return;
                }
            }
            //申请位置
            mLocationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());
        }

    }

    /**
     * 获取验证码
     *
     * @param v
     */
    private void getCode(View v) {
        // An empty check comes before the format check, so each case gets its own toast.
        String codePhoneValue = codePhone.getText().toString();
        if (codePhoneValue.equals("")) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (!AppUtil.isPhone(codePhoneValue)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }

        // The phone number goes as the "account" query parameter. Only onResult disables the
        // button and starts the countdown; onFailure does nothing, so the user can tap again right
        // away.
        RequestParams loginParam = new RequestParams("https://api.service.example/api/api/account/getAuthCode");
        loginParam.addQueryStringParameter("account", codePhoneValue);
        new Model().sendGet(loginParam, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                ToastUtil.show(ActivityLogin.this, "发送成功");
                // Turning off focus and clicks blocks a second request while counting down; the
                // timer's onFinish turns them back on.
                getCode.setFocusable(false);
                getCode.setClickable(false);
                codeTimer();
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.service.example/api/api/account/getAuthCode", this);

    }

    /**
     * 计时器
     */
    private void codeTimer() {
        // The timer is built once and reused. Calling start again restarts the full 60 seconds.
        if (timer == null) {
            // Runs 60000 ms and ticks every 1000 ms. The label uses integer division, so 59500 ms
            // left shows "59s".
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    getCode.setFocusable(true);
                    getCode.setClickable(true);
                    getCode.setText("再次获取");
                }
            };
        }
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 登录
     */
    private void login(View v) {
        // Checks run in order: phone present, phone format, then code present. Only the first
        // failure is shown.
        String codePhoneValue = codePhone.getText().toString();
        String codeValue = code.getText().toString();
        if (codePhoneValue.equals("")) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (!AppUtil.isPhone(codePhoneValue)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }
        if (codeValue.equals("")) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }


        // Location, IP, MAC and network type are whatever the async sources have produced by now.
        // deviceType is fixed at 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceToken", "");
            jsonObject.put("deviceType", 1);
            jsonObject.put("phone", codePhoneValue);
            jsonObject.put("verification", codeValue);
            jsonObject.put("address", addressValue);
            jsonObject.put("dimension", dimensionValue);
            jsonObject.put("longitude", longitudeValue);
            jsonObject.put("ip", mIp);
            jsonObject.put("mac", macValue);
            jsonObject.put("networkType", networkType);

        } catch (JSONException e) {
            // put throws only for a NaN or infinite double, which here means the coordinate
            // entries; the request is still sent after the catch.
            e.printStackTrace();
        }
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject dataObject = object.optJSONObject("data");
                    //企业信息
                    if (dataObject.has("auditStatus")) {
                        if (dataObject.optInt("auditStatus") == 0) {
                            bindAccount(dataObject.optString("accountId"));
                            new UserData(ActivityLogin.this).setIsLogin(true);
                            new UserData(ActivityLogin.this).storeData("identification", dataObject.optString("identification"));
                            startActivity(new Intent(ActivityLogin.this, ActivitySubmitStoreResult.class)
                                    .putExtra("id", dataObject.optString("identification"))
                                    .putExtra("time", dataObject.optString("submitTime"))
                                    .putExtra("type", 1));
                        } else if (dataObject.optInt("auditStatus") == 1) {
                            //审核成功
                            bindAccount(dataObject.optString("accountId"));
                            startActivity(new Intent(ActivityLogin.this, ActivitySelectEntetpriseAddress.class)
                                    .putExtra("id", dataObject.optString("identification")).putExtra("phone", codePhoneValue)
                                    .putExtra("accountId", dataObject.optString("accountId")).putExtra("type", 2));
                        } else if (dataObject.optInt("auditStatus") == 2) {
                            //审核失败
                            bindAccount(dataObject.optString("accountId"));
                            new UserData(ActivityLogin.this).setIsLogin(true);
                            new UserData(ActivityLogin.this).storeData("identification", dataObject.optString("identification"));
                            startActivity(new Intent(ActivityLogin.this, ActivitySubmitStoreResult.class)
                                    .putExtra("id", dataObject.optString("identification"))
                                    .putExtra("time", dataObject.optString("submitTime"))
                                    .putExtra("auditReason", dataObject.optString("auditReason"))
                                    .putExtra("type", 2));
                        }

                    } else if (dataObject.has("identification")) {
                        //跳转到完善企业信息
                        bindAccount(dataObject.optString("accountId"));
                        startActivity(new Intent(ActivityLogin.this, ActivitySelectEntetpriseAddress.class)
                                .putExtra("id", dataObject.optString("identification")).putExtra("phone", codePhoneValue));

                    } else {
                        // This is the only branch that stores a token. It binds push to
                        // userInfo.id, not accountId, and finish returns to the screen beneath.
                        new UserData(ActivityLogin.this).setIsLogin(true);
                        new UserData(ActivityLogin.this).setToken(dataObject.optString("token"));
                        JSONObject userInfoObject = dataObject.optJSONObject("userInfo");
                        //初始化绑定接口
                        bindAccount(userInfoObject.optString("id"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.service.example/api/api/account/login", this);


    }

    /**
     * 阿里云推送初始化绑定接口
     */
    private void bindAccount(String accountId) {
        // The user id is saved locally before the bind call, so it is kept even when the push bind
        // fails; onFailed does nothing.
        new UserData(this).storeData("userId", accountId);
        mPushService.bindAccount(accountId, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("TAG", "bind account " + accountId + " success" + "\n");
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
    }

    /**
     * 获取客服热线
     */
    private void getHotLine() {
        // The response's "data" string is taken as the phone number and shown in the label.
        RequestParams getHotLine = new RequestParams("http://api.service.example/api/api/smine/hotLine");
        new Model().sendGet(getHotLine, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    phoneValue = object.optString("data");
                    phone.setText("客服热线：" + phoneValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.service.example/api/api/smine/hotLine", this);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void callPhone(String phone) {
        // ACTION_CALL dials directly and needs CALL_PHONE. Without it, the permission is requested
        // under code 10110 and onRequestPermissionsResult shows the same dialog after a grant.
        int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10110);
            return;
        }
        TotalDialog totalDialog = new TotalDialog(this);
        totalDialog.setTilte("拨打电话");
        totalDialog.setContent(phone);
        totalDialog.setButtonText("拨打", "取消");
        totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The number is appended unchanged after "tel:".
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onColse() {

            }
        });
        totalDialog.show();
    }

    /**
     * The response is text that wraps a JSON object. Splitting on "{" and restoring the brace on
     * the second piece turns text such as var x = {"cip": "a.b.c.d"} into a parseable object. With
     * no brace, arr has one element and mIp stays null.
     */
    private void getIp() {
        RequestParams getip = new RequestParams("http://pv.sohu.com/cityjson?ie=utf-8");
        new Model().sendGet(getip, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                String[] arr = result.split("\\{");
                if (arr.length > 1) {
                    String temp = "{" + arr[1];
                    LogUtil.d("TAG", temp);
                    try {
                        JSONObject object = new JSONObject(temp);
                        LogUtil.d("TAG", "IP=" + object.optString("cip"));
                        mIp = object.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://pv.sohu.com/cityjson?ie=utf-8", this);
    }


    /**
     * 根据 Ip 获取 Mac 地址
     *
     * @return Mac 地址，获取失败时为 null
     */
    private static String getLocalMacAddressFromIp() {
        // Finds the interface holding the address from getLocalInetAddress and formats its
        // hardware bytes as two-digit uppercase hex joined by colons. Any exception along the way,
        // such as a null address or hardware address, leaves the result null.
        String strMacAddr = null;
        try {
            //获取网络接口
            byte[] b = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 0xFF turns a negative byte into 0–255, so byte -1 becomes "ff"
                // rather than a sign-extended value.
                String str = Integer.toHexString(b[i] & 0xFF);
                // 0 + str is string concatenation, so a single digit gets a leading "0": 0x0A
                // becomes "0a" and, after upper-casing, "0A".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            //转化为大写
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {

        }
        LogUtil.d("TAG", "mac=" + strMacAddr);
        return strMacAddr;
    }

    /**
     * 获取移动设备本地 Ip
     *
     * @return Ip 地址
     */
    private static InetAddress getLocalInetAddress() {
        // Walks interfaces and their addresses in enumeration order. It returns the first address
        // that is not loopback and whose text has no ':', which excludes IPv6 forms. It returns
        // null when nothing matches or a SocketException occurs.
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                //是否还有元素
                //获取
                NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();
                //得到所有与该接口关联的IP地址
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                //是否还有元素
                while (en_ip.hasMoreElements()) {
                    // Rejected addresses reset ip to null, so the outer check breaks only on a
                    // real match.
                    ip = (InetAddress) en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(":"))
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }


    /**
     * 获取手机当前网络类型
     */
    public String getNetworkOperatorName() {
        // The result is "WIFI" whenever the SIM operator code is empty, without checking the
        // active connection. Otherwise the code is mapped to one of three carrier labels, with
        // "unknown" for any other code.
        String name = "";
        LogUtil.d("TAG", "类型=");
        if (!hasSim(this)) {
            name = "WIFI";
        } else {
            TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorString = manager.getSimOperator();
            if ("46001".equals(operatorString) || "46006".equals(operatorString) || "46009".equals(operatorString)) {
                // 中国联通
                name = "中国联通";
            } else if ("46000".equals(operatorString) || "46002".equals(operatorString) || "46004".equals(operatorString) || "46007".equals(operatorString)) {
                // 中国移动
                name = "中国移动";
            } else if ("46003".equals(operatorString) || "46005".equals(operatorString) || "46011".equals(operatorString)) {
                // 中国电信
                name = "中国电信";
            } else {
                name = "unknown";
            }
        }
        LogUtil.d("TAG", "类型=" + name);
        return name;
    }

    /**
     * A SIM counts as present exactly when getSimOperator returns a non-empty string.
     */
    private static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 10200, EasyPermissions then calls onPermissionsGranted or onPermissionsDenied and,
        // when all are granted, re-runs requirePermission.
        if (requestCode == 10200) {
            //将结果转发给EasyPermissions
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
        // For 10110, the permission is checked again and the dial dialog is shown using the
        // phoneValue field, the same number callPhone was given.
        if (requestCode == 10110) {
            //最后判断权限是不是允许状态
            int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                TotalDialog totalDialog = new TotalDialog(this);
                totalDialog.setTilte("拨打电话");
                totalDialog.setContent(phoneValue);
                totalDialog.setButtonText("拨打", "取消");
                totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneValue);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onColse() {

                    }
                });
                totalDialog.show();
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.d("TAG", "同意权限");
        // A fix is requested as soon as either location permission is among those granted, even if
        // the phone-state or storage permission was refused.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION) || perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mLocationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial nothing is retried, and the location fields keep their empty and zero
        // defaults.
        LogUtil.d("TAG", "拒绝权限");
    }

    /**
     * Copies address, latitude and longitude into the fields that login reads. The error code i
     * and reason s are not consulted, so the fields take whatever this callback delivers.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        LogUtil.d("TAG", "定位地址=" + tencentLocation.getAddress());
        LogUtil.d("TAG", "Latitude=" + tencentLocation.getLatitude() + "");
        LogUtil.d("TAG", "Longitude=" + tencentLocation.getLongitude() + "");
        addressValue = tencentLocation.getAddress();
        dimensionValue = tencentLocation.getLatitude();
        longitudeValue = tencentLocation.getLongitude();
    }

    /**
     * Provider status changes are ignored; only onLocationChanged updates state.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
