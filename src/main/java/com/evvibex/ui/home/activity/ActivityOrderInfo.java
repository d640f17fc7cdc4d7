/*
 * Shows one service order fetched from the server and lets the user move it through its stages.
 * onCreate styles the status bar, binds the views in initView and attaches the click handlers in
 * setView. Each onResume calls getOrder, which fills the views and stores order fields such as
 * carType, diagnosticStatus, diagnosticId, phoneValue, caseId and vehicleCode. The click handlers
 * read those stored fields to pick their action, and every accept, pick-up, finish or close
 * request calls getOrder again on success so the screen shows the new status. Before the first
 * response arrives, handlers see the field defaults, such as carType 0 and empty ids.
 */
package com.evvibex.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.mvvm.view.ActivityRepairArchives;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.activity.car.ActivityInputCarInfo;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.evvibex.ui.user.ActivityAddCase;
import com.evvibex.ui.user.ActivityEvaluateInfo;
import com.evvibex.ui.user.ActivityRecordInfo;
import com.evvibex.ui.user.ActivityRecordInfoTwo;
import com.evvibex.util.ActivityAppManager;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCallPhone;
import com.evvibex.util.DialogSelectTypeTwo;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Extends the push SDK's popup activity so that opening a notification can route here through
 * onSysNoticeOpened.
 */
public class ActivityOrderInfo extends AndroidPopupActivity {
    /**
     * Set in initView and applied to the shared title view in onResume, because the title and back
     * views are looked up there.
     */
    public String titleTxt;
    LinearLayout back;
    TextView title;
    /**
     * Order summary and emission value views filled by getOrder and setCarType; closeOrder is
     * shown only in state 3 by setState.
     */
    TextView time, carNum, phone, qualified, carYear, km, methodName, hc, co, nox, lambda, code, orderTime, closeOrder;
    /**
     * item1 to item8 and lambdaView are rows that setCarType makes visible for the measurements
     * present in the diagnosis.
     */
    LinearLayout item1, item2, item3, item4, item5, item6, item7, item8, lambdaView;
    TextView resultData, resultTitle, resultToast;
    TextView hcKey, coKey, noxKey, lambdaKey;
    LinearLayout close;
    TextView closeTime;
    TextView jieOrderValue, carTimeValue, successTimeValue, evaluateTimeValue;
    TextView carArchives;
    /**
     * Timeline rows that setState reveals as the order advances; buttomTime holds the auto-cancel
     * countdown written by setTime.
     */
    LinearLayout jieOrder, carTime, successTime, evaluateTime, buttomTime;
    /**
     * confrim serves two actions: receivingOrders reads confrimTxt to choose between accepting the
     * order and picking up the car.
     */
    RippleView confrim, success;
    TextView confrimTxt;
    TextView evaluate;
    /**
     * updataCase either opens the existing case or starts a new one, depending on the label
     * getOrder wrote into updataCaseTxt.
     */
    RippleView updataCase;
    TextView updataCaseTxt;
    LinearLayout state3, state4;
    TextView endTime;
    TextView dieselEngined, dieselEngined2;
    TextView support, myCase;
    TextView certificate, carArchives2;
    TextView noxPPM, smokePm, smokePmKey, noxPPMKey;
    TextView costDetailedList;

    /**
     * Order id used in every request URL and extra; empty until setView reads it from the intent.
     */
    String id = "";
    /**
     * 0 means the vehicle type is not known yet, which makes goDieselEngined and addCase ask the
     * user to pick one; 1 and 2 pick the pages to open.
     */
    int carType = 0;
    String diagnosticId = "";
    /**
     * Copy of the server status last passed to setState; onEvaluate opens the evaluation only when
     * it is 7.
     */
    int state = 0;
    /**
     * True when the server reports an existing diagnosis, which makes goDieselEngined open the
     * record instead of starting a new diagnosis.
     */
    boolean diagnosticStatus = false;
    /**
     * Holds the server's carDate field, not appointmentDate; orderSuccess passes it on under the
     * appointmentDate key.
     */
    private String appointmentDate = "";
    private String mileage = "";
    private String vehicleCode = "";
    String modelId = "";
    String caseId = "";
    String phoneValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppManager.getAppManager().addActivity(this);
        boolean miuiStatusBarDarkMode = setMiuiStatusBarDarkMode(this, true);
        boolean meizuStatusBarDarkIcon = setMeizuStatusBarDarkIcon(this, true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent bar is used when either vendor helper succeeded or on API 23+;
            // otherwise it stays opaque black.
            if (miuiStatusBarDarkMode || meizuStatusBarDarkIcon || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(0xff000000);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // setSystemUiVisibility replaces rather than adds to the flags set above, so on API
            // 23+ only these two flags remain.
            getWindow().getDecorView().setSystemUiVisibility(0x00002000
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
        // The layout must be set before initView, since every findViewById there needs the
        // inflated content.
        setContentView(R.layout.activity_order_info);
        initView();
        setView();
    }

    /**
     * Binds every view field once; the title and back views are bound later in onResume instead.
     */
    protected void initView() {
        titleTxt = "订单详情";
        closeOrder = findViewById(R.id.close_order);
        time = findViewById(R.id.time);
        carNum = findViewById(R.id.carNum);
        phone = findViewById(R.id.phone);
        qualified = findViewById(R.id.qualified);
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item3 = findViewById(R.id.item3);
        item4 = findViewById(R.id.item4);
        item5 = findViewById(R.id.item5);
        item6 = findViewById(R.id.item6);
        item7 = findViewById(R.id.item7);
        item8 = findViewById(R.id.item8);
        lambdaView = findViewById(R.id.lambdaView);
        carYear = findViewById(R.id.carYear);
        km = findViewById(R.id.km);
        methodName = findViewById(R.id.methodName);
        hc = findViewById(R.id.hc);
        co = findViewById(R.id.co);
        nox = findViewById(R.id.nox);
        smokePm = findViewById(R.id.smokePm);
        noxPPM = findViewById(R.id.noxPPM);
        lambda = findViewById(R.id.lambda);
        hcKey = findViewById(R.id.hcKey);
        coKey = findViewById(R.id.coKey);
        noxKey = findViewById(R.id.noxKey);
        smokePmKey = findViewById(R.id.smokePmKey);
        noxPPMKey = findViewById(R.id.noxPPMKey);
        lambdaKey = findViewById(R.id.lambdaKey);
        resultData = findViewById(R.id.resultData);
        resultTitle = findViewById(R.id.resultTitle);
        resultToast = findViewById(R.id.resultToast);
        code = findViewById(R.id.code);
        orderTime = findViewById(R.id.orderTime);
        close = findViewById(R.id.close);
        closeTime = findViewById(R.id.closeTime);
        jieOrder = findViewById(R.id.jieOrder);
        jieOrderValue = findViewById(R.id.jieOrderValue);
        carTime = findViewById(R.id.carTime);
        carTimeValue = findViewById(R.id.carTimeValue);
        successTime = findViewById(R.id.successTime);
        successTimeValue = findViewById(R.id.successTimeValue);
        carArchives = findViewById(R.id.car_archives);
        evaluateTime = findViewById(R.id.evaluateTime);
        evaluateTimeValue = findViewById(R.id.evaluateTimeValue);
        buttomTime = findViewById(R.id.buttomTime);
        confrim = findViewById(R.id.confrim);
        confrimTxt = findViewById(R.id.confrimTxt);
        success = findViewById(R.id.success);
        evaluate = findViewById(R.id.evaluate);
        updataCase = findViewById(R.id.updataCase);
        updataCaseTxt = findViewById(R.id.updataCaseTxt);
        state3 = findViewById(R.id.state3);
        state4 = findViewById(R.id.state4);
        endTime = findViewById(R.id.endTime);
        dieselEngined = findViewById(R.id.dieselEngined);
        dieselEngined2 = findViewById(R.id.dieselEngined2);
        support = findViewById(R.id.support);
        myCase = findViewById(R.id.myCase);
        certificate = findViewById(R.id.certificate);
        carArchives2 = findViewById(R.id.car_archives2);
        costDetailedList = findViewById(R.id.cost_detailed_list);
    }

    /**
     * Reads the order id from the launching intent, wires every click handler, then starts loading
     * the diagnosis notice.
     */
    protected void setView() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("id"))
                id = getIntent().getStringExtra("id");
            // A push payload in extraMap wins over a plain id extra; optString returns an empty
            // string when the payload has no id, so id ends up empty even if an id extra was also
            // present.
            if (getIntent().hasExtra("extraMap")) {
                LogUtil.d("TAG", getIntent().getStringExtra("extraMap"));
                try {
                    JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("extraMap"));
                    id = jsonObject.optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        // All handlers are attached before any data loads, so they can fire while the stored order
        // fields still hold their defaults.
        confrim.setOnRippleCompleteListener(v -> receivingOrders(v));
        success.setOnRippleCompleteListener(v -> orderSuccess(v));
        evaluate.setOnClickListener(v -> onEvaluate(v));
        dieselEngined.setOnClickListener(v -> goDieselEngined(v));
        dieselEngined2.setOnClickListener(v -> goDieselEngined2(v));
        support.setOnClickListener(v -> onSupport(v));
        myCase.setOnClickListener(v -> onCase(v));
        updataCase.setOnRippleCompleteListener(v -> addCase(v));
        carArchives.setOnClickListener(v -> onCarArchives(v));
        carArchives2.setOnClickListener(v -> onCarArchives(v));
        phone.setOnClickListener(v -> callPhone(v));
        certificate.setOnClickListener(v -> onCertificate(v));
        costDetailedList.setOnClickListener(v -> onCostDetailedList(v));
        closeOrder.setOnClickListener(v -> orderColse(v));
        // Loads the notice text straight into resultToast; getOrder later decides whether that
        // view is visible.
        getData(resultToast);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on each resume; both checks skip the setup when the layout lacks these views.
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        if (titleTxt != null && title != null)
            title.setText(titleTxt);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.close_dync_in_from_right, R.anim.close_dync_out_to_left);
                }
            });
        }
        // Refetches the order on every resume, so returning from a pushed page such as the car
        // archive or repair form shows the updated status.
        getOrder(id);
    }

    /**
     * GETs the order by id, writes its fields into the views and stored fields, then hands status
     * to setState; a response without a data object leaves the screen unchanged.
     */
    private void getOrder(String id) {
        this.id = id;
        RequestParams requestParams = new RequestParams("https://api.carservice.example/api/api/sorder/" + id);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject == null)
                        return;
                    // These stored values drive the click handlers later, so they are written
                    // before any view logic that depends on them.
                    diagnosticStatus = jsonObject.optBoolean("diagnosticStatus");
                    time.setText(jsonObject.optString("appointmentDate"));
                    carNum.setText(jsonObject.optString("carNum"));
                    phone.setText(jsonObject.optString("phone"));
                    phoneValue = jsonObject.optString("phone");
                    diagnosticId = jsonObject.optString("diagnosticId");
                    modelId = jsonObject.optString("modelId");
                    appointmentDate = jsonObject.optString("carDate");
                    mileage = jsonObject.optString("mileage");
                    vehicleCode = jsonObject.optString("vehicleCode");
                    setTime(jsonObject.optInt("time"));
                    JSONObject object = jsonObject.optJSONObject("sdiagnosticVO");
                    // The top-level carType is stored first; when a diagnosis object exists,
                    // setCarType overwrites it with the diagnosis's own carType.
                    carType = jsonObject.optInt("carType");
                    if (object == null) {
                        resultTitle.setVisibility(View.GONE);
                        resultToast.setVisibility(View.GONE);
                        resultData.setText("无诊断信息");
                        resultData.setTextColor(getResources().getColor(R.color.text_color_3));
                    } else {
                        resultTitle.setVisibility(View.VISIBLE);
                        resultToast.setVisibility(View.VISIBLE);
                        // A false diagnosis status hides the qualified marker and uses yes_color;
                        // a true one shows the marker with error_color.
                        if (!object.optBoolean("status")) {
                            qualified.setVisibility(View.GONE);
                            resultData.setTextColor(getResources().getColor(R.color.yes_color));
                        } else {
                            qualified.setVisibility(View.VISIBLE);
                            resultData.setTextColor(getResources().getColor(R.color.error_color));
                        }
                        resultData.setText(object.optString("diagnosticResult"));
                        setCarType(object.optInt("carType"), object);
                    }
                    // caseId is stored only when present, and the label written here is what
                    // addCase checks to decide between viewing and uploading.
                    if (AppUtil.isNull(jsonObject.optString("caseId"))) {
                        updataCaseTxt.setText("上传案例");
                    } else {
                        updataCaseTxt.setText("查看案例");
                        caseId = jsonObject.optString("caseId");
                    }
                    code.setText(jsonObject.optString("code"));
                    orderTime.setText(jsonObject.optString("createTime"));
                    setState(jsonObject.optInt("status"), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.carservice.example/api/api/sorder/", this);
    }

    /**
     * Asks for confirmation, then sends the close request and reloads the order so setState can
     * show the closed layout.
     */
    private void orderColse(View v) {
        TotalDialog dialog = new TotalDialog(this);
        dialog.setContent("是否关闭订单？");
        dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                RequestParams requestParams = new RequestParams("http://api.carservice.example/api/api/sorder/close/" + id);
                new Model().sendGet(requestParams, new OnRequestCallBack() {
                    @Override
                    public void onResult(String json) {
                        getOrder(id);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "http://api.carservice.example/api/api/sorder/close/", ActivityOrderInfo.this);
            }

            @Override
            public void onColse() {

            }
        });
        dialog.show();
    }

    /**
     * Fills the emission rows for the diagnosed vehicle type: type 1 shows year, mileage and up to
     * four gas values, any other type shows smoke and NOx rows.
     */
    private void setCarType(int carType, JSONObject object) {
        this.carType = carType;
        methodName.setText(object.optString("methodName"));

        if (carType == 1) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.VISIBLE);
            item3.setVisibility(View.VISIBLE);
            // optInt returns 0 when the field is missing, so an absent year shows as 0 followed by
            // the unit.
            carYear.setText(object.optInt("exFactory") + "年");
            km.setText(object.optInt("kilometers") + "公里");
            // Each gas row is shown only when its value string is non-empty, and its label
            // combines the label text with the set value in parentheses.
            if (!AppUtil.isNull(object.optString("lambda"))) {
                lambdaView.setVisibility(View.VISIBLE);
                lambdaKey.setText(object.optString("lambdaLabel") + "(" + object.optString("lambdaSet") + ")");
                // The regex drops only a trailing ".0": "12.0" becomes "12", while "12.05" and
                // "10.50" are shown unchanged.
                lambda.setText(object.optString("lambda").replaceAll("\\.0$", ""));
            }
            if (!AppUtil.isNull(object.optString("hc"))) {
                item4.setVisibility(View.VISIBLE);
                hcKey.setText(object.optString("hcLabel") + "(" + object.optString("hcSet") + ")");
                hc.setText(object.optString("hc").replaceAll("\\.0$", "") + object.optString("hcUnit"));
            }
            if (!AppUtil.isNull(object.optString("co"))) {
                item5.setVisibility(View.VISIBLE);
                coKey.setText(object.optString("coLabel") + "(" + object.optString("coSet") + ")");
                co.setText(object.optString("co").replaceAll("\\.0$", "") + object.optString("coUnit"));
            }
            if (!AppUtil.isNull(object.optString("nox"))) {
                item6.setVisibility(View.VISIBLE);
                noxKey.setText(object.optString("noxLabel") + "(" + object.optString("noxSet") + ")");
                nox.setText(object.optString("nox").replaceAll("\\.0$", "") + object.optString("noxUnit"));
            }
            // hc gets the error color when its status is true; for co, nox and lambda only a false
            // status changes anything, clearing the icon and setting the normal color, so a true
            // status keeps the layout defaults.
            if (object.optBoolean("hcStatus")) {
                hc.setTextColor(getResources().getColor(R.color.error_color));
            } else {
                hc.setCompoundDrawables(null, null, null, null);
                hc.setTextColor(getResources().getColor(R.color.text_color_1));
            }
            if (!object.optBoolean("coStatus")) {
                co.setCompoundDrawables(null, null, null, null);
                co.setTextColor(getResources().getColor(R.color.text_color_1));
            }
            if (!object.optBoolean("noxStatus")) {
                nox.setCompoundDrawables(null, null, null, null);
                nox.setTextColor(getResources().getColor(R.color.text_color_1));
            }
            if (!object.optBoolean("lambdaStatus")) {
                lambda.setCompoundDrawables(null, null, null, null);
                lambda.setTextColor(getResources().getColor(R.color.text_color_1));
            }
        } else {
            item3.setVisibility(View.VISIBLE);
            item7.setVisibility(View.VISIBLE);
            item8.setVisibility(View.VISIBLE);

            // Unlike the type 1 path, these values are shown without trimming ".0" and without
            // checking for empty strings.
            if (!object.optBoolean("smokePmStatus")) {
                smokePm.setCompoundDrawables(null, null, null, null);
                smokePm.setTextColor(getResources().getColor(R.color.text_color_1));
            }
            if (!object.optBoolean("noxStatus")) {
                noxPPM.setCompoundDrawables(null, null, null, null);
                noxPPM.setTextColor(getResources().getColor(R.color.text_color_1));
            }
            smokePmKey.setText(object.optString("smokePmLabel") + "(" + object.optString("smokePmSet") + ")");
            noxPPMKey.setText(object.optString("noxLabel") + "(" + object.optString("noxSet") + ")");
            smokePm.setText(object.optString("smokePm") + object.optString("smokePmUnit"));
            noxPPM.setText(object.optString("nox") + object.optString("noxUnit"));
        }
    }

    /**
     * Shows the views that match the server status; values other than 1, 2, 3, 4, 6 and 7 change
     * nothing beyond the stored state.
     */
    private void setState(int state, JSONObject jsonObject) {
        this.state = state;
        LogUtil.d("TAG", "state=" + state);
        // Each branch sets only the views it names, so a view made visible by an earlier refresh
        // stays visible unless the new branch hides it.
        switch (state) {
            case 1:
                //待接单
                confrimTxt.setText("确定接单");
                buttomTime.setVisibility(View.VISIBLE);
                confrim.setVisibility(View.VISIBLE);
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.GONE);
                break;
            case 2:
                //接单
                confrimTxt.setText("确定接车");
                buttomTime.setVisibility(View.VISIBLE);
                confrim.setVisibility(View.VISIBLE);
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.GONE);
                jieOrder.setVisibility(View.VISIBLE);
                jieOrderValue.setText(jsonObject.optString("orderTime"));
                break;
            case 3:
                //接车
                buttomTime.setVisibility(View.GONE);
                confrim.setVisibility(View.GONE);
                state3.setVisibility(View.VISIBLE);
                state4.setVisibility(View.GONE);
                closeOrder.setVisibility(View.VISIBLE);
                // The archive link is shown only when the server sets archivesFlag; otherwise it
                // is hidden.
                if (jsonObject.optBoolean("archivesFlag"))
                    carArchives.setVisibility(View.VISIBLE);
                else
                    carArchives.setVisibility(View.GONE);
                jieOrder.setVisibility(View.VISIBLE);
                jieOrderValue.setText(jsonObject.optString("orderTime"));
                carTime.setVisibility(View.VISIBLE);
                carTimeValue.setText(jsonObject.optString("carTime"));
                break;
            case 4:
                //完成
                buttomTime.setVisibility(View.GONE);
                confrim.setVisibility(View.GONE);
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.VISIBLE);
                closeOrder.setVisibility(View.GONE);
                evaluate.setVisibility(View.VISIBLE);
                jieOrder.setVisibility(View.VISIBLE);
                jieOrderValue.setText(jsonObject.optString("orderTime"));
                carTime.setVisibility(View.VISIBLE);
                carTimeValue.setText(jsonObject.optString("carTime"));
                if (jsonObject.optBoolean("archivesFlag"))
                    carArchives2.setVisibility(View.VISIBLE);
                // Certificate and cost list are offered only when qualifiedFlag is true.
                if (jsonObject.optBoolean("qualifiedFlag")) {
                    certificate.setVisibility(View.VISIBLE);
                    costDetailedList.setVisibility(View.VISIBLE);
                }
                successTime.setVisibility(View.VISIBLE);
                successTimeValue.setText(jsonObject.optString("successTime"));
                break;
            case 6:
                //订单关闭
                buttomTime.setVisibility(View.GONE);
                confrim.setVisibility(View.GONE);
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.GONE);
                // Both timeline rows are hidden first, then shown again only when the server sent
                // a non-empty time, so an order closed before acceptance shows neither row.
                jieOrder.setVisibility(View.GONE);
                carTime.setVisibility(View.GONE);
                closeOrder.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                closeTime.setText(jsonObject.optString("closeTime"));
                if (!AppUtil.isNull(jsonObject.optString("orderTime"))) {
                    jieOrder.setVisibility(View.VISIBLE);
                    jieOrderValue.setText(jsonObject.optString("orderTime"));
                }
                if (!AppUtil.isNull(jsonObject.optString("carTime"))) {
                    carTime.setVisibility(View.VISIBLE);
                    carTimeValue.setText(jsonObject.optString("carTime"));
                }
                break;
            case 7:
                //评价完成
                buttomTime.setVisibility(View.GONE);
                confrim.setVisibility(View.GONE);
                state3.setVisibility(View.GONE);
                state4.setVisibility(View.VISIBLE);
                jieOrder.setVisibility(View.VISIBLE);
                jieOrderValue.setText(jsonObject.optString("orderTime"));
                carTime.setVisibility(View.VISIBLE);
                carTimeValue.setText(jsonObject.optString("carTime"));
                successTime.setVisibility(View.VISIBLE);
                successTimeValue.setText(jsonObject.optString("successTime"));
                evaluateTime.setVisibility(View.VISIBLE);
                evaluateTimeValue.setText(jsonObject.optString("evaluateTime"));
                break;
        }
    }

    //接单
    private void receivingOrders(View v) {
        // A label of the state 2 value means the order is already accepted, so this click is
        // treated as the car pick-up step instead.
        if (confrimTxt.getText().toString().equals("确定接车")) {
            pickCar();
            return;
        }
        TotalDialog dialog = new TotalDialog(this);
        dialog.setContent("是否确定接单？");
        dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                Model model = new Model();
                // Sends a PUT with an empty body to the accept endpoint for this id, then reloads
                // the order to move the screen to state 2.
                model.sendPut("", new OnRequestCallBack() {
                    @Override
                    public void onResult(String json) {
                        getOrder(id);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "http://api.carservice.example/api/api/sorder/orders/" + id, ActivityOrderInfo.this);
            }

            @Override
            public void onColse() {

            }
        });
        dialog.show();
    }

    //接车
    private void pickCar() {
        // When UserData.getIsCreate is true, pick-up goes through the car archive form with the
        // order id, phone and plate; otherwise a PUT to the car endpoint is sent after
        // confirmation.
        if (new UserData(this).getIsCreate()) {
            startActivity(new Intent(this, ActivityInputCarArchives.class)
                    .putExtra("id",id)
                    .putExtra("phone",phoneValue)
                    .putExtra("carNum",carNum.getText().toString()));
        } else {
            TotalDialog dialog = new TotalDialog(this);
            dialog.setContent("是否确定接车？");
            dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Model model = new Model();
                    model.sendPut("", new OnRequestCallBack() {
                        @Override
                        public void onResult(String json) {
                            getOrder(id);
                        }

                        @Override
                        public void onFailure() {

                        }
                    }, "http://api.carservice.example/api/api/sorder/car/" + id, ActivityOrderInfo.this);
                }

                @Override
                public void onColse() {

                }
            });
            dialog.show();
        }
    }

    //维修结束
    private void orderSuccess(View v) {
        // With getIsCreate true the repair archive form opens instead of a direct PUT, and it
        // needs a vehicle code from the order; when AppUtil.isNull reports it empty, only a toast
        // is shown.
        if (new UserData(this).getIsCreate()) {
            if (AppUtil.isNull(vehicleCode)) {
                ToastUtil.show(this, "该订单不存在车辆档案");
                return;
            }
            Intent intent = new Intent(this, ActivityRepairArchives.class);
            intent.putExtra("carNum", carNum.getText().toString());
            // The mileage string from the order gets a unit suffix here, so an empty mileage is
            // passed as the unit alone.
            intent.putExtra("carKm", mileage + "公里");
            intent.putExtra("appointmentDate", appointmentDate);
            intent.putExtra("carVcode", vehicleCode);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            TotalDialog dialog = new TotalDialog(this);
            dialog.setContent("是否确定维修完成？");
            dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Model model = new Model();
                    // Empty-body PUT to the success endpoint; the reload afterwards moves the
                    // screen to the finished layout.
                    model.sendPut("", new OnRequestCallBack() {
                        @Override
                        public void onResult(String json) {
                            getOrder(id);
                        }

                        @Override
                        public void onFailure() {

                        }
                    }, "http://api.carservice.example/api/api/sorder/success/" + id, ActivityOrderInfo.this);
                }

                @Override
                public void onColse() {

                }
            });
            dialog.show();
        }
    }

    //开始诊断或查看诊断记录
    private void goDieselEngined(View v) {
        // With no known vehicle type the user picks one from a popup: type 1 opens the car info
        // input page, any other choice opens the diesel page, both with the order id.
        if (carType == 0) {
            DialogSelectTypeTwo dialog = new DialogSelectTypeTwo(this, this);
            dialog.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
                @Override
                public void onCar(int carType) {
                    if (carType == 1) {
                        Intent intent = new Intent(ActivityOrderInfo.this, ActivityInputCarInfo.class);
                        intent.putExtra("orderId", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActivityOrderInfo.this, ActivityDieselEnginedCar.class);
                        intent.putExtra("orderId", id);
                        startActivity(intent);
                    }
                }
            });
            dialog.showPop(v);
            return;
        }
        // Without an existing diagnosis a new one is started for the known type; with one, the
        // record page matching type 1 or 2 is opened with diagnosticId, and any other type does
        // nothing.
        if (!diagnosticStatus) {
            if (carType == 1) {
                Intent intent = new Intent(this, ActivityInputCarInfo.class);
                intent.putExtra("orderId", id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ActivityDieselEnginedCar.class);
                intent.putExtra("orderId", id);
                startActivity(intent);
            }
        } else {
            if (carType == 1) {
                Intent intent = new Intent(this, ActivityRecordInfo.class);
                intent.putExtra("carType", carType);
                intent.putExtra("id", diagnosticId);
                startActivity(intent);
            } else if (carType == 2) {
                Intent intent = new Intent(this, ActivityRecordInfoTwo.class);
                intent.putExtra("carType", carType);
                intent.putExtra("id", diagnosticId);
                startActivity(intent);
            }
        }
    }

    //检测记录
    private void goDieselEngined2(View v) {
        // Needs both a known vehicle type and a diagnosis id; otherwise it only shows a toast.
        // Both types open ActivityRecordInfo, with carType passed along.
        if (carType == 0 || AppUtil.isNull(diagnosticId)) {
            ToastUtil.show(this, "无相关诊断记录");
            return;
        }
        Intent intent = new Intent(this, ActivityRecordInfo.class);
        intent.putExtra("carType", carType);
        intent.putExtra("id", diagnosticId);
        startActivity(intent);
    }

    //合格证
    private void onCertificate(View v) {
        // Opens the certificate web page for this order id through ActivityWebImage, with its
        // title passed as an extra.
        Intent intent = new Intent(this, ActivityWebImage.class);
        intent.putExtra("url", "http://share.carservice.example:8085/#/pages/order/certificate/index?id=" + id);
        intent.putExtra("title", "合格证");
        startActivity(intent);
    }

    //费用清单
    private void onCostDetailedList(View v) {
        // Same as onCertificate but for the cost list page of this order.
        Intent intent = new Intent(this, ActivityWebImage.class);
        intent.putExtra("url", "http://share.carservice.example:8085/#/pages/order/costDetailedList/costDetailedList?id=" + id);
        intent.putExtra("title", "费用清单");
        startActivity(intent);
    }

    //联系客服
    private void onSupport(View v) {
        DialogCallPhone dialog = new DialogCallPhone(this, this);
        dialog.show();
    }

    //案例
    private void onCase(View v) {
        // Vehicle type and model are handed to MainActivity through UserData rather than intent
        // extras, and this page closes after starting it.
        Intent intent = new Intent(this, MainActivity.class);
        new UserData(this).storeData("menuType", "case");
        new UserData(this).storeData("carType", carType + "");
        new UserData(this).storeData("modelId", modelId);
        startActivity(intent);
        finish();
    }

    //评价
    private void onEvaluate(View v) {
        // Only state 7 has an evaluation to show; any other state gets a toast.
        if (state == 7) {
            Intent intent = new Intent(this, ActivityEvaluateInfo.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "用户暂未评价");
        }
    }

    //上传案例
    private void addCase(View v) {
        // The label set by getOrder decides the path: with a caseId the existing case opens in
        // view mode, otherwise the add-case page opens.
        if (updataCaseTxt.getText().equals("查看案例")) {
            Intent intent = new Intent(this, ActivityCaseInfo.class);
            intent.putExtra("id", caseId);
            intent.putExtra("isState", true);
            startActivity(intent);
            return;
        }
        // As in goDieselEngined, an unknown type is picked from a popup first; the diagnosis
        // record id is attached only when diagnosticStatus is true.
        if (carType == 0) {
            DialogSelectTypeTwo dialog = new DialogSelectTypeTwo(this, this);
            dialog.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
                @Override
                public void onCar(int carType) {
                    Intent intent = new Intent(ActivityOrderInfo.this, ActivityAddCase.class);
                    intent.putExtra("carType", carType);
                    intent.putExtra("orderId", id);
                    if (diagnosticStatus)
                        intent.putExtra("record", diagnosticId);
                    startActivity(intent);
                }
            });
            dialog.showPop(v);
        } else {
            Intent intent = new Intent(this, ActivityAddCase.class);
            intent.putExtra("carType", carType);
            intent.putExtra("orderId", id);
            if (diagnosticStatus)
                intent.putExtra("record", diagnosticId);
            startActivity(intent);
        }
    }

    /**
     * Turns a remaining time in milliseconds into the auto-cancel text using integer division;
     * 90,061,000 ms gives 1501 minutes, 25 hours, 1 day, then 1 hour and 1 minute after the
     * remainders, shown as days and hours only.
     */
    private void setTime(int time) {
        int m = time / 1000 / 60;
        int h = m / 60;
        int day = h / 24;
        h = h % 24;
        m = m % 60;
        LogUtil.d("TAG", "day=" + day);
        LogUtil.d("TAG", "m=" + h);
        LogUtil.d("TAG", "s=" + m);
        String value = "";
        // Units are chosen by size: days with hours, hours with minutes unless minutes are 0
        // (3,600,000 ms shows hours only), else minutes alone, so a missing time of 0 shows 0
        // minutes.
        if (day > 0) {
            value = day + "天" + h + "小时";
        } else if (h > 0) {
            if (m > 0) {
                value = h + "小时" + m + "分钟";
            } else {
                value = h + "小时";
            }

        } else {
            value = m + "分钟";
        }
        endTime.setText("订单将在" + value + "后自动取消");
    }

    /**
     * Shared by both archive links; the archive page gets only the order id.
     */
    private void onCarArchives(View v) {
        Intent intent = new Intent(this, ActivityCarArchives.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The call dialog appears only when the call permission is already granted; otherwise the
     * permission is requested with code 1 and onRequestPermissionsResult continues the flow.
     */
    private void callPhone(View v) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE},1);
        } else {
            LogUtil.d("TAG", "授权成功");
            TotalDialog dialog = new TotalDialog(this);
            dialog.setTilte("拨打电话");
            dialog.setContent(phoneValue);
            dialog.setButtonText("拨打", "取消");
            dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // ACTION_CALL dials right away instead of opening the dialer, which is why the
                    // permission check comes first.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneValue);
                    intent.setData(data);
                    startActivity(intent);
                }

                @Override
                public void onColse() {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("TAG", "权限回调");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请允许拨号权限后重试", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.d("TAG", "授权成功");
            TotalDialog dialog = new TotalDialog(this);
            dialog.setTilte("拨打电话");
            dialog.setContent(phoneValue);
            dialog.setButtonText("拨打", "取消");
            dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneValue);
                    intent.setData(data);
                    startActivity(intent);
                }

                @Override
                public void onColse() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches the diagnosis notice text and writes the response's data field into the given view;
     * failures leave the view as it was.
     */
    private void getData(TextView view) {
        RequestParams requestParams = new RequestParams("http://api.carservice.example/api/api/config/diagnosisResultNotice");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    view.setText(jsonObject.optString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.carservice.example/api/api/config/diagnosisResultNotice", this);
    }

    /**
     * Uses reflection on a vendor-specific LayoutParams class and window method; returns true only
     * when both are found and the call succeeds, and any exception gives false.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is always passed as the second argument, while the first is either the flag
            // or 0, depending on darkmode.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles a bit in a vendor field of WindowManager.LayoutParams by reflection and writes the
     * attributes back; a null activity or any exception gives false.
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // For example, with value 0b0100 and bit 0b0001, dark gives 0b0101 and light gives
                // 0b0100; other bits are kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The attributes must be set on the window again for the changed field to take
                // effect.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the app manager no longer keeps this activity.
        ActivityAppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        // Stores the id from the notice payload in the intent; the id field is read from the
        // intent only in setView, so this changes the loaded order only if it runs before setView.
        getIntent().putExtra("id", extraMap.get("id"));
        LogUtil.d("TAG", "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extraMap);
    }

    private void setOrderType(int type) {
    }
}
