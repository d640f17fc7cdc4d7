/*
 * Screen where the user enters emission readings for the chosen method, then submits them. With an
 * orderId extra, getOrder first loads the order's stored co, hc, nox and lambda values and then
 * calls getData; without one, getData runs directly. getData finds the server's threshold set for
 * the method, and setList turns it into one editable row per entry, seeded from the four value
 * fields. The adapter's edit callback writes typed text back into those fields. testSubmit
 * validates and sends them, and submit either moves on to ActivityActualValue or stores the full
 * record and opens ActivityCarResult, depending on the boolean the server returns.
 */
package com.evvibex.ui.support.activity.car;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.adapter.AdapterSubmitValue;
import com.evvibex.ui.support.entity.Method;
import com.evvibex.ui.support.entity.SubmitValueItem;
import com.evvibex.ui.user.ActivityHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 测试 提交数据
 */

public class ActivitySubmitValue extends ActivityBase {

    /**
     * Bound in initView; setView uses all of them, so initView has to run first.
     */
    TextView exit;
    TextView time;
    TextView km;
    TextView carType;
    TextView displacement;
    TextView method;
    LinearLayout help;
    RecyclerView recy;
    RippleView submit;

    /**
     * One row per thresholdSet entry of the selected method. adapterSubmitValue is built on this
     * list in initView, and setList notifies it after appending rows.
     */
    List<SubmitValueItem> mList = new ArrayList<>();
    AdapterSubmitValue adapterSubmitValue;

    /**
     * Current readings, one per row key. They stay empty until typed or loaded from an order. They
     * seed new rows in setList and are exactly what testSubmit checks and sends.
     */
    String coValue = "";
    String hcValue = "";
    String lambdaValue = "";
    String noxValue = "";
    String orderId = "";

    @Override
    protected void initView() {
        exit = findViewById(R.id.exit);
        time = findViewById(R.id.time);
        km = findViewById(R.id.km);
        carType = findViewById(R.id.carType);
        displacement = findViewById(R.id.displacement);
        method = findViewById(R.id.method);
        help = findViewById(R.id.help);
        recy = findViewById(R.id.recy);
        // Created here but only attached to the RecyclerView in setView.
        adapterSubmitValue = new AdapterSubmitValue(mList);
        submit = findViewById(R.id.submit);
    }

    @Override
    protected void setView() {
        submit.setOnRippleCompleteListener(this::testSubmit);

        // This layout manager reports that it cannot scroll vertically, so the list itself never
        // scrolls vertically.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterSubmitValue);

        if (getIntent() != null) {
            Intent intent = getIntent();
            time.setText("出厂日期：" + intent.getStringExtra("time") + "年");
            km.setText("行驶里程：" + intent.getStringExtra("km") + "公里");
            carType.setText("车型：" + intent.getStringExtra("pinParTxt") + ">" +
                    intent.getStringExtra("cheXiTxt") + ">" +
                    intent.getStringExtra("cheXingTxt"));
            displacement.setText("发动机排量：" + intent.getStringExtra("displacementValue") + intent.getStringExtra("unit"));
            method.setText("测量方法：" + intent.getStringExtra("methodName"));

            // The order path loads the saved readings first and calls getData afterwards, so the
            // rows show the stored numbers; without an order the rows start empty.
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getStringExtra("orderId");
                getOrder(orderId);
            } else {
                getData(intent.getStringExtra("methodId"));
            }

        }

        // position indexes mList and the row's key picks the field to update. Keys other than
        // these four are ignored, so their input is never submitted.
        adapterSubmitValue.setOnEditChangeListener(new AdapterSubmitValue.OnEditChangeListener() {
            @Override
            public void onEditChange(String value, int position) {
                switch (mList.get(position).getKey()) {
                    case "lambda":
                        lambdaValue = value;
                        break;
                    case "hc":
                        hcValue = value;
                        break;
                    case "co":
                        coValue = value;
                        break;
                    case "nox":
                        noxValue = value;
                        break;
                }
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySubmitValue.this, ActivityHelp.class);
                startActivity(intent);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySubmitValue.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * optJSONArray makes a missing "data" a silent no-op. Every element whose methodId equals id
     * appends its thresholdSet rows; with elements "1" and "4" and id "4", only the second
     * contributes. optString returns "" rather than null, so the equals call cannot throw, and a
     * null id matches nothing.
     */
    private void getData(final String id) {
        LogUtil.d("TAG", "id=" + id);
        RequestParams requestParams = new RequestParams("http://api.emission-service.example/api/api/threshold/set/1");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Method method = new Method();
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.optString("methodId").equals(id)) {
                            setList(object.optJSONArray("thresholdSet"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/threshold/set", this);
    }

    /**
     * A null array is ignored. Each entry's key, label and unit fill a row, and the row's value is
     * seeded from the field named by its key. An unrecognised key leaves the value unset.
     */
    private void setList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            SubmitValueItem submitValueItem = new SubmitValueItem();
            JSONObject object = jsonArray.optJSONObject(i);
            submitValueItem.setKey(object.optString("key"));
            submitValueItem.setDiagnosisKey(object.optString("label"));
            submitValueItem.setDiagnosisUnit(object.optString("unit"));
            switch (object.optString("key")) {
                case "lambda":
                    submitValueItem.setDiagnosisValue(lambdaValue);
                    break;
                case "hc":
                    submitValueItem.setDiagnosisValue(hcValue);
                    break;
                case "co":
                    submitValueItem.setDiagnosisValue(coValue);
                    break;
                case "nox":
                    submitValueItem.setDiagnosisValue(noxValue);
                    break;
            }
            LogUtil.d("TAG", "value=" + submitValueItem.getDiagnosisValue());
            mList.add(submitValueItem);
        }
        // One refresh after the whole batch is appended.
        adapterSubmitValue.notifyDataSetChanged();
    }

    /**
     * Validation follows the method. For "4" and "7" it checks lambda, hc, co; for any other
     * method it checks hc, co, nox. The first empty value shows its toast and stops. For example,
     * method "2" with hc "1.2" and an empty co stops at the CO toast.
     */
    private void testSubmit(View view) {
        JSONObject object = new JSONObject();
        Intent intent = getIntent();
        // methods 4 and 7 require λ instead of NOx
        if (intent.getStringExtra("methodId").equals("4") || intent.getStringExtra("methodId").equals("7")) {
            if (AppUtil.isNull(lambdaValue)) {
                ToastUtil.show(this, "请输入λ值");
                return;
            } else if (AppUtil.isNull(hcValue)) {
                ToastUtil.show(this, "请输入HC值");
                return;
            } else if (AppUtil.isNull(coValue)) {
                ToastUtil.show(this, "请输入CO值");
                return;
            }

        } else {
            if (AppUtil.isNull(hcValue)) {
                ToastUtil.show(this, "请输入HC值");
                return;
            } else if (AppUtil.isNull(coValue)) {
                ToastUtil.show(this, "请输入CO值");
                return;
            } else if (AppUtil.isNull(noxValue)) {
                ToastUtil.show(this, "请输入NOx值");
                return;
            }

        }
        // All four readings are sent even when one was not required, so an unused one goes out as
        // an empty string.
        try {
            object.put("co", coValue);
            object.put("diagnosticMethod", intent.getStringExtra("methodId"));
            object.put("exFactory", intent.getStringExtra("time"));
            object.put("hc", hcValue);
            object.put("kilometers", intent.getStringExtra("km"));
            object.put("lambda", lambdaValue);
            object.put("nox", noxValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response's data.msg decides the next step in submit. A missing data object makes the
        // reply do nothing, and a missing msg reads as false through optBoolean.
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object == null) {
                        return;
                    }
                    submit(object.optBoolean("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {

            }
        }, "http://api.emission-service.example/api/api/stepMaster", this);
    }

    /**
     * Works even without a "data" or sdiagnosticVO object. optString stores "" for absent
     * readings, so the fields never become null. getData runs in every case except a
     * JSONException, so the rows are built after the values are loaded.
     */
    private void getOrder(String orderId) {
        RequestParams requestParams = new RequestParams("https://api.emission-service.example/api/api/sorder/" + orderId);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject object = data == null ? null : data.optJSONObject("sdiagnosticVO");
                    if (object != null) {
                        coValue = object.optString("co");
                        hcValue = object.optString("hc");
                        noxValue = object.optString("nox");
                        lambdaValue = object.optString("lambda");
                    }

                    getData(getIntent().getStringExtra("methodId"));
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
     * true: forwards every vehicle extra and the four readings to ActivityActualValue and finishes
     * this screen. false: sends the full record with brand, series, model, displacement, readings
     * and, if set, orderId, then opens ActivityCarResult with the raw response text. On failure
     * nothing navigates and the screen stays open.
     */
    private void submit(boolean value) {
        Intent intent = getIntent();
        if (value) {
            Intent intent1 = new Intent(this, ActivityActualValue.class);
            intent1.putExtra("time", intent.getStringExtra("time"));
            intent1.putExtra("km", intent.getStringExtra("km"));
            intent1.putExtra("displacementValue", intent.getStringExtra("displacementValue"));
            intent1.putExtra("unit", intent.getStringExtra("unit"));
            intent1.putExtra("pinPaiId", intent.getStringExtra("pinPaiId"));
            intent1.putExtra("pinParTxt", intent.getStringExtra("pinParTxt"));
            intent1.putExtra("cheXiId", intent.getStringExtra("cheXiId"));
            intent1.putExtra("cheXiTxt", intent.getStringExtra("cheXiTxt"));
            intent1.putExtra("cheXingId", intent.getStringExtra("cheXingId"));
            intent1.putExtra("cheXingTxt", intent.getStringExtra("cheXingTxt"));

            intent1.putExtra("methodId", intent.getStringExtra("methodId"));
            intent1.putExtra("methodName", intent.getStringExtra("methodName"));
            if (!AppUtil.isNull(orderId)) {
                intent1.putExtra("orderId", orderId);
            }
            intent1.putExtra("co", coValue);
            intent1.putExtra("hc", hcValue);
            intent1.putExtra("lambda", lambdaValue);
            intent1.putExtra("nox", noxValue);
            startActivity(intent1);
            finish();
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("brandId", intent.getStringExtra("pinPaiId"));
                object.put("brandName", intent.getStringExtra("pinParTxt"));
                object.put("co", coValue);
                object.put("diagnosticMethod", intent.getStringExtra("methodId"));
                object.put("displacement", intent.getStringExtra("displacementValue"));
                object.put("displacementUnit", intent.getStringExtra("unit"));
                object.put("exFactory", intent.getStringExtra("time"));
                object.put("hc", hcValue);
                object.put("kilometers", intent.getStringExtra("km"));
                object.put("lambda", lambdaValue);
                // orderId is omitted when empty, so a new diagnosis carries no order key.
                if (!AppUtil.isNull(orderId)) {
                    object.put("orderId", orderId);
                }
                object.put("modelId", intent.getStringExtra("cheXingId"));
                object.put("modelName", intent.getStringExtra("cheXingTxt"));
                object.put("nox", noxValue);
                object.put("seriesId", intent.getStringExtra("cheXiId"));
                object.put("seriesName", intent.getStringExtra("cheXiTxt"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Model().send(object.toString(), new OnRequestCallBack() {
                @Override
                public void onResult(String result) {
                    // The unparsed response string is handed over as the "result" extra, and this
                    // screen finishes so going back skips the entry form.
                    startActivity(new Intent(ActivitySubmitValue.this, ActivityCarResult.class)
                            .putExtra("result", result));
                    finish();
                }

                @Override
                public void onFailure() {

                }
            }, "http://api.emission-service.example/api/api/diagnostic/store/gasoline", this);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_submit_value;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
