/*
 * Shows the vehicle details passed in from the previous screen, loads measurement methods from the
 * server into five radio buttons, and forwards the chosen method with the vehicle extras to
 * ActivitySubmitValue. setView reads the extras and wires the listeners, then calls getData.
 * getData's callback fills mList and calls setValue, which labels the buttons by position. If an
 * orderId was passed, setValue then calls getOrder, which checks the button matching the order's
 * stored method. The radio listener turns each checked button into the Method at the same index of
 * mList, and next refuses to continue until one is set.
 */
package com.evvibex.ui.support.activity.car;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.ui.support.entity.Method;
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
 * 选择测量方法
 */

public class ActivitySelectMeasureType extends ActivityBase {


    /**
     * Bound in initView; setView dereferences every one of these, so initView has to run first.
     */
    TextView exit;
    TextView time;
    TextView km;
    TextView carType;
    TextView displacement;
    RippleView next;
    RadioGroup radioGroup;
    /**
     * Button typeN stands for mList entry N-1, both when labelling in setValue and when reading
     * the selection in the radio listener.
     */
    RadioButton type1;
    RadioButton type2;
    RadioButton type3;
    RadioButton type4;
    RadioButton type5;

    /**
     * Methods in the order the server returned them. The list is empty until getData's response
     * arrives, so a selection made earlier resolves to null through methodAt.
     */
    List<Method> mList = new ArrayList<>();

    String timeValue;
    String kmValue;

    /**
     * Currently selected method, or null when nothing usable is selected; next shows a toast
     * instead of navigating while it is null.
     */
    Method method;

    /**
     * Empty string means there is no existing order; only a non-empty value triggers getOrder and
     * is passed on to the next screen.
     */
    String orderId = "";

    @Override
    protected void initView() {
        exit = findViewById(R.id.exit);
        time = findViewById(R.id.time);
        km = findViewById(R.id.km);
        carType = findViewById(R.id.carType);
        displacement = findViewById(R.id.displacement);
        next = findViewById(R.id.next);
        radioGroup = findViewById(R.id.radioGroup);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        type3 = findViewById(R.id.type3);
        type4 = findViewById(R.id.type4);
        type5 = findViewById(R.id.type5);
    }

    @Override
    protected void setView() {
        // next is reached through the RippleView's completion listener rather than an ordinary
        // click listener.
        next.setOnRippleCompleteListener(this::next);

        if (getIntent() != null) {
            Intent intent = getIntent();
            timeValue = intent.getStringExtra("time");
            kmValue = intent.getStringExtra("km");
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getStringExtra("orderId");
            }
            // Java string concatenation turns a missing extra into the text "null", e.g.
            // "出厂日期：null年".
            time.setText("出厂日期：" + timeValue + "年");
            km.setText("行驶里程：" + kmValue + "公里");
            // Brand, series and model texts are joined with ">", e.g. extras A, B, C give
            // "车型：A>B>C".
            carType.setText("车型：" + intent.getStringExtra("pinParTxt") + ">" +
                    intent.getStringExtra("cheXiTxt") + ">" +
                    intent.getStringExtra("cheXingTxt"));
            displacement.setText("发动机排量：" + intent.getStringExtra("displacementValue") + intent.getStringExtra("unit"));
        }

        // Maps the checked button to the Method at the same index. With only three methods loaded,
        // checking type4 makes methodAt(3) return null, so next still blocks.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the group is cleared Android passes -1, which matches no case and leaves
                // method unchanged.
                switch (checkedId) {
                    case R.id.type1:
                        LogUtil.d("TAG", "1111");
                        method = methodAt(0);
                        break;
                    case R.id.type2:
                        method = methodAt(1);
                        break;
                    case R.id.type3:
                        method = methodAt(2);
                        break;
                    case R.id.type4:
                        method = methodAt(3);
                        break;
                    case R.id.type5:
                        method = methodAt(4);
                        break;
                }
            }
        });

        // Exit jumps back to MainActivity and finishes this screen instead of simply going back.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivitySelectMeasureType.this, MainActivity.class));
                finish();
            }
        });

        // Requested after all listeners are wired, so a check made later by getOrder already
        // reaches the radio listener.
        getData();
    }

    /**
     * Each element of the response's "data" array becomes a Method built from methodId and
     * methodName and is appended to mList. getJSONArray throws when "data" is missing; the
     * exception is only logged, so the buttons keep their layout text and getOrder never runs.
     */
    private void getData() {
        RequestParams requestParams = new RequestParams("http://api.emission-service.example/api/api/threshold/set/1");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Method method = new Method();
                        JSONObject object = jsonArray.getJSONObject(i);
                        method.setId(object.optString("methodId"));
                        method.setName(object.optString("methodName"));
                        mList.add(method);
                    }
                    // Must follow the loop, because setValue and getOrder both read the filled
                    // mList.
                    setValue();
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
     * Only indices 0 to 4 have a button. Extra methods are ignored, and with fewer methods the
     * remaining buttons keep their layout text.
     */
    private void setValue() {
        for (int i = 0; i < mList.size(); i++) {
            switch (i) {
                case 0:
                    type1.setText(mList.get(i).getName());
                    break;
                case 1:
                    type2.setText(mList.get(i).getName());
                    break;
                case 2:
                    type3.setText(mList.get(i).getName());
                    break;
                case 3:
                    type4.setText(mList.get(i).getName());
                    break;
                case 4:
                    type5.setText(mList.get(i).getName());
                    break;
            }
        }

        // The order lookup waits until this point because matching its method id needs mList to be
        // filled.
        if (!AppUtil.isNull(orderId)) {
            getOrder(orderId);
        }
    }

    /**
     * Bounds check so a button with no loaded method yields null instead of throwing.
     */
    private Method methodAt(int index) {
        return index < mList.size() ? mList.get(index) : null;
    }

    /**
     * Copies the vehicle extras from the incoming intent and adds the chosen method's id and name.
     * orderId is forwarded only when set. This screen is not finished, so going back returns here.
     */
    private void next(View view) {
        if (method == null) {
            ToastUtil.show(this, "请选择测量方法");
            return;
        }
        Intent intent = getIntent();
        Intent intent1 = new Intent(this, ActivitySubmitValue.class);
        intent1.putExtra("time", timeValue);
        intent1.putExtra("km", kmValue);
        intent1.putExtra("displacementValue", intent.getStringExtra("displacementValue"));
        intent1.putExtra("unit", intent.getStringExtra("unit"));
        if (!AppUtil.isNull(orderId)) {
            intent1.putExtra("orderId", orderId);
        }
        intent1.putExtra("pinPaiId", intent.getStringExtra("pinPaiId"));
        intent1.putExtra("pinParTxt", intent.getStringExtra("pinParTxt"));
        intent1.putExtra("cheXiId", intent.getStringExtra("cheXiId"));
        intent1.putExtra("cheXiTxt", intent.getStringExtra("cheXiTxt"));
        intent1.putExtra("cheXingId", intent.getStringExtra("cheXingId"));
        intent1.putExtra("cheXingTxt", intent.getStringExtra("cheXingTxt"));

        intent1.putExtra("methodId", method.getId());
        intent1.putExtra("methodName", method.getName());
        startActivity(intent1);
    }

    /**
     * Reads data.sdiagnosticVO.diagnosticMethod and checks the button whose Method has that id.
     * setChecked fires the group's listener, so method is set exactly as if the user had tapped
     * it. If nothing matches, no button is checked.
     */
    private void getOrder(String orderId) {
        RequestParams requestParams = new RequestParams("https://api.emission-service.example/api/api/sorder/" + orderId);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws when "data" is absent, whereas a missing sdiagnosticVO
                    // only yields null and is skipped below.
                    JSONObject object = jsonObject.getJSONObject("data").optJSONObject("sdiagnosticVO");
                    if (object != null) {
                        String methodId = object.optString("diagnosticMethod");
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getId().equals(methodId)) {
                                switch (i) {
                                    case 0:
                                        type1.setChecked(true);
                                        break;
                                    case 1:
                                        type2.setChecked(true);
                                        break;
                                    case 2:
                                        type3.setChecked(true);
                                        break;
                                    case 3:
                                        type4.setChecked(true);
                                        break;
                                    case 4:
                                        type5.setChecked(true);
                                        break;
                                }
                            }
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

    @Override
    public int getLayout() {
        return R.layout.activity_select_measure_type;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
