/*
 * Collects the vehicle details that start a diesel-engine diagnosis: manufacture year, mileage,
 * engine code, a brand, series and model choice, and a road or non-road category. The brand tree
 * comes from the shared Zalrelia.carTypes cache when it is filled, otherwise from the car/tree
 * endpoint. It feeds the DialogCarType picker, whose callback stores the three chosen levels. next
 * checks the inputs and forwards them, with an optional orderId from the launching Intent, as
 * extras to ActivityDieselEnginedCarTwo. getOrder can pre-fill year and mileage from an order's
 * diagnostic record.
 */
package com.evvibex.ui.support.activity.diseselEngined;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.Zalrelia;
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.entity.CarType;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCarType;
import com.evvibex.util.DialogCarTypeDiesel;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityDieselEnginedCar extends ActivityBase {
    TextView exit;
    TextView selectTime;
    TextView engineCode;
    TextView carName;
    TextView carTypeName;
    EditText mileage;
    RippleView ripple;
    LinearLayout selectCar;
    /**
     * The three levels picked in selectCar; the picker callback assigns all of them together, and
     * they stay null until then.
     */
    CarType pinPaiValue;
    CarType cheXiValue;
    CarType cheXingValue;
    //订单id
    String orderId = "";
    /**
     * Brand tree for the car picker. It is filled either from Zalrelia.carTypes or from the
     * car/tree reply. getCarType fills only this list.
     */
    List<CarType> carTypes = new ArrayList<>();
    @Override
    protected void initView() {
        // The cache's entries are copied into this screen's own list. With an empty cache, the
        // request starts before the views are bound and fills carTypes when it replies.
        if (Zalrelia.carTypes.size() > 0) {
            carTypes.addAll(Zalrelia.carTypes);
        } else {
            getCarType();
        }
        exit = (TextView) findViewById(R.id.exit);
        selectTime = (TextView) findViewById(R.id.selectTime);
        selectCar = (LinearLayout) findViewById(R.id.selectCar);
        carName = (TextView) findViewById(R.id.carName);
        mileage = (EditText) findViewById(R.id.mileage);
        engineCode = (TextView) findViewById(R.id.engine_code);
        carTypeName = (TextView) findViewById(R.id.carTypeName);
        ripple = (RippleView) findViewById(R.id.ripple);
    }

    @Override
    protected void setView() {
        ripple.setOnRippleCompleteListener(this::next);
        selectCar.setOnClickListener(view -> selectCar(view));
        selectTime.setOnClickListener(view -> selectTime(view));
        carTypeName.setOnClickListener(this::onCarType);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDieselEnginedCar.this, MainActivity.class));
                finish();
            }
        });
        if (getIntent()!=null){
            if (getIntent().hasExtra("orderId")){
                orderId = getIntent().getStringExtra("orderId");
            }
        }
    }

    /**
     * Validates in a fixed order and stops at the first gap with a toast: year, mileage, car
     * model, category. The engine code is optional and sent as typed, possibly empty. Only
     * pinPaiValue is checked because the series and model are set in the same callback.
     */
    public void next(View view) {
        String selectTimes = selectTime.getText().toString();
        String mileages = mileage.getText().toString();
        String engineCodes = engineCode.getText().toString();
        String carTypeNames = carTypeName.getText().toString();
        if (selectTimes.equals("")) {
            ToastUtil.show(this, "请选择出厂年份");
            return;
        }
        if (mileages.equals("")) {
            ToastUtil.show(this, "请输入行驶里程");
            return;
        }
        if (pinPaiValue == null) {
            ToastUtil.show(this, "请选择车型");
            return;
        }

        if (carTypeNames.equals("")) {
            ToastUtil.show(this, "请选择车辆分类");
            return;
        }
        Intent intent = new Intent(ActivityDieselEnginedCar.this, ActivityDieselEnginedCarTwo.class);
        intent.putExtra("time", selectTimes);
        intent.putExtra("km", mileages);
        if (!AppUtil.isNull(orderId)){
            intent.putExtra("orderId",orderId);
        }
        intent.putExtra("engineCode", engineCodes);
        // Maps the category label back to a number: the road-vehicle label gives 1, any other
        // label 2, matching the values onCarType receives.
        intent.putExtra("carType", carTypeNames.equals("道路车辆") ? 1 : 2);
        intent.putExtra("pinPaiId", pinPaiValue.getId());
        intent.putExtra("pinParTxt", pinPaiValue.getTitle());
        intent.putExtra("cheXiId", cheXiValue.getId());
        intent.putExtra("cheXiTxt", cheXiValue.getTitle());
        intent.putExtra("cheXingId", cheXingValue.getId());
        intent.putExtra("cheXingTxt", cheXingValue.getTitle());
        startActivity(intent);
    }

    private void selectCar(View view) {
        // A new dialog is built on every tap and given the current carTypes; a tap before the
        // car/tree reply arrives passes an empty list.
        DialogCarType dialogCarType = new DialogCarType(this, this);
        dialogCarType.showPop(view);
        dialogCarType.setData(carTypes);
        dialogCarType.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
            @Override
            public void onCar(CarType pinPaiValue, CarType cheXiValue, CarType cheXingValue) {
                ActivityDieselEnginedCar.this.pinPaiValue = pinPaiValue;
                ActivityDieselEnginedCar.this.cheXiValue = cheXiValue;
                ActivityDieselEnginedCar.this.cheXingValue = cheXingValue;
                // Shown as brand>series>model; titles A, B and C give "A>B>C".
                carName.setText(pinPaiValue.getTitle() + ">" + cheXiValue.getTitle() + ">" + cheXingValue.getTitle());
            }

            @Override
            public void onAll() {

            }
        });
        AppHelp.keyboardHead(view);
    }

    /**
     * Fetches the three-level brand tree. A reply without a data array, a parse error or a failure
     * leaves carTypes as it is.
     */
    private void getCarType() {
        RequestParams params = new RequestParams("http://api.service.example/api/api/car/tree");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        carType(array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.service.example/api/api/car/tree", ActivityDieselEnginedCar.this);
    }

    /**
     * Builds the top-level brands. A brand gets an index letter only when its simplify value
     * differs from the previous brand's, so a run sharing a letter shows it once: simplify values
     * A, A, B give letters A, null, B. A missing value, read as the text "null", becomes "#" for
     * the first brand of its run.
     */
    private void carType(JSONArray array) {
        String homeLetter = "";
        for (int index = 0; index < array.length(); index++) {
            CarType carType = new CarType();
            JSONObject object1 = array.optJSONObject(index);
            carType.setId(object1.optString("id"));
            carType.setTitle(object1.optString("title"));
            if (!homeLetter.equals(object1.optString("simplify"))) {
                homeLetter = object1.optString("simplify");
                if (object1.optString("simplify") != null && !object1.optString("simplify").equals("null")) {
                    carType.setHomeLetter(object1.optString("simplify"));
                } else {
                    carType.setHomeLetter("#");
                }
            } else {
                carType.setHomeLetter(null);
            }
            carType.setIconLink(object1.optString("logo"));
            carType.setParentId(object1.optString("parentId"));
            // Series and their models hang below as children; a missing children array gives an
            // empty list.
            carType.setChildrenList(getVehicleSystem(object1.optJSONArray("children")));
            carTypes.add(carType);
        }
    }

    /**
     * Second level of the tree; each entry's children become the third level through getModel.
     */
    private List<CarType> getVehicleSystem(JSONArray array) {
        List<CarType> carType = new ArrayList<>();
        for (int index = 0; array != null && index < array.length(); index++) {
            CarType carType1 = new CarType();
            JSONObject object1 = array.optJSONObject(index);
            carType1.setId(object1.optString("id"));
            carType1.setTitle(object1.optString("title"));
            carType1.setParentId(object1.optString("parentId"));
            carType1.setChildrenList(getModel(object1.optJSONArray("children")));
            carType.add(carType1);
        }
        return carType;
    }

    /**
     * Third level of the tree; these entries get no children list of their own.
     */
    private List<CarType> getModel(JSONArray array) {
        List<CarType> carType = new ArrayList<>();
        for (int index = 0; array != null && index < array.length(); index++) {
            CarType carType1 = new CarType();
            JSONObject object1 = array.optJSONObject(index);
            carType1.setId(object1.optString("id"));
            carType1.setTitle(object1.optString("title"));
            carType1.setParentId(object1.optString("parentId"));
            carType.add(carType1);
        }
        return carType;
    }

    /**
     * Year-only picker. With current year Y the preset is 1 Jan of Y. The bounds are built from
     * that calendar: the lower one is 23 Jan of Y-50, and the upper one 31 Dec of Y.
     */
    private void selectTime(View view) {
        Calendar calendar = Calendar.getInstance();
        // Date.getYear counts from 1900, hence the +1900 to get the calendar year.
        calendar.set(calendar.getTime().getYear() + 1900, 0, 1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(calendar.getTime().getYear() + 1900 - 50, 0, 23);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(calendar.getTime().getYear() + 1900, 11, 31);
        // Only the year wheel is enabled by the type flags, and getTimes formats the pick as a
        // four-digit year.
        TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view handed to show below, the tapped selectTime TextView, so the
                // chosen year is written onto it.
                TextView textView = (TextView) v;
                textView.setText(getTimes(date));
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(calendar)
                .setRangDate(calendar1, calendar2)
                .setDecorView(null).build();
        pickerView.show(view);
        AppHelp.keyboardHead(view);
    }

    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * The category dialog reports 1 for road vehicles and any other value for non-road; the label
     * written here is what next maps back to 1 or 2.
     */
    private void onCarType(View view){
        AppHelp.keyboardHead(view);
        LogUtil.d("TAG","打开对话框");
        DialogCarTypeDiesel dialogCarType = new DialogCarTypeDiesel(this, this);
        dialogCarType.showPop(view);
        dialogCarType.setOnCarSelectListener(new DialogCarTypeDiesel.OnCarSelectListener() {
            @Override
            public void onCar(int carType) {
                if (carType==1){
                    carTypeName.setText("道路车辆");
                }else {
                    carTypeName.setText("非道路车辆");
                }
            }
        });
    }

    //根据订单id获取数据
    private void getOrder(String orderId){
        // Reads data.sdiagnosticVO from the order reply: exFactory fills the year field and
        // kilometers the mileage field. A missing record leaves both fields unchanged.
        RequestParams params = new RequestParams("https://api.service.example/api/api/sorder/"+orderId);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject object1 = object.optJSONObject("data");
                    JSONObject object2 = object1.optJSONObject("sdiagnosticVO");
                    if (object2!=null){
                        selectTime.setText(object2.optString("exFactory"));
                        mileage.setText(object2.optString("kilometers"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.service.example/api/api/sorder/",ActivityDieselEnginedCar.this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_diesel_engined_car;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
