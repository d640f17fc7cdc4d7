/*
 * Lets the user fill in and submit a treatment case for one vehicle: factory year, mileage, brand,
 * series and model, displacement, diagnostic method, measured values before and after treatment, a
 * plan text and uploaded images. Setup starts several independent GET requests (method list, car
 * tree, after-treatment rows, and in edit mode the stored case), and their callbacks fill shared
 * fields and lists. The radio group is the hub: checking a button picks a Method from mList and
 * rebuilds the before-treatment rows from the current value fields. Edits in either row list write
 * back into the before and after value fields, which updataCase validates and posts as JSON to
 * create or update the case. carType 1 takes the gasoline path with more required inputs, and any
 * other value takes the diesel path.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.entity.CarType;
import com.evvibex.ui.support.entity.Method;
import com.evvibex.ui.support.entity.SubmitValueItem;
import com.evvibex.ui.user.adapter.AdapterCaseImage;
import com.evvibex.ui.user.adapter.AdapterSubmitValue;
import com.evvibex.ui.user.entity.CaseImage;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCarType;
import com.evvibex.util.DialogSelectDisplancementUnit;
import com.evvibex.util.DialogSelectImageType;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivityAddCase extends BaseActivty {
    /**
     * Text inputs for mileage, displacement amount and the treatment plan; their text is read only
     * when the case is submitted.
     */
    EditText mileage, displacement, content;
    RadioGroup radioGroup;
    TextView selectTime, carName, selectDisplacement;
    /**
     * Rows for factory year, mileage and displacement, hidden by setCarType for any carType other
     * than 1.
     */
    LinearLayout selectCar, timeViewA, timeViewB, kmViewA, kmViewB, displacementViewA, displacementViewB;
    RecyclerView recy, imageRecy, recyAfter;
    AdapterCaseImage adapterCaseImage;
    RippleView submit;
    /**
     * The five method choices; button typeN stands for mList index N-1, so at most five methods
     * can be chosen.
     */
    RadioButton type1, type2, type3, type4, type5;
    /**
     * Brand level of the car tree, filled once by getCarType and handed to the car dialog; it
     * stays empty until that request answers.
     */
    List<CarType> carTypes = new ArrayList<>();
    /**
     * Selected brand, series and model. All three are always assigned together, and submit checks
     * only cheXingValue before reading all three.
     */
    CarType pinPaiValue, cheXiValue, cheXingValue;
    AdapterSubmitValue adapterSubmitValue, afterAdapterSubmitValue;
    /**
     * Row lists backing the before and after adapters; the adapters keep these same instances, so
     * changes become visible once the lists are changed in place and notified.
     */
    List<SubmitValueItem> valueList = new ArrayList<>(), afterValueList = new ArrayList<>();
    /**
     * Case images. One add tile is appended first and real images are always inserted at index 0,
     * so the add tile stays last and size() - 1 is the number of real images.
     */
    List<CaseImage> caseImages = new ArrayList<>();
    /**
     * Vehicle kind from the intent: 1 selects the gasoline URLs and rules, and any other value,
     * including the default 0, falls into the diesel branches.
     */
    int carType = 0;
    /**
     * Method chosen in the radio group; it stays null until a button matching a loaded method is
     * checked, and submit refuses to post while it is null.
     */
    Method method;
    /**
     * Before-treatment readings shared by the row edit listener, the loaders and submit. An empty
     * string means nothing was entered and fails the checks in isYes.
     */
    String coValue = "", hcValue = "", lambdaValue = "", noxValue = "", smokePmValue = "";
    /**
     * After-treatment readings, kept in the same way as the before values but fed by the after row
     * list.
     */
    String coValueAfter = "", hcValueAfter = "", lambdaValueAfter = "", noxValueAfter = "", smokePmValueAfter = "";
    /**
     * orderId links the case to a diagnosis order; a non-empty id puts the screen in edit mode and
     * switches submit to the update endpoint.
     */
    String orderId = "", id = "";
    /**
     * Methods in server order; list index i maps to radio button type(i+1).
     */
    List<Method> mList = new ArrayList<>();

    /**
     * Views and adapters must exist before setView attaches listeners and starts requests, hence
     * this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        // Reads the launch extras first, because carType picks the title and later the request
        // URLs and visible fields.
        if (getIntent() != null) {
            carType = getIntent().getIntExtra("carType", 0);
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getStringExtra("orderId");
            }
        }
        // titleTxt is not declared here; for carType 1 it is set to the gasoline label, and for
        // every other value to the diesel label.
        titleTxt = carType == 1 ? "汽油车" : "柴油车";
        selectTime = findViewById(R.id.selectTime);
        mileage = findViewById(R.id.mileage);
        selectCar = findViewById(R.id.selectCar);
        carName = findViewById(R.id.carName);
        displacement = findViewById(R.id.displacement);
        selectDisplacement = findViewById(R.id.selectDisplacement);
        timeViewA = findViewById(R.id.timeViewA);
        timeViewB = findViewById(R.id.timeViewB);
        kmViewA = findViewById(R.id.kmViewA);
        kmViewB = findViewById(R.id.kmViewB);
        displacementViewA = findViewById(R.id.displacementViewA);
        displacementViewB = findViewById(R.id.displacementViewB);
        radioGroup = findViewById(R.id.radioGroup);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        type3 = findViewById(R.id.type3);
        type4 = findViewById(R.id.type4);
        type5 = findViewById(R.id.type5);
        content = findViewById(R.id.content);
        recy = findViewById(R.id.recy);
        recyAfter = findViewById(R.id.recyAfter);
        // Each adapter wraps the field list itself, not a copy, so later clear/add calls on these
        // lists followed by notify reach the screen.
        adapterSubmitValue = new AdapterSubmitValue(valueList);
        afterAdapterSubmitValue = new AdapterSubmitValue(afterValueList);
        imageRecy = findViewById(R.id.imageRecy);
        adapterCaseImage = new AdapterCaseImage(this, caseImages);
        submit = findViewById(R.id.submit);
    }

    @Override
    protected void setView() {
        // The method list and the car tree load in parallel; nothing here waits for either, so the
        // radio buttons and car dialog work on whatever has arrived by then.
        getData();
        getCarType();
        selectTime.setOnClickListener(this::selectTime);
        selectCar.setOnClickListener(this::selectCar);
        selectDisplacement.setOnClickListener(this::selectDisUnit);
        submit.setOnRippleCompleteListener(this::updataCase);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button id to a method index. methodAt yields null if that many
                // methods have not loaded yet, for example index 3 while mList holds two entries.
                switch (i) {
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
                if (method == null) {
                    return;
                }
                // Rebuilds the before rows for the new method; getData appends, so clearing first
                // keeps rows from two methods from piling up. The row values come from the current
                // before fields, so entered or loaded readings carry over.
                valueList.clear();
                getData(method.getThresholdSet());
            }
        });


        // Each list has its own vertical scrolling turned off; the images use a three-column grid.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterSubmitValue);

        recyAfter.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyAfter.setItemAnimator(new DefaultItemAnimator());
        recyAfter.setAdapter(afterAdapterSubmitValue);

        imageRecy.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imageRecy.setItemAnimator(new DefaultItemAnimator());
        imageRecy.setAdapter(adapterCaseImage);
        adapterCaseImage.setOnSelectImage(new AdapterCaseImage.OnSelectImage() {
            @Override
            public void onSelect() {
                DialogSelectImageType dialogSelectImageType = new DialogSelectImageType(ActivityAddCase.this, ActivityAddCase.this);
                // Passes the number of real images, since caseImages always holds one extra add
                // tile.
                dialogSelectImageType.showPop(imageRecy, caseImages.size() - 1);
            }
        });
        adapterSubmitValue.setOnEditChangeListener(new AdapterSubmitValue.OnEditChangeListener() {
            @Override
            public void onEditChange(String value, int position) {
                // Looks up the edited row's key and stores the text in the matching before field;
                // keys outside these five are ignored.
                switch (valueList.get(position).getKey()) {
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
                    case "smokePm":
                        smokePmValue = value;
                        break;
                }
            }

        });

        // Same mapping as above, but for the after list and the after fields.
        afterAdapterSubmitValue.setOnEditChangeListener(new AdapterSubmitValue.OnEditChangeListener() {
            @Override
            public void onEditChange(String value, int position) {
                switch (afterValueList.get(position).getKey()) {
                    case "lambda":
                        lambdaValueAfter = value;
                        break;
                    case "hc":
                        hcValueAfter = value;
                        break;
                    case "co":
                        coValueAfter = value;
                        break;
                    case "nox":
                        noxValueAfter = value;
                        break;
                    case "smokePm":
                        smokePmValueAfter = value;
                        break;
                }
            }

        });
        // Hides the gasoline-only rows and the last three method buttons when the vehicle is not
        // gasoline.
        setCarType();
        // Adds the add tile before any image can be inserted, which keeps it last in the list.
        initCaseImage();
        // With an id extra the stored case is loaded, and that callback then calls getAfterList so
        // the after rows pick up the stored after values. Without it the after rows are built at
        // once, holding empty values.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
            getCaseInfo();
        } else {
            getAfterList();
        }

    }

    /**
     * 根据车型设置对应
     */
    private void setCarType() {
        // Only carType 1 keeps all five method buttons and the year, mileage and displacement
        // rows; submit likewise requires those three inputs only for carType 1.
        if (carType != 1) {
            type1.setVisibility(View.VISIBLE);
            type2.setVisibility(View.VISIBLE);
            type3.setVisibility(View.GONE);
            type4.setVisibility(View.GONE);
            type5.setVisibility(View.GONE);
            timeViewA.setVisibility(View.GONE);
            timeViewB.setVisibility(View.GONE);
            kmViewA.setVisibility(View.GONE);
            kmViewB.setVisibility(View.GONE);
            displacementViewA.setVisibility(View.GONE);
            displacementViewB.setVisibility(View.GONE);
        }
    }

    /**
     * 选择品牌，车系，车型
     */
    private void selectCar(View view) {
        // The dialog receives carTypes as it is at this moment, so it is empty if the tree request
        // has not answered yet.
        DialogCarType dialogCarType = new DialogCarType(this, this);
        dialogCarType.showPop(view);
        dialogCarType.setData(carTypes);
        dialogCarType.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
            @Override
            public void onCar(CarType pinPaiValue, CarType cheXiValue, CarType cheXingValue) {
                // Stores all three levels at once and shows them as brand>series>model.
                ActivityAddCase.this.pinPaiValue = pinPaiValue;
                ActivityAddCase.this.cheXiValue = cheXiValue;
                ActivityAddCase.this.cheXingValue = cheXingValue;
                carName.setText(pinPaiValue.getTitle() + ">" + cheXiValue.getTitle() + ">" + cheXingValue.getTitle());
            }

            @Override
            public void onAll() {

            }
        });
    }

    /**
     * 获取车型信息
     */
    private void getCarType() {
        // Fetches the brand/series/model tree once; a failed request or bad JSON leaves carTypes
        // empty.
        String url = "http://api.app.example/api/api/car/tree";
        RequestParams mRequestParams = new RequestParams(url);
        Model model = new Model();
        model.sendGet(mRequestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.optJSONArray("data");
                    carType(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, url, this);
    }

    /**
     * Turns the top-level array into brand entries in carTypes, descending two levels through
     * children. The local variable carType shadows the int field of the same name inside the loop.
     */
    private void carType(JSONArray data) {
        // Holds the previous brand's simplify value, so the index letter goes only on the first
        // brand of each run of equal values.
        String simplify = "";
        for (int i = 0; i < data.length(); i++) {
            CarType carType = new CarType();
            JSONObject optJSONObject = data.optJSONObject(i);
            carType.setId(optJSONObject.optString("id"));
            carType.setTitle(optJSONObject.optString("title"));
            // Example: simplify values A, A, B give letters A, null, B. A brand whose simplify is
            // empty matches the initial "" and gets a null letter as well.
            if (!simplify.equals(optJSONObject.optString("simplify"))) {
                simplify = optJSONObject.optString("simplify");
                // optString returns the text "null" when the JSON value is null, and such brands
                // get the letter "#".
                if (optJSONObject.optString("simplify") == null || optJSONObject.optString("simplify").equals("null")) {
                    carType.setHomeLetter("#");
                } else {
                    carType.setHomeLetter(optJSONObject.optString("simplify"));
                }
            } else {
                carType.setHomeLetter(null);
            }
            carType.setIconLink(optJSONObject.optString("logo"));
            carType.setParentId(optJSONObject.optString("parentId"));
            // Series come from this brand's children array, and each series in turn holds its
            // models.
            List<CarType> systemList = getVehicleSystem(optJSONObject.optJSONArray("children"));
            carType.setChildrenList(systemList);
            carTypes.add(carType);
        }

    }


    /**
     * 获取车系列信息
     */
    private List<CarType> getVehicleSystem(JSONArray carList) {
        List<CarType> list = new ArrayList<>();
        // The null test in the loop condition makes a missing children array give an empty list.
        for (int i = 0; carList != null && i < carList.length(); i++) {
            CarType carType = new CarType();
            JSONObject optJSONObject = carList.optJSONObject(i);
            carType.setId(optJSONObject.optString("id"));
            carType.setTitle(optJSONObject.optString("title"));
            carType.setParentId(optJSONObject.optString("parentId"));
            // Models are the leaf level; getModel reads no further children.
            List<CarType> systemList = getModel(optJSONObject.optJSONArray("children"));
            carType.setChildrenList(systemList);

            list.add(carType);
        }
        return list;
    }

    /**
     * Builds the leaf entries (models) with id, title and parentId only, and returns an empty list
     * for a null array.
     */
    private List<CarType> getModel(JSONArray carList) {
        List<CarType> list = new ArrayList<>();
        for (int i = 0; carList != null && i < carList.length(); i++) {
            CarType carType = new CarType();
            JSONObject optJSONObject = carList.optJSONObject(i);
            carType.setId(optJSONObject.optString("id"));
            carType.setTitle(optJSONObject.optString("title"));
            carType.setParentId(optJSONObject.optString("parentId"));

            list.add(carType);
        }
        return list;
    }

    /**
     * 选择出厂日期
     */
    private void selectTime(View view) {
        Calendar selectedDate = Calendar.getInstance();
        // Picker starts at month index 0, day 1 of the current year; Date.getYear counts from
        // 1900, hence the + 1900.
        selectedDate.set(selectedDate.getTime().getYear() + 1900, 0, 1);
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Lower bound is 50 years back, month index 0, day 23; upper bound is month 11, day 31 of
        // the current year. With only the year column shown, the choice is effectively one of
        // those 51 years.
        startDate.set(selectedDate.getTime().getYear() + 1900 - 50, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.getTime().getYear() + 1900, 11, 31);
        // The select callback casts v to TextView and writes the year into it, so show must be
        // handed the TextView that should receive the year.
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                ((TextView) v).setText(getTimes(date));
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})//年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvCustomTime.show(view);
    }

    /**
     * Formats only the four-digit year in the default locale, the same form getOrder and
     * carTypeOne put into selectTime.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * 排量单位选择
     */
    private void selectDisUnit(View view) {
        // The clicked view is selectDisplacement; its text becomes the unit sent as
        // displacementUnit.
        TextView tvc = (TextView) view;
        DialogSelectDisplancementUnit dialogSelectDisplancementUnit = new DialogSelectDisplancementUnit(this, this);
        dialogSelectDisplancementUnit.setOnCarSelectListener(new DialogSelectDisplancementUnit.OnCarSelectListener() {
            @Override
            public void onCar(int op) {
                // Option 1 sets L and option 2 sets T; any other code leaves the text unchanged.
                if (op == 1) {
                    tvc.setText("L");
                } else if (op == 2) {
                    tvc.setText("T");
                }
            }
        });
        dialogSelectDisplancementUnit.showPop(view);
    }


    /**
     * 获取诊断订单信息
     */
    private void getOrder(String id) {
        // Prefills the form from a diagnosis order; the fields sit under data.sdiagnosticVO, and
        // the callback stops if that object is absent.
        String url = "https://api.app.example/api/api/sorder/" + id;
        RequestParams mRequestParams = new RequestParams(url);
        Model model = new Model();
        model.sendGet(mRequestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject optJSONObject = data.optJSONObject("sdiagnosticVO");
                    if (optJSONObject == null) {
                        return;
                    }
                    selectTime.setText(optJSONObject.optString("exFactory"));
                    mileage.setText(optJSONObject.optString("kilometers"));
                    String methodId = optJSONObject.optString("diagnosticMethod");
                    // The before values are assigned before a radio button is checked, because
                    // checking fires the group listener, which rebuilds the rows from these
                    // fields.
                    coValue = optJSONObject.optString("co");
                    hcValue = optJSONObject.optString("hc");
                    noxValue = optJSONObject.optString("nox");
                    smokePmValue = optJSONObject.optString("smokePm");
                    lambdaValue = optJSONObject.optString("lambda");
                    // Matching uses mList, so a button is checked only if the method list from
                    // getData has already arrived; setValue calls this loader only after it has.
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.app.example/api/api/sorder/", ActivityAddCase.this);
    }


    /**
     * 根据记录获取诊断结果信息
     */
    private void getRecordInfo(String recordId) {
        String url;
        RequestParams mRequestParams = null;
        // The store endpoint is chosen by vehicle kind: 1 is gasoline and 2 is diesel.
        if (carType == 1) {
            url = "http://api.app.example/api/api/diagnostic/gasoline/store/" + recordId;
            mRequestParams = new RequestParams(url);
        } else if (carType == 2) {
            url = "http://api.app.example/api/api/diagnostic/diesel/store/" + recordId;
            mRequestParams = new RequestParams(url);
        }
        Model model = new Model();
        model.sendGet(mRequestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Gasoline results are nested under data.result and parsed by carTypeOne; diesel
                // results are read straight from data.
                if (carType == 1) {
                    carTypeOne(result);
                } else {
                    // Diesel records supply only nox and smokePm, which are set before the method
                    // button so the rebuilt rows show them.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject("data");
                        String methodId = data.optString("diagnosticMethod");
                        noxValue = data.optString("nox");
                        smokePmValue = data.optString("smokePm");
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
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.app.example/api/api/diagnostic/gasoline/store", ActivityAddCase.this);
    }

    /**
     * 汽油车放诊断数据
     */
    private void carTypeOne(String result) {
        try {
            // Fills the whole form from a gasoline diagnostic record: year, mileage, car,
            // displacement, before values and method.
            JSONObject data = new JSONObject(result).optJSONObject("data");
            JSONObject optJSONObject = data.optJSONObject("result");
            selectTime.setText(optJSONObject.optString("exFactory"));
            mileage.setText(optJSONObject.optString("kilometers"));
            // The car levels are built from the record's ids and names and not looked up in
            // carTypes, so they work even before the tree has loaded.
            pinPaiValue = new CarType();
            pinPaiValue.setId(optJSONObject.optString("brandId"));
            pinPaiValue.setTitle(optJSONObject.optString("brandName"));
            cheXiValue = new CarType();
            cheXiValue.setTitle(optJSONObject.optString("seriesName"));
            cheXiValue.setId(optJSONObject.optString("seriesId"));
            cheXingValue = new CarType();
            cheXingValue.setTitle(optJSONObject.optString("modelName"));
            cheXingValue.setId(optJSONObject.optString("modelId"));
            carName.setText(pinPaiValue.getTitle() + ">" + cheXiValue.getTitle() + ">" + cheXingValue.getTitle());
            // The unit is copied only when a displacement is present; otherwise the amount is
            // cleared and the unit label keeps its current text.
            if (!AppUtil.isNull(optJSONObject.optString("displacement"))) {
                displacement.setText(optJSONObject.optString("displacement"));
                selectDisplacement.setText(optJSONObject.optString("displacementUnit"));
            } else {
                displacement.setText("");
            }
            String methodId = "";
            JSONArray optJSONArray = optJSONObject.optJSONArray("resultVOList");
            // Only the first entry of resultVOList is read. If the list is missing or empty,
            // methodId stays empty and no button is checked unless a method's id is empty.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                JSONObject jo = optJSONArray.optJSONObject(0);
                coValue = jo.optString("co");
                hcValue = jo.optString("hc");
                noxValue = jo.optString("nox");
                lambdaValue = jo.optString("lambda");
                methodId = jo.optString("diagnosticMethod");
            }
            // Runs after the values above are assigned, so checking a button rebuilds the before
            // rows with them.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取案例信息
     */
    private void getCaseInfo() {
        // Loads an existing case for editing; the response keeps before and after readings in
        // separate Before/After fields.
        String url = "http://api.app.example/api/api/case/" + id;
        RequestParams mRequestParams = new RequestParams(url);
        Model model = new Model();
        model.sendGet(mRequestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Rebuilds the three car levels from stored ids and names, which is enough for
                    // submit to pass its car check.
                    pinPaiValue = new CarType();
                    pinPaiValue.setId(data.optString("brandId"));
                    pinPaiValue.setTitle(data.optString("brandName"));
                    cheXiValue = new CarType();
                    cheXiValue.setTitle(data.optString("seriesName"));
                    cheXiValue.setId(data.optString("seriesId"));
                    cheXingValue = new CarType();
                    cheXingValue.setTitle(data.optString("modelName"));
                    cheXingValue.setId(data.optString("modelId"));
                    carName.setText(pinPaiValue.getTitle() + ">" + cheXiValue.getTitle() + ">" + cheXingValue.getTitle());

                    // Both value sets are assigned before the method button is checked and before
                    // getAfterList runs, since both rebuild rows from these fields.
                    coValue = data.optString("coBefore");
                    hcValue = data.optString("hcBefore");
                    noxValue = data.optString("noxBefore");
                    smokePmValue = data.optString("smokePmBefore");
                    lambdaValue = data.optString("lambdaBefore");

                    coValueAfter = data.optString("coAfter");
                    hcValueAfter = data.optString("hcAfter");
                    noxValueAfter = data.optString("noxAfter");
                    smokePmValueAfter = data.optString("smokePmAfter");
                    lambdaValueAfter = data.optString("lambdaAfter");
                    // Checking a button rebuilds the before rows; this needs mList to be loaded
                    // already, because getData runs in parallel with this request.
                    for (int i = 0; i < mList.size(); i++) {
                        if (data.optString("diagnosticMethod").equals(mList.get(i).getId())) {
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
                    // Builds the after rows now that the after fields hold the stored values.
                    getAfterList();
                    content.setText(data.optString("governancePlan"));

                    if (!AppUtil.isNull(data.optString("displacement"))) {
                        displacement.setText(data.optString("displacement"));
                        selectDisplacement.setText(data.optString("displacementUnit"));
                    } else {
                        displacement.setText("");
                    }
                    // Each URL is inserted at index 0, so the stored order is reversed and the add
                    // tile stays last: [a, b] becomes [b, a, add].
                    JSONArray optJSONArray = data.optJSONArray("imgUrls");
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            CaseImage caseImage = new CaseImage();
                            caseImage.setImageLink(optJSONArray.optString(i));
                            caseImages.add(0, caseImage);
                        }
                        adapterCaseImage.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.app.example/api/api/case/", ActivityAddCase.this);
    }

    /**
     * 获取诊断所需要填的数据
     */
    private void getData() {
        // Loads the diagnostic methods for this vehicle kind; each entry has an id, a name and a
        // thresholdSet array that defines its input rows.
        String url = "http://api.app.example/api/api/threshold/set/" + carType;
        RequestParams mRequestParams = new RequestParams(url);
        Model model = new Model();
        model.sendGet(mRequestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.optJSONArray("data");
                    // Appends to mList without clearing it, which holds because this request is
                    // made once per screen.
                    for (int i = 0; i < data.length(); i++) {
                        Method method = new Method();
                        JSONObject jo = data.getJSONObject(i);
                        method.setId(jo.optString("methodId"));
                        method.setName(jo.optString("methodName"));
                        method.setThresholdSet(jo.optJSONArray("thresholdSet"));
                        mList.add(method);
                    }
                    // Runs only after the full list is parsed, so the labels and any order or
                    // record lookup see every method.
                    setValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.app.example/api/api/threshold/set", ActivityAddCase.this);

    }

    /**
     * Labels up to five buttons with method names in list order; methods past the fifth get no
     * button.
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
        // Order prefill runs only after the methods are known, because it checks a button by
        // matching the method id in mList. A record extra takes precedence over the plain order
        // lookup.
        if (!AppUtil.isNull(orderId)) {
            if (getIntent().hasExtra("record")) {
                getRecordInfo(getIntent().getStringExtra("record"));
            } else {
                getOrder(orderId);
            }
        }
    }

    /**
     * Bounds-checked lookup: returns null rather than throwing when the method list is shorter
     * than the button index, for example while it is still loading.
     */
    private Method methodAt(int index) {
        return index < mList.size() ? mList.get(index) : null;
    }

    /**
     * Appends one input row per threshold entry to valueList and notifies the adapter; callers
     * clear the list first.
     */
    private void getData(JSONArray thresholdSet) {
        for (int i = 0; i < thresholdSet.length(); i++) {
            SubmitValueItem item = new SubmitValueItem();
            JSONObject jo = thresholdSet.optJSONObject(i);
            item.setKey(jo.optString("key"));
            item.setDiagnosisKey(jo.optString("label"));
            item.setDiagnosticMethod(jo.optString("diagnosticMethod"));
            // Prefills the row from the before field of the same key; a key outside these five
            // leaves the row without a value.
            switch (jo.optString("key")) {
                case "lambda":
                    item.setDiagnosisValue(lambdaValue);
                    break;
                case "hc":
                    item.setDiagnosisValue(hcValue);
                    break;
                case "co":
                    item.setDiagnosisValue(coValue);
                    break;
                case "nox":
                    item.setDiagnosisValue(noxValue);
                    break;
                case "smokePm":
                    item.setDiagnosisValue(smokePmValue);
                    break;
            }
            item.setDiagnosisUnit(jo.optString("unit"));
            // Row order follows the server's thresholdSet order, and the edit listener looks up a
            // row's key by this position.
            valueList.add(item);
        }
        adapterSubmitValue.notifyDataSetChanged();
    }

    /**
     * 获取治理后诊断项数据
     */
    private void getAfterList() {
        // Cleared before the request, so calling it again while editing replaces the after rows
        // instead of adding to them.
        afterValueList.clear();
        String url = "http://api.app.example/api/api/threshold/case/" + carType;
        RequestParams mRequestParams = new RequestParams(url);
        Model model = new Model();
        model.sendGet(mRequestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SubmitValueItem item = new SubmitValueItem();
                        // The after rows carry no key from the server, so the key is derived from
                        // the label text; both NOx spellings map to nox.
                        switch (jsonObject1.optString("label")) {
                            case "λ值":
                                item.setKey("lambda");
                                item.setDiagnosisKey(jsonObject1.optString("label"));
                                item.setDiagnosticMethod("");
                                item.setDiagnosisValue(lambdaValueAfter);
                                item.setDiagnosisUnit(jsonObject1.optString("unit"));
                                break;
                            case "HC值":
                                item.setKey("hc");
                                item.setDiagnosisKey(jsonObject1.optString("label"));
                                item.setDiagnosticMethod("");
                                item.setDiagnosisValue(hcValueAfter);
                                item.setDiagnosisUnit(jsonObject1.optString("unit"));
                                break;
                            case "CO值":
                                item.setKey("co");
                                item.setDiagnosisKey(jsonObject1.optString("label"));
                                item.setDiagnosticMethod("");
                                item.setDiagnosisValue(coValueAfter);
                                item.setDiagnosisUnit(jsonObject1.optString("unit"));
                                break;
                            case "NOx值":
                            case "氮氧化物NOx":
                                item.setKey("nox");
                                item.setDiagnosisKey(jsonObject1.optString("label"));
                                item.setDiagnosticMethod("");
                                item.setDiagnosisValue(noxValueAfter);
                                item.setDiagnosisUnit(jsonObject1.optString("unit"));
                                break;
                            case "烟度PM（100%）":
                                item.setKey("smokePm");
                                item.setDiagnosisKey(jsonObject1.optString("label"));
                                item.setDiagnosticMethod("");
                                item.setDiagnosisValue(smokePmValueAfter);
                                item.setDiagnosisUnit(jsonObject1.optString("unit"));
                                break;
                        }
                        // Every entry is added, including one whose label matches no case; such a
                        // row keeps its defaults with no key or value set.
                        afterValueList.add(item);
                    }
                    afterAdapterSubmitValue.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.app.example/api/api/threshold/case", ActivityAddCase.this);
    }

    /**
     * 添加用于选择图片的item
     */
    private void initCaseImage() {
        // Creates the single add tile (isAdd true) that opens image selection; submit skips it
        // when collecting URLs.
        CaseImage caseImage = new CaseImage();
        caseImage.setAdd(true);
        caseImages.add(caseImage);
        adapterCaseImage.notifyDataSetChanged();
    }

    /**
     * 上传图片
     */
    private void updataImage(File file) {
        LogUtil.d("TAG", "开始上传图片");
        Model model = new Model();
        // Uploads the file; the response body string is used as is as the image link.
        model.upload(file.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                CaseImage caseImage = new CaseImage();
                // Each upload is inserted at the front when its response arrives, so with several
                // uploads the list order follows arrival, newest first.
                caseImage.setImageLink(result);
                caseImages.add(0, caseImage);
                adapterCaseImage.notifyDataSetChanged();

            }

            @Override
            public void onFailure() {

            }
        }, "http://api.app.example/api/api/oss", ActivityAddCase.this, file.toString());
    }

    /**
     * Reacts to any permission result: if the first requested permission is now granted, image
     * selection opens with the count of real images.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            DialogSelectImageType.selectImage(false, this, this, caseImages.size() - 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the selector result; each chosen path is uploaded separately.
        if (requestCode == DialogSelectImageType.REQUEST_CODE && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            for (String str : list) {
                LogUtil.d("TAG", "路径==" + str);
                // Paths the selector reports as cut images are uploaded directly; others are
                // decoded through a content URI into a bitmap and written to a file by the app's
                // own ImageUtil first.
                if (ImageUtil.isCutImage(this, str)) {
                    updataImage(new File(str));
                } else {
                    Bitmap bitmap = ImageUtil.getBitmapFromUri(this, UriUtils.getImageContentUri(this, str));
                    File file = com.evvibex.util.ImageUtil.getFile(bitmap, this);
                    updataImage(file);
                }
            }
            data.getBooleanExtra("is_camera_image", false);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast; the parameter is the
     * clicked view and shadows the selectTime field, hence this.selectTime below.
     */
    private void updataCase(View selectTime) {
        String displacementYear = this.selectTime.getText().toString();
        // Year, mileage and displacement are required only for carType 1, matching the rows
        // setCarType hides for other kinds.
        if (AppUtil.isNull(displacementYear) && carType == 1) {
            ToastUtil.show(this, "请选择出厂日期");
            return;
        }
        String mileage = this.mileage.getText().toString();
        if (AppUtil.isNull(mileage) && carType == 1) {
            ToastUtil.show(this, "请输入公里数");
            return;
        }
        // Only the model is tested, since the brand and series are always set together with it.
        if (cheXingValue == null) {
            ToastUtil.show(this, "请选择车型");
            return;
        }
        String displacement = this.displacement.getText().toString();
        if (AppUtil.isNull(displacement) && carType == 1) {
            ToastUtil.show(this, "请输入排量");
            return;
        }
        String content = this.content.getText().toString();
        if (AppUtil.isNull(content)) {
            ToastUtil.show(this, "请输入治理方案");
            return;
        }

        if (method == null) {
            ToastUtil.show(this, "请选择诊断方法");
            return;
        }
        // isYes checks the readings required for this vehicle kind and method, showing its own
        // toast on failure.
        if (!isYes()) {
            return;
        }
        // Collects uploaded image links in list order and skips the add tile.
        JSONArray jsonArray = new JSONArray();
        for (CaseImage caseImage : caseImages) {
            if (!caseImage.isAdd()) {
                jsonArray.put(caseImage.getImageLink());
            }
        }

        // Builds the request body. JSONException is caught after the puts, so a failing put leaves
        // the fields added before it in the body that is still sent.
        JSONObject jb = new JSONObject();
        try {
            jb.put("brandId", pinPaiValue.getId());
            jb.put("brandName", pinPaiValue.getTitle());
            jb.put("carType", carType);
            // Values that AppUtil.isNull treats as empty are sent as empty strings.
            jb.put("coAfter", AppUtil.isNull(coValueAfter) ? "" : coValueAfter);
            jb.put("coBefore", AppUtil.isNull(coValue) ? "" : coValue);
            jb.put("diagnosticMethod", method.getId());
            // The plan text is sent both as diagnosticResult and as governancePlan.
            jb.put("diagnosticResult", content);
            jb.put("displacement", displacement);
            jb.put("displacementUnit", selectDisplacement.getText().toString());
            jb.put("exFactory", displacementYear);
            jb.put("governancePlan", content);
            jb.put("hcAfter", AppUtil.isNull(hcValueAfter)?"":hcValueAfter);
            jb.put("hcBefore", AppUtil.isNull(hcValue)?"":hcValue);
            jb.put("imgUrls", jsonArray);
            jb.put("kilometers", mileage);
            jb.put("lambdaAfter", AppUtil.isNull(lambdaValueAfter)?"":lambdaValueAfter);
            jb.put("lambdaBefore", AppUtil.isNull(lambdaValue)?"":lambdaValue);
            jb.put("modelId", cheXingValue.getId());
            jb.put("modelName", cheXingValue.getTitle());
            jb.put("noxAfter", AppUtil.isNull(noxValueAfter)?"":noxValueAfter);
            jb.put("noxBefore", AppUtil.isNull(noxValue)?"":noxValue);
            jb.put("orderId", orderId);
            jb.put("seriesId", cheXiValue.getId());
            jb.put("seriesName", cheXiValue.getTitle());
            // id is sent only in edit mode, and the URL below switches to the update endpoint
            // under the same condition.
            if (!AppUtil.isNull(id)) {
                jb.put("id", id);
            }
            jb.put("smokePmAfter", AppUtil.isNull(smokePmValueAfter)?"":smokePmValueAfter);
            jb.put("smokePmBefore", AppUtil.isNull(smokePmValue)?"":smokePmValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Model model = new Model();
        // On success the response's data value becomes the id passed to ActivityAddCaseResult, and
        // this screen is closed.
        model.send(jb.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    startActivity(new Intent(ActivityAddCase.this, ActivityAddCaseResult.class).putExtra("id", jsonObject.optString("data")));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, AppUtil.isNull(id) ? "http://api.app.example/api/api/case" : "http://api.app.example/api/api/case/update", ActivityAddCase.this);

    }

    /**
     * Checks that the readings required for this vehicle kind and method are non-empty. Only
     * equals("") is tested, so any non-empty text passes.
     */
    private boolean isYes() {
        if (carType == 1) {   //汽油车检测项
            // For gasoline methods with id 4 or 7 the before set is lambda, HC and CO; every other
            // gasoline method requires HC, CO and NOx instead.
            if (method.getId().equals("4") || method.getId().equals("7")) {
                if (lambdaValue.equals("")) {
                    ToastUtil.show(this, "请输入λ值");
                    return false;
                }
                if (hcValue.equals("")) {
                    ToastUtil.show(this, "请输入HC值");
                    return false;
                }
                if (coValue.equals("")) {
                    ToastUtil.show(this, "请输入CO值");
                    return false;
                }
            } else {
                if (hcValue.equals("")) {
                    ToastUtil.show(this, "请输入HC值");
                    return false;
                }
                if (coValue.equals("")) {
                    ToastUtil.show(this, "请输入CO值");
                    return false;
                }
                if (noxValue.equals("")) {
                    ToastUtil.show(this, "请输入NOx值");
                    return false;
                }
            }
            // All four after readings are required for gasoline whatever the method.
            if (hcValueAfter.equals("")) {
                ToastUtil.show(this, "请输入治理后HC值");
                return false;
            }
            if (coValueAfter.equals("")) {
                ToastUtil.show(this, "请输入治理后CO值");
                return false;
            }
            if (noxValueAfter.equals("")) {
                ToastUtil.show(this, "请输入治理后NOx值");
                return false;
            }
            if (lambdaValueAfter.equals("")) {
                ToastUtil.show(this, "请输入治理后λ值值");
                return false;
            }
        } else {   //柴油车检测项
           // Diesel requires smoke PM and NOx, both before and after treatment.
           if (smokePmValue.equals("")) {
                ToastUtil.show(this, "请输入烟度PM");
                return false;
            }
            if (noxValue.equals("")) {
                ToastUtil.show(this, "请输入NOx值");
                return false;
            }
            if (smokePmValueAfter.equals("")) {
                ToastUtil.show(this, "请输入治理后烟度PM");
                return false;
            }
            if (noxValueAfter.equals("")) {
                ToastUtil.show(this, "请输入治理后NOx值");
                return false;
            }
        }

        return true;
    }

    /**
     * Empty override; pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
