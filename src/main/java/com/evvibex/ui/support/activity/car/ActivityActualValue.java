/*
 * Shows a gasoline vehicle's details, takes a measured λ value and sends the diagnosis to the
 * server. The details come from the Intent extras set by earlier screens. When an "id" extra is
 * present, getInfo instead fetches a stored diagnosis and writes its fields back into the same
 * Intent. That Intent then serves as the shared state that submit and sava read to build their
 * payloads. An optional "orderId" extra makes getOrder prefill the λ field, and a text watcher
 * keeps lambdaActual equal to the field's text.
 */
package com.evvibex.ui.support.activity.car;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.user.ActivityRecordInfo;
import com.evvibex.util.AppUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Function: 汽油车开始诊断
 */

public class ActivityActualValue extends ActivityBase {

    TextView exit,time, km, carType, displacement, method;
    RippleView submit,sava;
    EditText value;

    /**
     * Empty means "not entered"; both buttons test it with AppUtil.isNull. getOrder can also set
     * it, and its setText call fires the watcher, which writes the same text back.
     */
    String lambdaActual = "", orderId = "";

    @Override
    protected void initView() {
        exit = (TextView) findViewById(R.id.exit);
        time = (TextView) findViewById(R.id.time);
        km = (TextView) findViewById(R.id.km);
        carType = (TextView) findViewById(R.id.carType);
        displacement = (TextView) findViewById(R.id.displacement);
        method = (TextView) findViewById(R.id.method);
        value = (EditText) findViewById(R.id.value);
        submit = (RippleView) findViewById(R.id.submit);
        sava = (RippleView) findViewById(R.id.sava);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_actual_value;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setView() {
        submit.setOnRippleCompleteListener(view -> submit(view));
        sava.setOnRippleCompleteListener(view -> sava(view));
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every edit, so submit and sava never read the EditText directly; they
                // rely on this copy being current.
                lambdaActual = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (getIntent() != null) {
            Intent intent = getIntent();
            // With an "id" extra the labels stay unset until getInfo's response arrives, and
            // "orderId" is never read on this path; only the branch without "id" loads an order.
            if (intent.hasExtra("id")) {
                getInfo(getIntent().getStringExtra("id"));
            } else {
                time.setText("出厂日期：" + intent.getStringExtra("time")+"年");
                km.setText("行驶里程：" + intent.getStringExtra("km")+"公里");
                carType.setText("车型：" + intent.getStringExtra("pinParTxt") + ">" +
                        intent.getStringExtra("cheXiTxt")+">"+intent.getStringExtra("cheXingTxt"));
                displacement.setText("发动机排量：" + intent.getStringExtra("displacementValue")
                        + intent.getStringExtra("unit"));
                method.setText("测量方法：" + intent.getStringExtra("methodName"));

                if(getIntent().hasExtra("orderId")){
                    orderId = getIntent().getStringExtra("orderId");
                    getOrder(orderId);
                }
            }
        }
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityActualValue.this, MainActivity.class));
                finish();
            }
        });
    }

    private void getOrder(String id) {
        // Reads data.sdiagnosticVO.lambda from the order response; if that object is missing,
        // nothing changes, and an empty lambda leaves the field as it is.
        RequestParams params = new RequestParams("https://api.emission-service.example/api/api/sorder/" + id);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    //解析json
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    JSONObject object = data == null ? null : data.optJSONObject("sdiagnosticVO");
                    if (object != null) {
                        lambdaActual = object.optString("lambda");
                        if (!AppUtil.isNull(lambdaActual)) {
                            value.setText(lambdaActual);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.emission-service.example/api/api/sorder/", this);
    }

    /**
     * 获取已保存的诊断信息
     */
    private void getInfo(String id) {
        // Loads a stored diagnosis and copies its fields into this activity's Intent under the
        // keys the earlier screens use (for example brandName becomes "pinParTxt"), so submit and
        // sava work the same either way.
        RequestParams params = new RequestParams("http://api.emission-service.example/api/api/diagnostic/gasoline/store/" + id);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    //解析json
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    JSONObject object = data == null ? null : data.optJSONObject("result");
                    if (object == null) {
                        return;
                    }
                    // getIntent returns the activity's own Intent each time, so these putExtra
                    // calls are what later getStringExtra calls in submit and sava see.
                    Intent intent = getIntent();
                    intent.putExtra("time", object.optString("exFactory"));
                    intent.putExtra("km", object.optString("kilometers"));
                    intent.putExtra("displacementValue", object.optString("displacement"));
                    intent.putExtra("unit", object.optString("displacementUnit"));
                    intent.putExtra("pinPaiId", object.optString("brandId"));
                    intent.putExtra("pinParTxt", object.optString("brandName"));
                    intent.putExtra("cheXiId", object.optString("seriesId"));
                    intent.putExtra("cheXiTxt", object.optString("seriesName"));
                    intent.putExtra("cheXingId", object.optString("modelId"));
                    intent.putExtra("cheXingTxt", object.optString("modelName"));
                    // Only the first result is used; with an empty or missing list the method and
                    // gas extras stay unset, getStringExtra returns null for them, and
                    // JSONObject.put with a null value drops those keys from the payload.
                    JSONArray array = object.optJSONArray("resultVOList");
                    if (array != null && array.length() > 0) {
                        JSONObject temp = array.optJSONObject(0);
                        intent.putExtra("methodId", temp.optString("diagnosticMethod"));
                        intent.putExtra("methodName", temp.optString("methodName"));
                        intent.putExtra("co", temp.optString("co"));
                        intent.putExtra("hc", temp.optString("hc"));
                        intent.putExtra("lambda", temp.optString("lambda"));
                        intent.putExtra("nox", temp.optString("nox"));
                    }
                    intent.putExtra("code",object.optString("code"));
                    time.setText("出厂日期：" + intent.getStringExtra("time")+"年");
                    km.setText("行驶里程：" + intent.getStringExtra("km")+"公里");
                    carType.setText("车型：" + intent.getStringExtra("pinParTxt") + ">" +
                            intent.getStringExtra("cheXiTxt") + ">" + intent.getStringExtra("cheXingTxt"));
                    displacement.setText("发动机排量：" + intent.getStringExtra("displacementValue")
                            + intent.getStringExtra("unit"));
                    method.setText("测量方法：" + intent.getStringExtra("methodName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/diagnostic/gasoline/store", this);
    }

    /**
     * 确定按钮
     */
    private void submit(View v) {
        // The only check before sending is a non-empty λ; the text is sent as typed, with no
        // numeric parsing.
        if (AppUtil.isNull(lambdaActual)) {
            ToastUtil.show(this, "请输入λ实测值");
            return;
        }
        Intent intent = getIntent();
        // Maps the Intent keys back to the server's field names, the reverse of the mapping in
        // getInfo.
        JSONObject object = new JSONObject();
        try {
            object.put("brandId", intent.getStringExtra("pinPaiId"));
            object.put("brandName", intent.getStringExtra("pinParTxt"));
            object.put("co", intent.getStringExtra("co"));
            object.put("diagnosticMethod", intent.getStringExtra("methodId"));
            object.put("displacement", intent.getStringExtra("displacementValue"));
            object.put("displacementUnit", intent.getStringExtra("unit"));
            object.put("exFactory", intent.getStringExtra("time"));
            object.put("hc", intent.getStringExtra("hc"));
            object.put("kilometers", intent.getStringExtra("km"));
            object.put("lambda", intent.getStringExtra("lambda"));
            object.put("lambdaActual", lambdaActual);
            // orderId, id and code are sent only when non-empty, so a fresh diagnosis reaching
            // here from earlier screens carries none of them.
            if(!AppUtil.isNull(orderId)){
                object.put("orderId", orderId);
            }
            if(!AppUtil.isNull(intent.getStringExtra("id"))){
                object.put("id", intent.getStringExtra("id"));
            }
            if(!AppUtil.isNull(intent.getStringExtra("code"))){
                object.put("code", intent.getStringExtra("code"));
            }

            object.put("modelId", intent.getStringExtra("cheXingId"));
            object.put("modelName", intent.getStringExtra("cheXingTxt"));
            object.put("nox", intent.getStringExtra("nox"));
            object.put("seriesId", intent.getStringExtra("cheXiId"));
            object.put("seriesName", intent.getStringExtra("cheXiTxt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw response string is handed unparsed to ActivityCarResult, and this screen closes.
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                startActivity(new Intent(ActivityActualValue.this, ActivityCarResult.class)
                        .putExtra("result", result));
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/diagnostic/store/gasoline", this);

    }

    /**
     * 保存按钮
     */
    private void sava(View v) {
        // Builds the same payload as submit, except that λ is optional here and is added only when
        // entered.
        Intent intent = getIntent();
        JSONObject object = new JSONObject();
        try {
            object.put("brandId", intent.getStringExtra("pinPaiId"));
            object.put("brandName", intent.getStringExtra("pinParTxt"));
            object.put("co", intent.getStringExtra("co"));
            object.put("diagnosticMethod", intent.getStringExtra("methodId"));
            object.put("displacement", intent.getStringExtra("displacementValue"));
            object.put("displacementUnit", intent.getStringExtra("unit"));
            object.put("exFactory", intent.getStringExtra("time"));
            object.put("hc", intent.getStringExtra("hc"));
            object.put("kilometers", intent.getStringExtra("km"));
            object.put("lambda", intent.getStringExtra("lambda"));
            if (!AppUtil.isNull(lambdaActual))
                object.put("lambdaActual", lambdaActual);
            if(!AppUtil.isNull(orderId)){
                object.put("orderId", orderId);
            }
            if(!AppUtil.isNull(intent.getStringExtra("id"))){
                object.put("id", intent.getStringExtra("id"));
            }
            if(!AppUtil.isNull(intent.getStringExtra("code"))){
                object.put("code", intent.getStringExtra("code"));
            }
            object.put("modelId", intent.getStringExtra("cheXingId"));
            object.put("modelName", intent.getStringExtra("cheXingTxt"));
            object.put("nox", intent.getStringExtra("nox"));
            object.put("seriesId", intent.getStringExtra("cheXiId"));
            object.put("seriesName", intent.getStringExtra("cheXiTxt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Starts the main screen, then parses the response and opens ActivityRecordInfo
                // with the response's "data" field as the record id and carType 1. If parsing
                // fails, only the main screen is started.
                startActivity(new Intent(ActivityActualValue.this, MainActivity.class));
                finish();
                try {
                    JSONObject object = new JSONObject(result);
                    startActivity(new Intent(ActivityActualValue.this, ActivityRecordInfo.class)
                            .putExtra("id",object.optString("data"))
                            .putExtra("carType",1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure callbacks here and above do nothing, so the screen simply stays as it is.
            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/diagnostic/gasoline/save", this);

    }
}
