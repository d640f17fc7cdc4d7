/*
 * Collects the data for a vehicle diagnosis and passes it to ActivitySelectMeasureType. The data
 * is factory year, mileage, brand > series > model, and engine displacement with its unit. The
 * three-level car list is copied from Zalrelia.carTypes when that is non-empty; otherwise it is
 * fetched and parsed here into CarType nodes. DialogCarType shows that list and fills the three
 * selection fields, which next() checks before building the intent. When an "orderId" extra is
 * present, the year and mileage are prefilled from that order, and the id is passed on.
 */
package com.evvibex.ui.support.activity.car;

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
import com.evvibex.util.DialogSelectDisplancementUnit;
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

/**
 * 录入车辆信息
 */
public class ActivityInputCarInfo extends ActivityBase {
    /**
     * 选择出厂年份、选择车型、行驶里程、排量
     */
    LinearLayout selectCar;
    /**
     * The text shown in displacementUnit ("L" or "T" after a choice) is sent as the "unit" extra
     * exactly as shown.
     */
    TextView selectTime, carName, exit, displacementUnit;//排量单位
    EditText mileage, displacement;
    RippleView ripple;
    /**
     * Stays empty unless an "orderId" extra arrives. It is then forwarded by next() and used to
     * prefill the form.
     */
    String orderId = "";

    /**
     * Top level holds the brands. Each brand's children are series, and each series' children are
     * models.
     */
    List<CarType> carTypes = new ArrayList<>();

    @Override
    protected void initView() {
        // The shared list is used when it already holds entries. Otherwise the tree is fetched,
        // and the result is added only to this screen's list.
        if (Zalrelia.carTypes.size() > 0) {
            carTypes.addAll(Zalrelia.carTypes);
        } else {
            getCarType();
        }
        exit = findViewById(R.id.exit);
        selectTime = findViewById(R.id.selectTime);
        selectCar = findViewById(R.id.selectCar);
        carName = findViewById(R.id.carName);
        mileage = findViewById(R.id.mileage);
        displacement = findViewById(R.id.displacement);
        displacementUnit = findViewById(R.id.displacementUnit);
        ripple = findViewById(R.id.ripple);
    }

    @Override
    protected void setView() {
        ripple.setOnRippleCompleteListener((RippleView rippleView) -> next(rippleView));
        selectCar.setOnClickListener((View view) -> selectCar(view));
        selectTime.setOnClickListener((View view) -> selectTime(view));
        displacementUnit.setOnClickListener((View view) -> selectDisUnit(view));
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityInputCarInfo.this, MainActivity.class));
                finish();
            }
        });
        // The order is loaded in the background. Its year and mileage overwrite the fields only if
        // the response arrives.
        if (getIntent() != null && getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
            getOrder(orderId);
        }
    }

    /**
     * Brand, series and model chosen in DialogCarType. All three are assigned together in onCar.
     */
    CarType pinPaiValue;
    CarType cheXiValue;
    CarType cheXingValue;

    /**
     * Checks the fields in a fixed order and reports only the first missing one. Year, mileage,
     * car and displacement must all be non-empty.
     */
    public void next(View view) {
        String times = selectTime.getText().toString();
        String km = mileage.getText().toString();
        String displacementValue = displacement.getText().toString();
        if (times.equals("")) {
            ToastUtil.show(this, "请选择出厂年份");
            return;
        }
        if (km.equals("")) {
            ToastUtil.show(this, "请输入行驶里程");
            return;
        }
        // Only the brand is checked. Series and model are read without a check because onCar
        // assigns all three at once.
        if (pinPaiValue == null) {
            ToastUtil.show(this, "请选择车型");
            return;
        }
        if (displacementValue.equals("")) {
            ToastUtil.show(this, "请输入发动机排量");
            return;
        }
        // This screen is not finished, so returning from the next screen keeps the entered values.
        Intent intent = new Intent(this, ActivitySelectMeasureType.class);
        intent.putExtra("time", times);
        intent.putExtra("km", km);
        intent.putExtra("displacementValue", displacementValue);
        intent.putExtra("unit", displacementUnit.getText().toString());
        if (!AppUtil.isNull(orderId)) {
            intent.putExtra("orderId", orderId);
        }
        intent.putExtra("pinPaiId", pinPaiValue.getId());
        intent.putExtra("pinParTxt", pinPaiValue.getTitle());
        intent.putExtra("cheXiId", cheXiValue.getId());
        intent.putExtra("cheXiTxt", cheXiValue.getTitle());
        intent.putExtra("cheXingId", cheXingValue.getId());
        intent.putExtra("cheXingTxt", cheXingValue.getTitle());
        startActivity(intent);
    }

    private void selectCar(View view) {
        // The dialog receives the list as it is at this moment. If the fetch has not finished yet,
        // it gets whatever has been parsed so far.
        DialogCarType dialogCarType = new DialogCarType(this, this);
        dialogCarType.showPop(view);
        dialogCarType.setData(carTypes);
        dialogCarType.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
            @Override
            public void onCar(CarType pinPaiValue, CarType cheXiValue, CarType cheXingValue) {
                ActivityInputCarInfo.this.pinPaiValue = pinPaiValue;
                ActivityInputCarInfo.this.cheXiValue = cheXiValue;
                ActivityInputCarInfo.this.cheXingValue = cheXingValue;
                carName.setText(pinPaiValue.getTitle() + ">" + cheXiValue.getTitle() + ">" + cheXingValue.getTitle());

            }

            @Override
            public void onAll() {

            }
        });
        AppHelp.keyboardHead(view);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_input_car_info;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Loads the car tree with GET and parses the "data" array into carTypes. Failures are ignored,
     * leaving the list as it was.
     */
    private void getCarType() {
        final String urlStr = "http://api.vendor.example/api/api/car/tree";
        RequestParams params = new RequestParams(urlStr);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.optJSONArray("data");
                    carType(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, urlStr, this);
    }


    /**
     * Builds brand nodes in response order. homeLetter is set only on the first brand of each run
     * of equal "simplify" values. For example, simplify values A, A, B produce letters "A", null,
     * "B".
     */
    private void carType(JSONArray array) {
        String homeLetter = "";
        for (int i = 0; i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject object = array.optJSONObject(i);
            carType.setId(object.optString("id"));
            carType.setTitle(object.optString("title"));
            //设置字母
            if (!homeLetter.equals(object.optString("simplify"))) {
                homeLetter = object.optString("simplify");
                // optString turns a JSON null into the text "null". Such brands are grouped under
                // "#".
                if (object.optString("simplify") != null && !object.optString("simplify").equals("null")) {
                    carType.setHomeLetter(object.optString("simplify"));
                } else {
                    carType.setHomeLetter("#");
                }
            } else {
                carType.setHomeLetter(null);
            }
            carType.setIconLink(object.optString("logo"));
            carType.setParentId(object.optString("parentId"));
            carType.setChildrenList(getVehicleSystem(object.optJSONArray("children")));
            carTypes.add(carType);
        }
    }

    /**
     * Builds the series level. A missing "children" array yields an empty list instead of failing.
     */
    private List<CarType> getVehicleSystem(JSONArray array) {
        List<CarType> carTypes = new ArrayList<>();
        for (int h = 0; array != null && h < array.length(); h++) {
            CarType carType = new CarType();
            JSONObject object = array.optJSONObject(h);
            carType.setId(object.optString("id"));
            carType.setTitle(object.optString("title"));
            carType.setParentId(object.optString("parentId"));
            carType.setChildrenList(getModel(object.optJSONArray("children")));
            carTypes.add(carType);
        }
        return carTypes;
    }

    /**
     * Builds the model level, which has no further children.
     */
    private List<CarType> getModel(JSONArray array) {
        List<CarType> carTypes = new ArrayList<>();
        for (int j = 0; array != null && j < array.length(); j++) {
            CarType carTypeS = new CarType();
            JSONObject object = array.optJSONObject(j);
            carTypeS.setId(object.optString("id"));
            carTypeS.setTitle(object.optString("title"));
            carTypeS.setParentId(object.optString("parentId"));
            carTypes.add(carTypeS);
        }
        return carTypes;
    }

    //选择出厂年份
    private void selectTime(View view) {
        // Date.getYear counts from 1900, so adding 1900 gives the current year Y. The picker opens
        // at the start of Y and allows years from Y-50 through Y.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.getTime().getYear() + 1900, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.getTime().getYear() + 1900 - 50, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.getTime().getYear() + 1900, 11, 31);
        // Casts the callback view to TextView and writes the chosen year into it, relying on that
        // view being selectTime, the one passed to show.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xff444444)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show(view);
        AppHelp.keyboardHead(view);
    }

    /**
     * Formats the picked date as a four-digit year, which is what next() sends as "time".
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String time = format.format(date);
        return time;
    }

    private void selectDisUnit(View view) {
        TextView textView = (TextView) view;
        DialogSelectDisplancementUnit dialogSelectDisplancementUnit = new DialogSelectDisplancementUnit(this, this);
        dialogSelectDisplancementUnit.setOnCarSelectListener(new DialogSelectDisplancementUnit.OnCarSelectListener() {
            @Override
            public void onCar(int unit) {
                // Unit 1 shows "L" and unit 2 shows "T". Any other value leaves the current text.
                if (unit == 1) {
                    textView.setText("L");
                } else if (unit == 2) {
                    textView.setText("T");
                }
            }
        });
        dialogSelectDisplancementUnit.showPop(view);
    }

    /**
     * Fetches the order and copies "exFactory" and "kilometers" from data.sdiagnosticVO into the
     * year and mileage fields.
     */
    private void getOrder(String orderId) {
        String url = "https://api.vendor.example/api/api/sorder/" + orderId;
        RequestParams params = new RequestParams(url);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    object = object.optJSONObject("data");
                    // A missing "data" or "sdiagnosticVO" object leaves the fields untouched.
                    object = object == null ? null : object.optJSONObject("sdiagnosticVO");
                    if (object != null) {
                        selectTime.setText(object.optString("exFactory"));
                        mileage.setText(object.optString("kilometers"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.vendor.example/api/api/sorder/", this);
    }
}
