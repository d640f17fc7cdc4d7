/*
 * Collects the emission test readings for a diesel vehicle and submits them for diagnosis. The
 * vehicle class comes from the launch intent's "carType" extra. initView binds the views and shows
 * one of two input panels for that class. setView wires pairs of mutually exclusive checkboxes and
 * fetches the limit values shown on the two limit rows. When the ripple finishes, next validates
 * the visible panel, posts a JSON body built from the fields and the intent extras, and replaces
 * this screen with the result screen. currIntent and carType are set in initView and read again in
 * next; dialogSelectGrade is shared between the grade picker and the light-absorption listener.
 */
package com.evvibex.ui.support.activity.diseselEngined;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.util.AppHelp;
import com.evvibex.util.DialogSelectGrade;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityDieselEnginedCarTwo extends ActivityBase {
    TextView exit;
    LinearLayout type1;
    LinearLayout type2;
    LinearLayout limitA;
    CheckBox aCheck;
    TextView aValue1;
    TextView aValue2;
    TextView aValue3;
    LinearLayout limitB;
    CheckBox bCheck;
    TextView bValue1;
    TextView bValue2;
    TextView bValue3;
    CheckBox lightAbsorptionCoefficient;
    CheckBox opacity;
    EditText testingValue;
    TextView testingValueUnit;
    EditText nitrogenOxide;
    TextView nitrogenOxideUnit;
    EditText ratedPower;
    CheckBox lightAbsorptionCoefficient2;
    CheckBox ringermanBlackSeries;
    EditText testingValue2;
    ImageView arrow;
    TextView selectGrade;
    RippleView ripple;

    String orderId = "";
    /**
     * Launch intent, kept so next can read the "engineCode", "time", "km", "cheXingId" and
     * "orderId" extras when it builds the request.
     */
    Intent currIntent = null;
    /**
     * A value of 1 selects the first panel and its validation; any other value, including the
     * default 0 when the extra is absent, selects the second panel.
     */
    int carType = 0;
    /**
     * Stays null until the grade label is first tapped; each tap replaces it with a new dialog.
     */
    DialogSelectGrade dialogSelectGrade = null;

    @Override
    public int getLayout() {
        return R.layout.activity_diesel_engined_car_two;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        currIntent = getIntent();
        carType = currIntent.getIntExtra("carType", 0);
        exit = (TextView) findViewById(R.id.exit);
        type1 = (LinearLayout) findViewById(R.id.type_1);
        type2 = (LinearLayout) findViewById(R.id.type_2);
        limitA = (LinearLayout) findViewById(R.id.limitA);
        aCheck = (CheckBox) findViewById(R.id.aCheck);
        aValue1 = (TextView) findViewById(R.id.aValue1);
        aValue2 = (TextView) findViewById(R.id.aValue2);
        aValue3 = (TextView) findViewById(R.id.aValue3);
        limitB = (LinearLayout) findViewById(R.id.limitB);
        bCheck = (CheckBox) findViewById(R.id.bCheck);
        bValue1 = (TextView) findViewById(R.id.bValue1);
        bValue2 = (TextView) findViewById(R.id.bValue2);
        bValue3 = (TextView) findViewById(R.id.bValue3);
        lightAbsorptionCoefficient = (CheckBox) findViewById(R.id.lightAbsorptionCoefficient);
        opacity = (CheckBox) findViewById(R.id.opacity);
        testingValue = (EditText) findViewById(R.id.testingValue);
        testingValueUnit = (TextView) findViewById(R.id.testingValueUnit);
        nitrogenOxide = (EditText) findViewById(R.id.nitrogenOxide);
        nitrogenOxideUnit = (TextView) findViewById(R.id.nitrogenOxideUnit);
        ratedPower = (EditText) findViewById(R.id.ratedPower);
        lightAbsorptionCoefficient2 = (CheckBox) findViewById(R.id.lightAbsorptionCoefficient2);
        ringermanBlackSeries = (CheckBox) findViewById(R.id.ringermanBlackSeries);
        testingValue2 = (EditText) findViewById(R.id.testingValue2);
        arrow = (ImageView) findViewById(R.id.arrow);
        selectGrade = (TextView) findViewById(R.id.select_grade);
        ripple = (RippleView) findViewById(R.id.ripple);
        // Exactly one panel is visible, and next checks carType the same way, so only the fields
        // on the visible panel are validated and sent.
        if (carType == 1) {
            type1.setVisibility(View.VISIBLE);
            type2.setVisibility(View.GONE);
        } else {
            type1.setVisibility(View.GONE);
            type2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setView() {
        // Checking A highlights its row, resets B's background and unchecks B, so at most one
        // limit row is selected; unchecking B then runs B's else branch, which resets B's
        // background again.
        aCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    limitA.setBackgroundResource(R.drawable.limit_h);
                    limitB.setBackgroundResource(R.drawable.limit_n);
                    bCheck.setChecked(false);
                } else {
                    limitA.setBackgroundResource(R.drawable.limit_n);
                }
            }
        });

        // Tapping anywhere on the row toggles the checkbox and leaves the background to the
        // checkbox listener.
        limitA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean str = !aCheck.isChecked();
                aCheck.setChecked(str);
            }
        });

        bCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    limitB.setBackgroundResource(R.drawable.limit_h);
                    limitA.setBackgroundResource(R.drawable.limit_n);
                    aCheck.setChecked(false);
                } else {
                    limitB.setBackgroundResource(R.drawable.limit_n);
                }
            }
        });

        limitB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean str = !bCheck.isChecked();
                bCheck.setChecked(str);
            }
        });

        // Only checking has an effect: it unchecks the other type and sets the unit shown beside
        // the test value. Either box can still be unchecked directly, leaving neither checked,
        // which next rejects.
        lightAbsorptionCoefficient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    opacity.setChecked(false);
                    testingValueUnit.setText("m-¹");
                }
            }
        });

        // Mirror of the handler above; it selects opacity and shows "%" as the unit.
        opacity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lightAbsorptionCoefficient.setChecked(false);
                    testingValueUnit.setText("%");
                }
            }
        });

        // Checking this type closes any open grade popup and swaps the grade picker for a
        // free-text value field.
        lightAbsorptionCoefficient2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (dialogSelectGrade != null) {
                        dialogSelectGrade.dismiss();
                    }
                    ringermanBlackSeries.setChecked(false);
                    testingValue2.setVisibility(View.VISIBLE);
                    selectGrade.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                }
            }
        });

        // Checking this type unchecks light absorption and shows the grade label and arrow in
        // place of the text field.
        ringermanBlackSeries.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppHelp.keyboardHead(buttonView);

                    lightAbsorptionCoefficient2.setChecked(false);
                    testingValue2.setVisibility(View.GONE);
                    selectGrade.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                }
            }
        });

        // The submit action runs when the ripple animation completes, not on the initial touch.
        ripple.setOnRippleCompleteListener(this::next);

        selectGrade.setOnClickListener(view -> onSelectGrade(view));

        // Opens MainActivity and finishes this screen, so it is not left on the back stack.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDieselEnginedCarTwo.this, MainActivity.class));
                finish();
            }
        });

        // Runs after all views are bound, because the response handler writes into the limit
        // labels.
        getLimit();
    }

    /**
     * Sends a GET for the emission limits and, on success, fills the three labels of each limit
     * row with a value followed by its unit.
     */
    private void getLimit() {
        RequestParams params = new RequestParams("http://api.diagnostics.example/api/api/diagnostic/store/emissionLimits");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String str) {
                try {
                    JSONObject resObj = (new JSONObject(str)).optJSONObject("data");
                    // If the response has no "data" object, the labels keep whatever the layout
                    // gave them.
                    if (resObj == null) {
                        return;
                    }
                    // The light-absorption values are used as received; the other values drop a
                    // trailing ".0".
                    aValue1.setText(resObj.optString("la")+resObj.optString("laUnit"));
                    // The regex removes only a final ".0": "30.0" becomes "30", while "30.05" and
                    // "30.50" stay unchanged.
                    aValue2.setText(resObj.optString("opacity").replaceAll("\\.0$", "")+resObj.optString("opacityUnit"));
                    aValue3.setText(resObj.optString("noxSet").replaceAll("\\.0$", "")+resObj.optString("noxUnit"));
                    // The unit next to the NOx input always comes from limit A's unit, whichever
                    // row is selected.
                    nitrogenOxideUnit.setText(resObj.optString("noxUnit"));

                    bValue1.setText(resObj.optString("lab")+resObj.optString("laUnitb"));
                    bValue2.setText(resObj.optString("opacityb").replaceAll("\\.0$", "")+resObj.optString("opacityUnitb"));
                    bValue3.setText(resObj.optString("noxSetb").replaceAll("\\.0$", "")+resObj.optString("noxUnitb"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnostics.example/api/api/diagnostic/store/emissionLimits", this);
    }

    /**
     * Opens a new grade popup anchored at the tapped view. The chosen integer is written as text
     * into the grade label, which next later reads as the grade value.
     */
    private void onSelectGrade(View v) {
        LogUtil.d("TAG", "打开对话框");
        dialogSelectGrade = new DialogSelectGrade(this, this);
        dialogSelectGrade.showPop(v);
        dialogSelectGrade.setOnCarSelectListener(new DialogSelectGrade.OnCarSelectListener() {
            @Override
            public void onCar(int car) {
                selectGrade.setText(car + "");
            }
        });
    }

    /**
     * Reads all five inputs, then validates the visible panel. The first failed check shows a
     * toast and returns, so nothing is sent.
     */
    public void next(View v) {

        // The local names differ from the fields they read: opacity_value holds the nitrogen oxide
        // entry, ringermanBlackSeries_value holds the second test value,
        // ringermanBlackSeriesTwo_value holds rated power, and Oxygen_value holds the selected
        // grade text.
        String lightAbsorptionCoefficient_value = testingValue.getText().toString();
        String opacity_value = nitrogenOxide.getText().toString();
        String ringermanBlackSeries_value = testingValue2.getText().toString();
        String ringermanBlackSeriesTwo_value = ratedPower.getText().toString();
        String Oxygen_value = selectGrade.getText().toString();

        // For class 1 the checks run in this order: a limit row, a test-value type, the test
        // value, then nitrogen oxide.
        if (carType == 1) {
            if (!aCheck.isChecked() && !bCheck.isChecked()) {
                ToastUtil.show(this, "请选择排放阈值");
                return;
            }
            if (!lightAbsorptionCoefficient.isChecked() && !opacity.isChecked()) {
                ToastUtil.show(this, "请选择检测值类型");
                return;
            }
            if (lightAbsorptionCoefficient_value.equals("")) {
                ToastUtil.show(this, "请输入检测值");
                return;
            }
            if (opacity_value.equals("")) {
                ToastUtil.show(this, "请输入氮氧化物");
                return;
            }

        } else {
            // For the other class, rated power and a type are required. Only the input that
            // belongs to the checked type must then be non-empty.
            if (ringermanBlackSeriesTwo_value.equals("")) {
                ToastUtil.show(this, "请输入发动机额定净功率");
                return;
            }
            if (!lightAbsorptionCoefficient2.isChecked() && !ringermanBlackSeries.isChecked()) {
                ToastUtil.show(this, "请选择检测值类型");
                return;
            }

            if (lightAbsorptionCoefficient2.isChecked() && ringermanBlackSeries_value.equals("")) {
                ToastUtil.show(this, "请输入检测值");
                return;
            }

            // The grade label's text must be non-empty; it holds the number picked in the grade
            // popup.
            if (ringermanBlackSeries.isChecked() && Oxygen_value.equals("")) {
                ToastUtil.show(this, "请选择检测值");
                return;
            }
        }

        // JSON errors from put are only printed, so the body is still sent with whatever keys were
        // added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classes", carType);
            jsonObject.put("engineModel", currIntent.getStringExtra("engineCode"));
            jsonObject.put("exFactory", currIntent.getStringExtra("time"));
            jsonObject.put("kilometers", currIntent.getStringExtra("km"));

            // The same entered value goes under the key of the checked type. Because the listeners
            // keep the two types exclusive, only one of the two keys is normally present.
            if (carType == 1) {
                if (lightAbsorptionCoefficient.isChecked()) {
                    jsonObject.put("lightAbsorptionCoefficient", lightAbsorptionCoefficient_value);
                }
                if (opacity.isChecked()) {
                    jsonObject.put("opacity", lightAbsorptionCoefficient_value);
                }
                jsonObject.put("nitrogenOxide", opacity_value);
                // Sends 1 when row A is checked and 2 otherwise; validation has already ensured
                // that A or B is checked.
                jsonObject.put("limit", aCheck.isChecked() ? 1 : 2);
            } else {
                // For the second class no limit is sent; the test value goes under
                // "lightAbsorptionCoefficient", or the grade text goes under
                // "ringermanBlackSeries".
                jsonObject.put("ratedPower", ringermanBlackSeriesTwo_value);

                if (lightAbsorptionCoefficient2.isChecked()) {
                    jsonObject.put("lightAbsorptionCoefficient", ringermanBlackSeries_value);
                }
                if (ringermanBlackSeries.isChecked()) {
                    jsonObject.put("ringermanBlackSeries", Oxygen_value);
                }
            }

            jsonObject.put("modelId", currIntent.getStringExtra("cheXingId"));
            // "orderId" is sent only when the launch intent carries it.
            if (currIntent.hasExtra("orderId")) {
                jsonObject.put("orderId", currIntent.getStringExtra("orderId"));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Posts the body. On a result, the raw response string is passed to
        // ActivityDiagnosisResult as the "result" extra and this screen finishes.
        new Model().send(jsonObject.toString(), new OnRequestCallBack() {

            @Override
            public void onResult(String str) {
                startActivity(new Intent(ActivityDieselEnginedCarTwo.this, ActivityDiagnosisResult.class).putExtra("result", str));
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.diagnostics.example/api/api/diagnostic/store/newDiesel", this);
    }
}
