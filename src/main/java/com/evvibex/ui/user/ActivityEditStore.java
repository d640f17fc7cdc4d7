/*
 * Edits a store's profile across three panels (basic info, address, business info) and sends it to
 * the server. initView picks one of three modes from the intent. With no "identification" or "id"
 * extra, getData loads the current store and sava saves it by PUT. With an "identification" extra,
 * a registration is prefilled from intent extras. With an "id" extra, isEdit is set and
 * getSubmitInfo loads the record; in these two modes onSubmit steps through the panels before
 * posting. The loaders, pickers and both senders share the region ids, mapAddress,
 * startTime/endTime and mList.
 */
package com.evvibex.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.map.ActivityMapMain;
import com.evvibex.ui.map.MapAddress;
import com.evvibex.ui.user.adapter.AdapterUserImage;
import com.evvibex.ui.user.entity.CaseImage;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogSelectImageType;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.CustomCityPicker;
import com.evvibex.widget.RippleView;
import com.evvibex.widget.TimeSelectPicker;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 编辑门店信息
 */

public class ActivityEditStore extends BaseActivty {

    /**
     * Root layout; setView makes a tap on it call AppHelp.keyboardHead with the tapped view.
     */
    LinearLayout group;

    //基本信息
    EditText name;
    /**
     * Business telephone, filled from the "businessTelephone" field by getData and getSubmitInfo.
     */
    EditText shopPhone;
    //选中的数量
    int isCheckedNum = 0;
    //是否可以点击全选按钮
    boolean isClick = true;

    /**
     * carType1 stands for governments code "2" and carType2 for code "1", both when loading and
     * when building a request body; all and week1 to week7 are the business-day boxes that
     * onChecked keeps in step.
     */
    CheckBox carType1,
            carType2,
            all,
            week1,
            week2,
            week3,
            week4,
            week5,
            week6,
            week7;

    /**
     * Shows the chosen hours as start-end, for example 08:30-18:00; clicking it opens selectTime.
     */
    TextView selectTime;

    TextView delete;
    //负责人
    EditText shopResponsible;
    //联系电话
    EditText phone;
    //营业面积
    EditText area;
    //修车车位数
    EditText carNum;
    //员工数
    EditText personNum;
    //所处区域
    TextView region;
    //地址
    TextView address;
    //详细地址
    EditText addresInfo;

    /**
     * Save or next button; its ripple-complete listener calls sava, which passes control to
     * onSubmit outside plain edit mode.
     */
    RippleView sava;

    /**
     * Three-column grid of case images, fed from mList through adapterUserImage.
     */
    RecyclerView recy;
    //案例图片
    List<CaseImage> mList = new ArrayList<>();
    /**
     * Built over mList; each change this class makes to mList is followed by notifyDataSetChanged.
     */
    AdapterUserImage adapterUserImage;

    /**
     * Opening and closing times as HH:mm text from the picker or the server record; sava and
     * onSubmit test only startTime, and every place that sets one also sets the other.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Region ids sent with the form, set from the server record, the intent in registration mode,
     * the region picker or geocoder. An empty provinceId blocks saving with the region prompt.
     */
    String provinceId = "";
    String cityId = "";
    String regionId = "";
    //地址信息
    MapAddress mapAddress = null;
    //初始信息ID
    String id = "";
    /**
     * Province, city and district wheel, created in onCreate and given a fresh config built from
     * proList on each selectRegion call.
     */
    CustomCityPicker mPicker = null;

    /**
     * Visible panel: 1 basic, 2 address, 3 business. setState sets it on tab clicks, and onSubmit
     * moves it forward after validating the current panel.
     */
    int state = 1;
    //是否是我的界面进入的二次编辑
    private boolean isEdit=false;

    //切割图片的来源 true 营业执照，false 门店图片
    boolean isOpenBusiness = false;

    /**
     * Only one of these is VISIBLE at a time; setState and onSubmit switch them together with the
     * tab colours.
     */
    LinearLayout basicView,//基本信息视图
            addressView,//地址信息视图
            businessView;//营业信息视图

    /**
     * Tab labels for the three panels, plus the bottom button text, which reads save, next step or
     * submit for review depending on mode and panel.
     */
    TextView state1, state2, state3, nextTxt;

    /**
     * 企业的唯一标志，从注册界面跳转时有值
     */
    private String identification, registerRegionId;

    /**
     * initView must run before setView, because setView wires listeners on the views that initView
     * finds and branches on the identification and isEdit values it reads from the intent. mPicker
     * exists before the region label gets its click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);
        initView();
        mPicker =new CustomCityPicker(this);
        setView();
    }

    /**
     * Binds the views and reads the intent. An "identification" extra takes precedence over an
     * "id" extra, and both store their value in identification, so later code tells the modes
     * apart only by whether identification is empty and by isEdit. Only the plain edit mode
     * relabels the button to save.
     */
    @Override
    protected void initView() {
        titleTxt = "编辑门店";
        group = findViewById(R.id.group);
        //步骤标题
        state1 = findViewById(R.id.state_1);
        state2 = findViewById(R.id.state_2);
        state3 = findViewById(R.id.state_3);
        //视图
        basicView = findViewById(R.id.basic_view);
        addressView = findViewById(R.id.address_view);
        businessView = findViewById(R.id.business_view);

        name = findViewById(R.id.name);
        shopPhone = findViewById(R.id.shop_phone);

        carType1 = findViewById(R.id.carType1);
        carType2 = findViewById(R.id.carType2);

        all = findViewById(R.id.all);
        week1 = findViewById(R.id.week1);
        week2 = findViewById(R.id.week2);
        week3 = findViewById(R.id.week3);
        week4 = findViewById(R.id.week4);
        week5 = findViewById(R.id.week5);
        week6 = findViewById(R.id.week6);
        week7 = findViewById(R.id.week7);

        delete = findViewById(R.id.delete);
        selectTime = findViewById(R.id.selectTime);

        shopResponsible = findViewById(R.id.shopResponsible);
        phone = findViewById(R.id.phone);
        area = findViewById(R.id.area);
        carNum = findViewById(R.id.carNum);
        personNum = findViewById(R.id.personNum);
        region = findViewById(R.id.region);
        address = findViewById(R.id.address);
        addresInfo = findViewById(R.id.addresInfo);

        sava = findViewById(R.id.sava);
        nextTxt = findViewById(R.id.nextTxt);

        recy = findViewById(R.id.recy);
        // The adapter starts over the still-empty mList; the loaders and initCaseImage fill it
        // later.
        adapterUserImage = new AdapterUserImage(mList);

        if (getIntent() != null) {
            if (getIntent().hasExtra("identification")) {
                identification = getIntent().getStringExtra("identification");
                registerRegionId = getIntent().getStringExtra("registerRegionId");
                titleTxt = "企业信息";
            } else if(getIntent().hasExtra("id")){
                // The "id" value is kept in identification too, so getSubmitInfo builds its
                // request path from it and onSubmit sends it as "identification".
                identification = getIntent().getStringExtra("id");
                isEdit=true;
                titleTxt = "企业信息";
            } else {
                nextTxt.setText("保存");
                titleTxt = "编辑门店";
            }
        }
    }

    /**
     * Wires every listener, then loads data for the current mode and starts the region tree
     * download. getRegion runs in every mode because both selectRegion and geocoder read proList.
     */
    @Override
    protected void setView() {
        selectTime.setOnClickListener(v -> selectTime(v));

        // Both scroll directions return false, so the grid never scrolls by itself.
        recy.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterUserImage);

        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //恢复，即正常加载图片
                    Fresco.getImagePipeline().resume();
                } else {
                    //暂停加载
                    Fresco.getImagePipeline().pause();
                }
            }
        });

        adapterUserImage.setOnSelectImage(new AdapterUserImage.OnSelectImage() {
            @Override
            public void onSelect() {
                AppHelp.keyboardHead(recy);
                // Passes mList.size() - 1, the entry count before the trailing add tile. Clearing
                // isOpenBusiness makes updataImage add the uploaded links to mList.
                new DialogSelectImageType(ActivityEditStore.this, ActivityEditStore.this).showPop(recy, mList.size() - 1);
                isOpenBusiness = false;
            }

            @Override
            public void onDelete() {
                // Runs after an image is deleted. If mList was full (nine images and no add tile),
                // no add tile is found and initCaseImage appends one so the user can add again; if
                // a tile is already present, nothing is added.
                boolean isAdd = false;

                for (CaseImage image : mList) {
                    if (image.isAdd()) {
                        isAdd = true;
                    }
                }

                if (!isAdd) {
                    initCaseImage();
                }
            }

        });

        sava.setOnRippleCompleteListener(view -> sava(view));
        state1.setOnClickListener(v -> setState(v));
        state2.setOnClickListener(v -> setState(v));
        state3.setOnClickListener(v -> setState(v));

        // All eight boxes share onChecked, which tells them apart by view id.
        all.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week1.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week2.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week3.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week4.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week5.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week6.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));
        week7.setOnCheckedChangeListener((buttonView, isChecked) -> onChecked(buttonView, isChecked));

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5645 is the request code that onActivityResult matches in order to read the
                // picked MapAddress.
                startActivityForResult(new Intent(ActivityEditStore.this, ActivityMapMain.class), 5645);
            }
        });

        region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRegion();
            }
        });

        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelp.keyboardHead(v);
            }
        });

        // An empty identification means a plain edit of the current store; isEdit reloads a
        // submitted enterprise; any other case is a fresh registration prefilled from the intent.
        if (AppUtil.isNull(identification)) {
            LogUtil.d("TAG","编辑信息");
            getData();
        } else if(isEdit){
            getSubmitInfo();
        }else {
            if (getIntent().hasExtra("addressTxt")) {
                region.setText(getIntent().getStringExtra("addressTxt"));
            }
            if(getIntent().hasExtra("provinceId")){
                provinceId=getIntent().getStringExtra("provinceId");
            }
            if(getIntent().hasExtra("cityId")){
                cityId=getIntent().getStringExtra("cityId");
            }

            // In registration the district id comes from registerRegionId, while the province and
            // city ids come from their own extras; all three are replaced if the user later picks
            // a region or an address.
            regionId=registerRegionId;
            LogUtil.d("TAG","phone="+getIntent().getStringExtra("phone"));
            phone.setText(getIntent().getStringExtra("phone"));
            // A registration starts with no images, so after this call mList holds only the add
            // tile.
            initCaseImage();
        }

        getRegion();
    }

    /**
     * 营业时间
     *
     * @param buttonView
     * @param isChecked
     */
    private void onChecked(CompoundButton buttonView, boolean isChecked) {
        // Also runs for each setChecked call in getData and getSubmitInfo, so loading all seven
        // days from the server leaves all checked and isCheckedNum at 7.
        switch (buttonView.getId()) {
            case R.id.all:
                // isCheckedNum counts the checked day boxes, and isClick stops all from fanning
                // out again when a day box sets it. Trace: with 3 days checked, checking all sets
                // the 4 unchecked days; each one fires this method and raises the count to 4, 5, 6
                // and 7, and at 7 all.setChecked(true) runs while isClick is false. Boxes that are
                // already checked fire nothing, which is why the count is then set to 7 directly.
                if (isClick) {
                    week1.setChecked(isChecked);
                    week2.setChecked(isChecked);
                    week3.setChecked(isChecked);
                    week4.setChecked(isChecked);
                    week5.setChecked(isChecked);
                    week6.setChecked(isChecked);
                    week7.setChecked(isChecked);
                    isCheckedNum = isChecked ? 7 : 0;
                }
                break;
            case R.id.week1:
            case R.id.week2:
            case R.id.week3:
            case R.id.week4:
            case R.id.week5:
            case R.id.week6:
            case R.id.week7:
                // Each day box keeps all in step: below 7 it unchecks all, at 7 it checks all,
                // with isClick lowered so the all case above ignores that call.
                if (isChecked) {
                    isCheckedNum++;
                } else {
                    isCheckedNum--;
                }

                if (isCheckedNum < 7) {
                    isClick = false;
                    all.setChecked(false);
                    isClick = true;
                } else {
                    isClick = false;
                    all.setChecked(true);
                    isClick = true;
                }
                break;
        }
    }

    /**
     * Tab clicks switch panels without any validation, so a user can reach panel 3 directly;
     * onSubmit therefore rechecks every field on the last panel. The button label changes only
     * outside plain edit mode, where it stays save.
     */
    private void setState(View v) {
        switch (v.getId()) {
            case R.id.state_1:
                basicView.setVisibility(View.VISIBLE);
                addressView.setVisibility(View.GONE);
                businessView.setVisibility(View.GONE);
                state = 1;

                if (!AppUtil.isNull(identification)) {
                    nextTxt.setText("下一步");
                }

                state1.setTextColor(getResources().getColor(R.color.main_color));
                state2.setTextColor(getResources().getColor(R.color.text_color_1));
                state3.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.state_2:
                basicView.setVisibility(View.GONE);
                addressView.setVisibility(View.VISIBLE);
                businessView.setVisibility(View.GONE);
                state = 2;

                if (!AppUtil.isNull(identification)) {
                    nextTxt.setText("下一步");
                }

                state1.setTextColor(getResources().getColor(R.color.text_color_1));
                state2.setTextColor(getResources().getColor(R.color.main_color));
                state3.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.state_3:
                basicView.setVisibility(View.GONE);
                addressView.setVisibility(View.GONE);
                businessView.setVisibility(View.VISIBLE);
                state = 3;

                if (!AppUtil.isNull(identification)) {
                    nextTxt.setText("提交审核");
                }

                state1.setTextColor(getResources().getColor(R.color.text_color_1));
                state2.setTextColor(getResources().getColor(R.color.text_color_1));
                state3.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    /**
     * 获取门店初始信息
     */
    private void getData() {
        // Fills the form from the current store record under "data". A JSONException stops parsing
        // at that point, leaving the earlier fields filled and skipping the initCaseImage call at
        // the end; onFailure does nothing.
        RequestParams params = new RequestParams("https://api.store-service.example/api/api/smine/store");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    JSONObject object = data.optJSONObject("data");

                    name.setText(object.optString("name"));
                    id = object.optString("id");

                    // Setting startTime here lets a store with saved hours pass sava's hours check
                    // without reopening the picker.
                    startTime = object.optString("businessStart");
                    endTime = object.optString("businessEnd");
                    selectTime.setText(object.optString("businessStart") + "-" + object.optString("businessEnd"));

                    JSONArray governments = object.optJSONArray("governments");
                    // Code "1" checks carType2 and code "2" checks carType1; sava writes the same
                    // mapping back.
                    for (int x = 0; x < governments.length(); x++) {
                        if (governments.optString(x).equals("1")) {
                            carType2.setChecked(true);
                        } else if (governments.optString(x).equals("2")) {
                            carType1.setChecked(true);
                        }
                    }

                    if (AppUtil.isNull(object.optString("area"))) {
                        area.setText("");
                    } else {
                        // optInt turns a numeric string into an int, so "120.5" shows as 120 and a
                        // non-numeric value shows as 0.
                        area.setText(object.optInt("area") + "");
                    }

                    if (AppUtil.isNull(object.optString("repairSpace"))) {
                        carNum.setText("");
                    } else {
                        carNum.setText(object.optString("repairSpace"));
                    }

                    if (AppUtil.isNull(object.optString("employeesNum"))) {
                        personNum.setText("");
                    } else {
                        personNum.setText(object.optString("employeesNum"));
                    }

                    // The ids and the label are replaced only when provinceName is present;
                    // otherwise region stays empty and saving asks for a region.
                    if (!AppUtil.isNull(object.optString("provinceName"))) {
                        provinceId = object.optString("provinceId");
                        cityId = object.optString("cityId");
                        regionId = object.optString("regionId");
                        region.setText(object.optString("provinceName") + object.optString("cityName") + object.optString("regionName"));
                    }
                    address.setText(object.optString("positionAddress"));
                    if (!AppUtil.isNull(object.optString("addressDetail"))) {
                        addresInfo.setText(object.optString("addressDetail"));
                    } else {
                        addresInfo.setText("");
                    }

                    // Rebuilding mapAddress from the record lets a save pass its address check
                    // without a new map pick; latitude travels under the key "dimension" in both
                    // directions.
                    mapAddress = new MapAddress();
                    mapAddress.setAddres(object.optString("positionAddress"));
                    mapAddress.setLongitude(object.optDouble("longitude"));
                    mapAddress.setLatitude(object.optDouble("dimension"));

                    JSONArray businessCycles = object.optJSONArray("businessCycles");
                    // Each day number from 1 to 7 checks the matching week box, and any other
                    // number is ignored; every setChecked call fires onChecked, which updates
                    // isCheckedNum.
                    for (int x = 0; x < businessCycles.length(); x++) {
                        switch (businessCycles.getInt(x)) {
                            case 1:
                                week1.setChecked(true);
                                break;
                            case 2:
                                week2.setChecked(true);
                                break;
                            case 3:
                                week3.setChecked(true);
                                break;
                            case 4:
                                week4.setChecked(true);
                                break;
                            case 5:
                                week5.setChecked(true);
                                break;
                            case 6:
                                week6.setChecked(true);
                                break;
                            case 7:
                                week7.setChecked(true);
                                break;
                        }
                    }
                    shopResponsible.setText(object.optString("contactsName"));
                    phone.setText(object.optString("contactsNum"));

                    // An image whose pictureUrl equals showPicture is flagged as selected; sava
                    // sends the last selected link back as showPicture.
                    String img = object.optString("showPicture");
                    JSONArray images = object.optJSONArray("storeResources");
                    if (images != null) {
                        for (int x = 0; x < images.length(); x++) {
                            CaseImage image = new CaseImage();

                            JSONObject object1 = images.getJSONObject(x);
                            if (object1.optString("pictureUrl").equals(img)) {
                                image.setSelect(true);
                            }

                            image.setImageLink(object1.optString("pictureUrl"));
                            // Server images are appended after any entries already in mList;
                            // initCaseImage then adds the add tile at the end.
                            mList.add(image);
                        }
                    }

                    // registerRegionId from the record replaces any value taken from the intent,
                    // and onSubmit sends it.
                    registerRegionId = object.optString("registerRegionId");
                    shopPhone.setText(object.optString("businessTelephone"));
                    initCaseImage();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.store-service.example/api/api/smine/store", this);
    }

    /**
     * 获取门店提交的初始信息
     */
    private void getSubmitInfo() {
        // Loads the enterprise record for identification and fills the form with the same field
        // mapping as getData, including the governments codes, the day boxes, mapAddress from
        // "longitude" and "dimension", and the showPicture flag.
        RequestParams params = new RequestParams("https://api.store-service.example/api/api/account/enterprise/" + identification);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    JSONObject object = data.optJSONObject("data");

                    name.setText(object.optString("name"));
                    // This record's id is sent as "id" next to "identification" in onSubmit.
                    id = object.optString("id");

                    startTime = object.optString("businessStart");
                    endTime = object.optString("businessEnd");
                    selectTime.setText(object.optString("businessStart") + "-" + object.optString("businessEnd"));

                    JSONArray governments = object.optJSONArray("governments");
                    for (int x = 0; x < governments.length(); x++) {
                        if (governments.optString(x).equals("1")) {
                            carType2.setChecked(true);
                        } else if (governments.optString(x).equals("2")) {
                            carType1.setChecked(true);
                        }
                    }

                    if (AppUtil.isNull(object.optString("area"))) {
                        area.setText("");
                    } else {
                        area.setText(object.optInt("area") + "");
                    }

                    if (AppUtil.isNull(object.optString("repairSpace"))) {
                        carNum.setText("");
                    } else {
                        carNum.setText(object.optString("repairSpace"));
                    }

                    if (AppUtil.isNull(object.optString("employeesNum"))) {
                        personNum.setText("");
                    } else {
                        personNum.setText(object.optString("employeesNum"));
                    }

                    if (!AppUtil.isNull(object.optString("provinceName"))) {
                        provinceId = object.optString("provinceId");
                        cityId = object.optString("cityId");
                        regionId = object.optString("regionId");
                        region.setText(object.optString("provinceName") + object.optString("cityName") + object.optString("regionName"));
                    }
                    address.setText(object.optString("positionAddress"));
                    if (!AppUtil.isNull(object.optString("addressDetail"))) {
                        addresInfo.setText(object.optString("addressDetail"));
                    } else {
                        addresInfo.setText("");
                    }

                    mapAddress = new MapAddress();
                    mapAddress.setAddres(object.optString("positionAddress"));
                    mapAddress.setLongitude(object.optDouble("longitude"));
                    mapAddress.setLatitude(object.optDouble("dimension"));

                    JSONArray businessCycles = object.optJSONArray("businessCycles");
                    for (int x = 0; x < businessCycles.length(); x++) {
                        switch (businessCycles.getInt(x)) {
                            case 1:
                                week1.setChecked(true);
                                break;
                            case 2:
                                week2.setChecked(true);
                                break;
                            case 3:
                                week3.setChecked(true);
                                break;
                            case 4:
                                week4.setChecked(true);
                                break;
                            case 5:
                                week5.setChecked(true);
                                break;
                            case 6:
                                week6.setChecked(true);
                                break;
                            case 7:
                                week7.setChecked(true);
                                break;
                        }
                    }
                    shopResponsible.setText(object.optString("contactsName"));
                    phone.setText(object.optString("contactsNum"));

                    String img = object.optString("showPicture");
                    JSONArray images = object.optJSONArray("storeResources");
                    if (images != null) {
                        for (int x = 0; x < images.length(); x++) {
                            CaseImage image = new CaseImage();

                            JSONObject object1 = images.getJSONObject(x);
                            if (object1.optString("pictureUrl").equals(img)) {
                                image.setSelect(true);
                            }

                            image.setImageLink(object1.optString("pictureUrl"));
                            mList.add(image);
                        }
                    }

                    registerRegionId = object.optString("registerRegionId");
                    shopPhone.setText(object.optString("businessTelephone"));


                    // Runs after the images are added, so the add tile ends up last, where
                    // updataImage expects it.
                    initCaseImage();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.store-service.example/api/api/account/enterprise/", this);
    }

    /**
     * Does nothing in plain edit mode. Setting isOpenBusiness to true makes updataImage skip
     * adding the uploaded link to mList, so pictures chosen here do not join the case images.
     */
    private void addImage(View v) {
        //处于营业信息界面才可以设置图片
        if (AppUtil.isNull(identification)) {
            return;
        }
        AppHelp.keyboardHead(recy);
        new DialogSelectImageType(this, this).showPop(v, 8);
        isOpenBusiness = true;
    }

    private void selectTime(View v) {
        // The listener formats both picked dates as 24-hour HH:mm and keeps only the time of day.
        // For example, a start of 08:30 and an end of 18:00 give startTime "08:30", endTime
        // "18:00" and the label "08:30-18:00".
        TimeSelectPicker timePickerView = new TimeSelectPicker.Builder(this, 2,
                new TimeSelectPicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(TimeSelectPicker picker, Date start, Date end) {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        String startTime1 = format.format(start);
                        String endTime1 = format.format(end);
                        startTime = startTime1;
                        endTime = endTime1;
                        selectTime.setText(startTime + "-" + endTime);
                    }

                }).setContainsEndDate(false).setTimeMinuteOffset(30).
                setRangDate(1578067200000L,1578153599000L).create();
        Dialog pickerDialog = timePickerView.getPickerDialog();
        // Lets a tap outside the picker dialog close it.
        pickerDialog.setCanceledOnTouchOutside(true);
        ((DefaultTopBar) timePickerView.getTopBar()).getTitleView().setText("请选择营业时间");
        pickerDialog.show();
    }

    /**
     * 初始化案例图片
     */
    private void initCaseImage() {
        // Keeps at most nine entries: with nine already present, no add tile is appended and the
        // grid is only refreshed. For example, three images become four entries, the three images
        // plus the add tile.
        if (mList.size() >= 9) {
            adapterUserImage.notifyDataSetChanged();
            return;
        }

        CaseImage image = new CaseImage();
        image.setAdd(true);
        mList.add(image);
        adapterUserImage.notifyDataSetChanged();
    }

    /**
     * 上传图片的方法
     *
     * @param file
     */
    private void updataImage(File file) {
        // Uploads through Model.upload and treats the returned result string as the image link.
        LogUtil.d("TAG", "开始上传图片");
        new Model().upload(file.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                if (!isOpenBusiness) {
                    CaseImage image = new CaseImage();
                    image.setImageLink(result);
                    // Inserting at index 0 keeps the add tile last. With eight images plus the
                    // tile (9 entries), an upload makes 10, and removing the last entry drops the
                    // tile, leaving nine images and no add tile until a delete brings it back.
                    mList.add(0, image);


                    if (mList.size() > 9) {
                        mList.remove(mList.size() - 1);
                    }

                    adapterUserImage.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.store-service.example/api/api/oss", this, file.toString());
    }

    /**
     * Provinces, each holding its cities, each city holding its districts, as built by getRegion;
     * selectRegion and geocoder read it.
     */
    ArrayList<CustomCityData> proList = new ArrayList<>();

    /**
     * 获取地区信息
     */
    private void getRegion() {
        // Cleared before the request so a repeated call does not duplicate provinces; the list
        // stays empty until the response arrives.
        proList.clear();
        RequestParams params = new RequestParams("https://api.store-service.example/api/api/region/tree");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.optJSONArray("data");
                    // Each level maps "id" and "title" to the CustomCityData id and name and nests
                    // "children" two levels deep. Parsing stops at the first JSONException and
                    // keeps the provinces already added.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        CustomCityData data = new CustomCityData();
                        data.setId(object1.optString("id"));
                        data.setName(object1.optString("title"));

                        JSONArray children1 = object1.optJSONArray("children");
                        ArrayList<CustomCityData> customCityData1 = new ArrayList<>();
                        for (int x = 0; x < children1.length(); x++) {
                            JSONObject object2 = children1.getJSONObject(x);
                            CustomCityData data1 = new CustomCityData();
                            data1.setId(object2.optString("id"));
                            data1.setName(object2.optString("title"));

                            JSONArray children2 = object2.optJSONArray("children");

                            ArrayList<CustomCityData> customCityData2 = new ArrayList<>();
                            LogUtil.d("TAG", "i=" + i + ",x=" + x);
                            for (int y = 0; y < children2.length(); y++) {
                                JSONObject object3 = children2.getJSONObject(y);
                                CustomCityData data2 = new CustomCityData();
                                data2.setId(object3.optString("id"));
                                data2.setName(object3.optString("title"));
                                customCityData2.add(data2);
                            }

                            data1.setList(customCityData2);
                            customCityData1.add(data1);
                        }
                        data.setList(customCityData1);
                        proList.add(data);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.store-service.example/api/api/region/tree", this);
    }

    /**
     * 选择所处区域
     */
    private void selectRegion() {
        // The config takes proList as it stands when the region label is clicked, so a click
        // before getRegion's response passes an empty list.
        CustomConfig config =new  CustomConfig.Builder()
                .title("选择省市区")//标题
                .visibleItemsCount(7)//显示item个数
                .setCityData(proList)
                .provinceCyclic(false)//省份滚轮是否循环滚动
                .cityCyclic(false)//城市滚轮是否循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setLineColor("#0A73F0")//中间横线的颜色
                .titleBackgroundColor("#ffffff")//头部标题背景色
                .cancelTextColor("#0A73F0")//取消按钮颜色
                .confirTextColor("#ffffff")
                .build();
        mPicker.setCustomConfig(config);
        mPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData mProvinceBean, CustomCityData mCityBean, CustomCityData mDistrictBean) {
                LogUtil.d("TAG",mProvinceBean.getName());
                provinceId=mProvinceBean.getId();
                cityId=mCityBean.getId();
                regionId=mDistrictBean.getId();
                region.setText(mProvinceBean.getName()
                        +mCityBean.getName()
                        +mDistrictBean.getName());
            }
            @Override
            public void onCancel() {

            }
        });
        mPicker.showCityPicker();
    }

    /**
     * Only the first permission is checked; when it is granted, image selection opens with
     * mList.size() - 1, the same count the add tile passes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            DialogSelectImageType.selectImage(false, this, this, mList.size() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each selected path is uploaded on its own, and each upload callback inserts its link at
        // the front of mList when it returns, so the final order follows the order of the
        // responses.
        if (requestCode == DialogSelectImageType.REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");

            for (String image : images) {
                LogUtil.d("TAG", "路径==" + image);

                // Pictures that ImageUtil.isCutImage accepts are uploaded as they are. Others go
                // through a Bitmap and the File from com.evvibex.util.ImageUtil.getFile before
                // upload.
                if (ImageUtil.isCutImage(this, image)) {
                    updataImage(new File(image));
                } else {
                    Bitmap bitmap = ImageUtil.getBitmapFromUri(this, UriUtils.getImageContentUri(this, image));
                    File file = com.evvibex.util.ImageUtil.getFile(bitmap, this);
                    updataImage(file);
                }
            }
            //是否是相机拍摄的图片
            data.getBooleanExtra("is_camera_image", false);
        }

        if (requestCode == 5645 && data != null) {
            // The map screen returns a MapAddress under "address", replacing any loaded one, so
            // longitude, latitude and positionAddress now come from this pick.
            mapAddress = (MapAddress) data.getSerializableExtra("address");
            address.setText(mapAddress.getAddres());
            // The map result sets mapAddress and the address label, and geocoding then fills the
            // region label and its ids.
            geocoder(mapAddress.getAddres());
        }
    }

    /**
     * Resolves the picked address into province, city and district names with the map search SDK's
     * address2geo. On failure only a log line is written, so region and its ids keep their
     * previous values while the address label already shows the new pick.
     */
    protected void geocoder(String addres) {
        TencentSearch tencentSearch = new TencentSearch(this);
        Address2GeoParam param = new Address2GeoParam(addres);
        HttpResponseListener<BaseObject> listener = new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int arg0, BaseObject arg1) {
                if (arg1 == null) {
                    return;
                }
                Address2GeoResultObject obj = (Address2GeoResultObject) arg1;
                StringBuilder str = new StringBuilder();
                // 地址解析出的坐标点
                str.append("地址解析");
                if (obj.result.latLng != null) {
                    str.append("\n" + "坐标：" + obj.result.latLng.toString());
                } else {
                    str.append("\n" + "无坐标");
                }

                LogUtil.d("TAG", obj.result.address_components.province);
                LogUtil.d("TAG", obj.result.address_components.city);
                LogUtil.d("TAG", obj.result.address_components.district);

                // The ids follow the label: they are taken from the region tree by the three
                // names, and are cleared when the tree has no such district.
                provinceId = cityId = regionId = "";
                // The loop does not stop at a match, so if the tree held the same three names
                // twice, the last match would win. When proList is still empty, all three ids stay
                // empty and a save then asks for a region.
                for (CustomCityData p : proList) {
                    for (CustomCityData c : p.getList()) {
                        for (CustomCityData d : c.getList()) {
                            if (p.getName().equals(obj.result.address_components.province) && c.getName().equals(obj.result.address_components.city)
                                    && d.getName().equals(obj.result.address_components.district)) {
                                provinceId = p.getId();
                                cityId = c.getId();
                                regionId = d.getId();
                            }
                        }
                    }
                }
                region.setText(obj.result.address_components.province +
                        obj.result.address_components.city +
                        obj.result.address_components.district);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                Log.e("test", "error code:" + arg0 + ", msg:" + arg1);
            }
        };
        tencentSearch.address2geo(param, listener);
    }

    /**
     * 保存信息
     *
     * @param v
     */
    private void sava(View v) {
        if (!AppUtil.isNull(identification)) {
            onSubmit();
            return;
        }

        String shopName = name.getText().toString();
        String shop = shopResponsible.getText().toString();
        String phoneNum = phone.getText().toString();

        if (AppUtil.isNull(shopName)) {
            ToastUtil.show(this, "请输入门店名称");
            return;
        }

        if (!carType1.isChecked() && !carType2.isChecked()) {
            ToastUtil.show(this, "请选择治理范围");
            return;
        }

        // mList counts the add tile, so a size below 2 means no uploaded photo while the tile is
        // present: the tile alone gives 1 and fails, one photo plus the tile gives 2 and passes.
        if (mList.size() < 2) {
            ToastUtil.show(this, "请上传门店照片");
            return;
        }

        if (AppUtil.isNull(shop)) {
            ToastUtil.show(this, "请输入门店负责人");
            return;
        }

        if (AppUtil.isNull(phoneNum)) {
            ToastUtil.show(this, "请输入联系电话");
            return;
        }

        String address1 = addresInfo.getText().toString();

        // provinceId stands for the whole region choice; the city and district ids are not checked
        // on their own.
        if (AppUtil.isNull(provinceId)) {
            ToastUtil.show(this, "请选择门店区域");
            return;
        }

        if (mapAddress == null) {
            ToastUtil.show(this, "请选择门店地址");
            return;
        }

        if (AppUtil.isNull(startTime)) {
            ToastUtil.show(this, "请选择营业时间段");
            return;
        }

        String areaStr = area.getText().toString();
        String repairSpace = carNum.getText().toString();
        String employeesNum = personNum.getText().toString();

        JSONObject object = new JSONObject();
        try {
            object.put("name", shopName);

            // Same mapping as the loaders: carType1 sends "2" and carType2 sends "1".
            JSONArray governments = new JSONArray();
            if (carType1.isChecked()) {
                governments.put("2");
            }
            if (carType2.isChecked()) {
                governments.put("1");
            }
            object.put("governments", governments);

            // Days go out in ascending order; for example, week1, week3 and week5 checked give
            // [1,3,5].
            JSONArray businessCycles = new JSONArray();
            if (week1.isChecked()) {
                businessCycles.put(1);
            }
            if (week2.isChecked()) {
                businessCycles.put(2);
            }
            if (week3.isChecked()) {
                businessCycles.put(3);
            }
            if (week4.isChecked()) {
                businessCycles.put(4);
            }
            if (week5.isChecked()) {
                businessCycles.put(5);
            }
            if (week6.isChecked()) {
                businessCycles.put(6);
            }
            if (week7.isChecked()) {
                businessCycles.put(7);
            }

            object.put("addressDetail", address1);
            object.put("area", areaStr);
            object.put("businessCycles", businessCycles);
            object.put("businessStart", startTime);
            object.put("businessEnd", endTime);
            object.put("cityId", cityId);
            object.put("contactsName", shop);
            object.put("contactsNum", phoneNum);
            object.put("longitude", mapAddress.getLongitude());
            object.put("dimension", mapAddress.getLatitude());
            object.put("employeesNum", employeesNum);
            object.put("id", id);
            object.put("positionAddress", mapAddress.getAddres());
            object.put("provinceId", provinceId);
            object.put("regionId", regionId);
            object.put("repairSpace", repairSpace);

            String img = "";

            // The add tile is skipped. img ends as the link of the last selected image in list
            // order, or stays empty when none is selected.
            JSONArray array = new JSONArray();
            for (CaseImage image : mList) {
                if (!image.isAdd()) {
                    JSONObject object1 = new JSONObject();
                    object1.put("pictureUrl", image.getImageLink());
                    array.put(object1);

                    img = image.isSelect() ? image.getImageLink() : img;
                }
            }

            object.put("storeResources", array);
            object.put("showPicture", img);
            object.put("scoreNum", 5);

        } catch (JSONException e) {
            // JSONObject.put throws JSONException for a NaN or infinite double, which would end
            // the save here with the address prompt if mapAddress returns such a coordinate.
            e.printStackTrace();
            ToastUtil.show(this, "请选择门店地址");
            return;
        }

        // Sends to the same path getData reads from, carrying the id from that record.
        new Model().sendPut(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                ActivityEditStore.this.finish();
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.store-service.example/api/api/smine/store", this);

    }

    /**
     * 发送审核
     */
    private void onSubmit() {
        // Works as a three-step flow keyed on state. On panel 1 it validates the basic fields and
        // moves to panel 2; on panel 2 it validates the region and address and moves to panel 3
        // with the submit label; on panel 3 it validates everything and posts. The move from panel
        // 1 to panel 2 leaves the button label unchanged.
        String shopName = name.getText().toString();
        String shop = shopResponsible.getText().toString();
        String phoneNum = phone.getText().toString();

        if (state == 1) {
            if (AppUtil.isNull(shopName)) {
                ToastUtil.show(this, "请输入门店名称");
                return;
            }

            if (!carType1.isChecked() && !carType2.isChecked()) {
                ToastUtil.show(this, "请选择治理范围");
                return;
            }

            if (mList.size() < 2) {
                ToastUtil.show(this, "请上传门店照片");
                return;
            }

            if (AppUtil.isNull(shop)) {
                ToastUtil.show(this, "请输入门店负责人");
                return;
            }

            if (AppUtil.isNull(phoneNum)) {
                ToastUtil.show(this, "请输入联系电话");
                return;
            }

            basicView.setVisibility(View.GONE);
            addressView.setVisibility(View.VISIBLE);
            businessView.setVisibility(View.GONE);
            state = 2;

            state1.setTextColor(getResources().getColor(R.color.text_color_1));
            state2.setTextColor(getResources().getColor(R.color.main_color));
            state3.setTextColor(getResources().getColor(R.color.text_color_1));

            return;
        }

        String address1 = addresInfo.getText().toString();

        if (state == 2) {

            // Panel 2 checks only the region and mapAddress; the detailed address may be empty.
            if (AppUtil.isNull(provinceId)) {
                ToastUtil.show(this, "请选择门店区域");
                return;
            }

            if (mapAddress == null) {
                ToastUtil.show(this, "请选择门店地址");
                return;
            }

            basicView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            businessView.setVisibility(View.VISIBLE);
            nextTxt.setText("提交审核");

            state1.setTextColor(getResources().getColor(R.color.text_color_1));
            state2.setTextColor(getResources().getColor(R.color.text_color_1));
            state3.setTextColor(getResources().getColor(R.color.main_color));

            state = 3;
            return;
        }

        // Panel 3 repeats every check because setState lets the user reach it by tapping its tab
        // without passing panels 1 and 2.
        if (AppUtil.isNull(shopName)) {
            ToastUtil.show(this, "请输入门店名称");
            return;
        }

        if (!carType1.isChecked() && !carType2.isChecked()) {
            ToastUtil.show(this, "请选择治理范围");
            return;
        }

        if (mList.size() < 2) {
            ToastUtil.show(this, "请上传门店照片");
            return;
        }

        if (AppUtil.isNull(shop)) {
            ToastUtil.show(this, "请输入门店负责人");
            return;
        }

        if (AppUtil.isNull(phoneNum)) {
            ToastUtil.show(this, "请输入联系电话");
            return;
        }

        if (AppUtil.isNull(provinceId)) {
            ToastUtil.show(this, "请选择门店区域");
            return;
        }

        if (mapAddress == null) {
            ToastUtil.show(this, "请选择门店地址");
            return;
        }

        if (AppUtil.isNull(startTime)) {
            ToastUtil.show(this, "请选择营业时间段");
            return;
        }

        String areaStr = area.getText().toString();
        String repairSpace = carNum.getText().toString();
        String employeesNum = personNum.getText().toString();

        JSONObject object = new JSONObject();
        try {
            object.put("name", shopName);

            JSONArray governments = new JSONArray();
            if (carType1.isChecked()) {
                governments.put("2");
            }
            if (carType2.isChecked()) {
                governments.put("1");
            }
            object.put("governments", governments);

            JSONArray businessCycles = new JSONArray();
            if (week1.isChecked()) {
                businessCycles.put(1);
            }
            if (week2.isChecked()) {
                businessCycles.put(2);
            }
            if (week3.isChecked()) {
                businessCycles.put(3);
            }
            if (week4.isChecked()) {
                businessCycles.put(4);
            }
            if (week5.isChecked()) {
                businessCycles.put(5);
            }
            if (week6.isChecked()) {
                businessCycles.put(6);
            }
            if (week7.isChecked()) {
                businessCycles.put(7);
            }

            object.put("addressDetail", address1);
            object.put("area", areaStr);
            object.put("businessCycles", businessCycles);
            object.put("businessStart", startTime);
            object.put("businessEnd", endTime);
            object.put("cityId", cityId);
            object.put("contactsName", shop);
            object.put("contactsNum", phoneNum);
            object.put("longitude", mapAddress.getLongitude());
            object.put("dimension", mapAddress.getLatitude());
            object.put("employeesNum", employeesNum);
            object.put("id", id);
            // Unlike sava's body, this one carries identification and registerRegionId and has no
            // scoreNum.
            object.put("identification", identification);
            object.put("positionAddress", mapAddress.getAddres());
            object.put("provinceId", provinceId);
            object.put("regionId",regionId);
            object.put("registerRegionId", registerRegionId);
            object.put("repairSpace", repairSpace);

            String img = "";

            JSONArray array = new JSONArray();
            for (CaseImage image : mList) {
                if (!image.isAdd()) {
                    JSONObject object1 = new JSONObject();
                    object1.put("pictureUrl", image.getImageLink());
                    array.put(object1);

                    img = image.isSelect() ? image.getImageLink() : img;
                }
            }

            object.put("storeResources", array);
            object.put("showPicture", img);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, "请选择门店地址");
            return;
        }

        // isEdit selects the endpoint, resubmission of an existing enterprise versus first
        // registration. On success the user is marked as logged in, identification is stored in
        // UserData, the result screen opens with type 1 and this screen finishes; a failure leaves
        // the form as it is.
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                new UserData(ActivityEditStore.this).setIsLogin(true);
                new UserData(ActivityEditStore.this).storeData("identification", identification);
                startActivity(new Intent(ActivityEditStore.this, ActivitySubmitStoreResult.class).putExtra("type", 1));
                ActivityEditStore.this.finish();
            }

            @Override
            public void onFailure() {

            }
        }, isEdit ? "https://api.store-service.example/api/api/account/register/submit"
                : "https://api.store-service.example/api/api/account/register/enterprise", this);
    }
}
