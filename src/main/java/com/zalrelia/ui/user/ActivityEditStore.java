/*
 * Shows a three-panel form (basic info, address, business details) for a store, and either saves
 * it with a PUT or steps through it panel by panel and submits it as an enterprise registration.
 * initView picks the mode from the launching Intent. With no identification the screen edits the
 * store, which getData fills from the server. An "id" extra reloads an earlier submission through
 * getSubmitInfo, and an "identification" extra starts a fresh registration prefilled from extras.
 * The photo grid, licence image, region picker, map screen and time picker each write into shared
 * fields (mList, businessLicensePicture, provinceId/cityId/regionId, mapAddress,
 * startTime/endTime), which sava and onSubmit later check and turn into JSON; uploads and the
 * region tree arrive through asynchronous callbacks.
 */
package com.zalrelia.ui.user;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.donkingliang.imageselector.utils.UriUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.zalrelia.base.BaseActivty;
import com.zalrelia.ui.map.ActivityMapMain;
import com.zalrelia.ui.map.MapAddress;
import com.zalrelia.ui.user.adapter.AdapterUserImage;
import com.zalrelia.ui.user.entity.CaseImage;
import com.zalrelia.util.AppHelp;
import com.zalrelia.util.AppUtil;
import com.zalrelia.util.DialogSelectImageType;
import com.zalrelia.util.LogUtil;
import com.zalrelia.util.ToastUtil;
import com.zalrelia.util.UserData;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;
import com.zalrelia.widget.CustomCityPicker;
import com.zalrelia.widget.RippleView;
import com.zalrelia.widget.TimeSelectPicker;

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

public class ActivityEditStore extends BaseActivty {

    /**
     * Order matters here: initView binds every view and reads the mode first, mPicker must exist
     * before any region tap reaches selectRegion, and setView comes last because it registers
     * listeners and then starts the network loads whose callbacks write into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);
        initView();
        mPicker = new CustomCityPicker(this);
        setView();
    }

    LinearLayout group;
    TextView state1;
    TextView state2;
    TextView state3;
    LinearLayout basicView;
    LinearLayout addressView;
    LinearLayout businessView;
    EditText name;
    EditText shopPhone;
    CheckBox carType1;
    CheckBox carType2;
    CheckBox all;
    CheckBox week1;
    CheckBox week2;
    CheckBox week3;
    CheckBox week4;
    CheckBox week5;
    CheckBox week6;
    CheckBox week7;
    SimpleDraweeView image;
    TextView delete;
    ImageView addImage;
    TextView selectTime;
    EditText shopResponsible;
    EditText phone;
    EditText creditCode;
    EditText area;
    EditText carNum;
    EditText personNum;
    TextView region;
    TextView address;
    EditText addresInfo;
    RippleView sava;
    TextView nextTxt;

    RecyclerView recy;

    /**
     * Adapter over mList; the list object is shared with it, so each change to mList below is
     * followed by a notify call, without which the grid would show stale tiles.
     */
    AdapterUserImage adapterUserImage;
    /**
     * Grid tiles in display order. A trailing entry with isAdd() true is the add button, not a
     * photo. initCaseImage appends it only while there are fewer than 9 entries, so a grid holds
     * up to 8 photos plus the tile, or 9 photos and no tile.
     */
    List<CaseImage> mList = new ArrayList<>();

    /**
     * Business hours as "HH:mm" text from selectTime, or whatever businessStart and businessEnd
     * hold in a loaded record. Empty means not chosen, and both save paths refuse an empty
     * startTime.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Set by the region picker, by a loaded record, by the launch extras or by geocoder, which may
     * reset all three to empty. Only provinceId is checked before saving; the others are sent as
     * they are.
     */
    String provinceId = "";
    String cityId = "";
    String regionId = "";
    /**
     * Stays null until a record loads or the map screen returns an address; the save paths refuse
     * a null value and read longitude, latitude and address text from it.
     */
    MapAddress mapAddress = null;
    /**
     * Record id copied from a loaded response and sent back unchanged as "id"; it stays empty in a
     * fresh registration.
     */
    String id = "";

    /**
     * Taken from the "identification" or "id" extra. While it is unset the screen is in store-edit
     * mode, and setView, setState, addImage and sava all branch on that.
     */
    private String identification;
    /**
     * Comes from the launch extra in a fresh registration or from the loaded record otherwise; it
     * is posted unchanged by onSubmit and, in a fresh registration, also becomes regionId.
     */
    private String registerRegionId;

    /**
     * Binds all views, creates the adapter over mList and decides the mode from the Intent extras;
     * nothing is loaded here, so the fields keep their defaults until setView runs.
     */
    @Override
    protected void initView() {
        titleTxt = "编辑门店";
        group = (LinearLayout) findViewById(R.id.group);
        state1 = (TextView) findViewById(R.id.state_1);
        state2 = (TextView) findViewById(R.id.state_2);
        state3 = (TextView) findViewById(R.id.state_3);
        basicView = (LinearLayout) findViewById(R.id.basic_view);
        addressView = (LinearLayout) findViewById(R.id.address_view);
        businessView = (LinearLayout) findViewById(R.id.business_view);
        name = (EditText) findViewById(R.id.name);
        shopPhone = (EditText) findViewById(R.id.shop_phone);
        carType1 = (CheckBox) findViewById(R.id.carType1);
        carType2 = (CheckBox) findViewById(R.id.carType2);
        all = (CheckBox) findViewById(R.id.all);
        week1 = (CheckBox) findViewById(R.id.week1);
        week2 = (CheckBox) findViewById(R.id.week2);
        week3 = (CheckBox) findViewById(R.id.week3);
        week4 = (CheckBox) findViewById(R.id.week4);
        week5 = (CheckBox) findViewById(R.id.week5);
        week6 = (CheckBox) findViewById(R.id.week6);
        week7 = (CheckBox) findViewById(R.id.week7);
        image = (SimpleDraweeView) findViewById(R.id.image);
        delete = (TextView) findViewById(R.id.delete);
        addImage = (ImageView) findViewById(R.id.addImage);
        selectTime = (TextView) findViewById(R.id.selectTime);
        shopResponsible = (EditText) findViewById(R.id.shopResponsible);
        phone = (EditText) findViewById(R.id.phone);
        creditCode = (EditText) findViewById(R.id.creditCode);
        area = (EditText) findViewById(R.id.area);
        carNum = (EditText) findViewById(R.id.carNum);
        personNum = (EditText) findViewById(R.id.personNum);
        region = (TextView) findViewById(R.id.region);
        address = (TextView) findViewById(R.id.address);
        addresInfo = (EditText) findViewById(R.id.addresInfo);
        sava = (RippleView) findViewById(R.id.sava);
        nextTxt = (TextView) findViewById(R.id.nextTxt);
        recy = (RecyclerView) findViewById(R.id.recy);
        adapterUserImage = new AdapterUserImage(mList);
        // "identification" is tested first, so it wins when both extras are present. The "id"
        // value is also stored in identification, which makes both registration modes look alike
        // to the later isNull checks; only isEdit tells them apart.
        if (getIntent() != null) {
            if (getIntent().hasExtra("identification")) {
                identification = getIntent().getStringExtra("identification");
                registerRegionId = getIntent().getStringExtra("registerRegionId");
                titleTxt = "企业信息";
            } else if (getIntent().hasExtra("id")) {
                identification = getIntent().getStringExtra("id");
                isEdit = true;
                titleTxt = "企业信息";
            } else {
                // Store-edit mode uses one save button for every panel, so its label is set once
                // here and setState leaves it alone.
                nextTxt.setText("保存");
                titleTxt = "编辑门店";
            }
        }
    }

    /**
     * Registers every listener before the loads start, so when a response checks weekday boxes the
     * onChecked listener already runs and keeps the counter and the all box in step.
     */
    @Override
    protected void setView() {
        selectTime.setOnClickListener(this::selectTime);
        // Three columns, with scrolling refused in both directions, so the grid never scrolls by
        // itself inside the form.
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
        // Fresco image requests are paused while the grid is in motion and resumed once it settles
        // to idle.
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();//恢复请求
                } else {
                    Fresco.getImagePipeline().pause();//禁止请求
                }
            }
        });
        adapterUserImage.setOnSelectImage(new AdapterUserImage.OnSelectImage() {
            @Override
            public void onSelect() {
                AppHelp.keyboardHead(recy);
                // The count passed is mList.size() - 1, which equals the number of photos while
                // the add tile is last. isOpenBusiness is cleared so the upload callback puts the
                // result into the grid rather than the licence image.
                new DialogSelectImageType(ActivityEditStore.this, ActivityEditStore.this
                ).showPop(recy, mList.size() - 1);
                isOpenBusiness = false;
            }

            @Override
            public void onDelete() {
                // After a removal the add tile is restored only if none remains. Example: 9 photos
                // and no tile, one deleted, 8 photos remain, no tile is found, and initCaseImage
                // appends it because 8 is below 9.
                boolean is = false;
                for (CaseImage image : mList) {
                    if (image.isAdd())
                        is = true;
                }
                if (!is) {
                    initCaseImage();
                }
            }
        });
        addImage.setOnClickListener(this::addImage);
        image.setOnClickListener(this::addImage);
        sava.setOnRippleCompleteListener(this::sava);
        state1.setOnClickListener(this::setState);
        state2.setOnClickListener(this::setState);
        state3.setOnClickListener(this::setState);
        all.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week1.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week2.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week3.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week4.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week5.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week6.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        week7.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChecked(buttonView, isChecked));
        // 5645 is the request code onActivityResult matches to read the address chosen on the map
        // screen.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ActivityEditStore.this, ActivityMapMain.class
                        ), 5645);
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
        // Mode dispatch: unset identification loads the store, isEdit reloads the earlier
        // submission, and the remaining case is a fresh registration built from the extras alone.
        if (AppUtil.isNull(identification)) {
            LogUtil.d("TAG", "编辑信息");
            getData();
        } else if (isEdit) {
            getSubmitInfo();
        } else {
            // A fresh registration prefills the region label, province and city ids and the
            // contact phone from extras, uses registerRegionId as the district id, and starts the
            // grid with only the add tile.
            if (getIntent().hasExtra("addressTxt")) {
                region.setText(getIntent().getStringExtra("addressTxt"));
            }
            if (getIntent().hasExtra("provinceId")) {
                provinceId = getIntent().getStringExtra("provinceId");
            }
            if (getIntent().hasExtra("cityId")) {
                cityId = getIntent().getStringExtra("cityId");
            }
            regionId = registerRegionId;
            LogUtil.d("TAG", "phone=" + getIntent().getStringExtra("phone"));
            phone.setText(getIntent().getStringExtra("phone"));
            initCaseImage();
        }
        // The region tree is fetched in every mode. selectRegion and geocoder both read proList,
        // which stays empty until this response has been parsed.
        getRegion();
    }

    /**
     * isCheckedNum counts checked weekday boxes. isClick is false only while onChecked itself sets
     * the all box, so that change does not cascade back into the weekday boxes.
     */
    int isCheckedNum = 0;
    boolean isClick = true;

    /**
     * Keeps the all box and the seven weekday boxes consistent. Example, checking all with none
     * set: week1 fires, the count becomes 1 and all is quietly forced off; week2 to week6 bring it
     * to 6; week7 makes 7 and all is forced back on; finally the count is set to 7. Unchecking one
     * weekday then gives 6 and unchecks all without touching the other days.
     */
    private void onChecked(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.all:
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
                // Each weekday change moves the count by one. This stays correct because
                // setChecked calls from code also pass through this listener, while a setChecked
                // that does not change the box fires nothing.
                if (isChecked) isCheckedNum++;
                else isCheckedNum--;
                if (isCheckedNum >= 7) {
                    isClick = false;
                    all.setChecked(true);
                    isClick = true;
                } else {
                    isClick = false;
                    all.setChecked(false);
                    isClick = true;
                }
                break;
        }
    }

    /**
     * Panel now shown: 1 basic, 2 address, 3 business. setState sets it from the tabs and onSubmit
     * advances it step by step.
     */
    int state = 1;

    /**
     * Shows one panel, records it in state and highlights its tab. The button label changes only
     * in the registration flows. Because the tabs allow a jump straight to any panel, onSubmit's
     * last step re-checks every field rather than trusting the earlier steps.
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
     * True only when launched with an "id" extra; it makes setView load with getSubmitInfo and
     * makes onSubmit post to the submit endpoint rather than the enterprise registration one.
     */
    private boolean isEdit = false;

    /**
     * Fetches the user's store with a GET and copies each field of the "data" object into the
     * form. A failed request leaves the form untouched, and a parse error only prints the trace,
     * keeping whatever was already filled in.
     */
    private void getData() {
        RequestParams params = new RequestParams("https://api.shop-platform.example/api/api/smine/store");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    // optString yields an empty string for a missing key, so absent text fields
                    // simply show blank.
                    JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                    name.setText(jsonObject.optString("name"));
                    id = jsonObject.optString("id");
                    startTime = jsonObject.optString("businessStart");
                    endTime = jsonObject.optString("businessEnd");
                    selectTime.setText(jsonObject.optString("businessStart")
                            + "-" + jsonObject.optString("businessEnd"));
                    // Server code "1" checks carType2 and "2" checks carType1; sava and onSubmit
                    // write them back with the same crossed mapping, so the two directions must
                    // change together.
                    JSONArray jsonArray = jsonObject.optJSONArray("governments");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.optString(i).equals("1")) {
                            carType2.setChecked(true);
                        } else if (jsonArray.optString(i).equals("2")) {
                            carType1.setChecked(true);
                        }
                    }
                    // area is shown through optInt, so a numeric 120.5 appears as "120".
                    // repairSpace and employeesNum are shown exactly as the server sends them.
                    if (AppUtil.isNull(jsonObject.optString("area"))) {
                        area.setText("");
                    } else {
                        area.setText("" + jsonObject.optInt("area"));
                    }
                    if (AppUtil.isNull(jsonObject.optString("repairSpace"))) {
                        carNum.setText("");
                    } else {
                        carNum.setText(jsonObject.optString("repairSpace"));
                    }
                    if (AppUtil.isNull(jsonObject.optString("employeesNum"))) {
                        personNum.setText("");
                    } else {
                        personNum.setText(jsonObject.optString("employeesNum"));
                    }
                    // Region ids and label are replaced only when provinceName is present;
                    // otherwise the values from the Intent or an earlier pick stay.
                    if (!AppUtil.isNull(jsonObject.optString("provinceName"))) {
                        provinceId = jsonObject.optString("provinceId");
                        cityId = jsonObject.optString("cityId");
                        regionId = jsonObject.optString("regionId");
                        region.setText(jsonObject.optString("provinceName")
                                + jsonObject.optString("cityName")
                                + jsonObject.optString("regionName"));
                    }
                    address.setText(jsonObject.optString("positionAddress"));
                    if (!AppUtil.isNull(jsonObject.optString("addressDetail")))
                        addresInfo.setText(jsonObject.optString("addressDetail"));
                    else
                        addresInfo.setText("");
                    // Once parsing gets here mapAddress is non-null, so a loaded record passes the
                    // address check when saving even if positionAddress is blank. Latitude is read
                    // from "dimension", the key the save paths write it back to, and optDouble
                    // gives NaN when a coordinate is missing.
                    mapAddress = new MapAddress();
                    mapAddress.setAddres(jsonObject.optString("positionAddress"));
                    mapAddress.setLongitude(jsonObject.optDouble("longitude"));
                    mapAddress.setLatitude(jsonObject.optDouble("dimension"));
                    // Each value 1 to 7 checks the matching weekday box, which runs onChecked; any
                    // other number is ignored.
                    JSONArray cycleArray = jsonObject.optJSONArray("businessCycles");
                    for (int i = 0; i < cycleArray.length(); i++) {
                        switch (cycleArray.getInt(i)) {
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
                    shopResponsible.setText(jsonObject.optString("contactsName"));
                    phone.setText(jsonObject.optString("contactsNum"));
                    // A photo is flagged selected when its URL equals showPicture; the save paths
                    // do the reverse, sending the last selected photo's link as showPicture.
                    String chooseImage = jsonObject.optString("showPicture");
                    JSONArray array = jsonObject.optJSONArray("storeResources");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            CaseImage caseImage = new CaseImage();
                            JSONObject object = array.getJSONObject(i);
                            if (object.optString("pictureUrl").equals(chooseImage)) {
                                caseImage.setSelect(true);
                            }
                            caseImage.setImageLink(object.optString("pictureUrl"));
                            mList.add(caseImage);
                        }
                    }
                    creditCode.setText(jsonObject.optString("creditCode"));
                    // A licence URL replaces the add button with the image and fills
                    // businessLicensePicture, which both save paths require.
                    if (!AppUtil.isNull(jsonObject.optString("businessLicensePicture"))) {
                        image.setImageURI(jsonObject.optString("businessLicensePicture"));
                        image.setVisibility(View.VISIBLE);
                        addImage.setVisibility(View.GONE);
                        businessLicensePicture = jsonObject.optString("businessLicensePicture");
                    }
                    registerRegionId = jsonObject.optString("registerRegionId");
                    shopPhone.setText(jsonObject.optString("businessTelephone"));
                    // Loaded photos are appended to whatever mList already holds, then
                    // initCaseImage adds the add tile if there are fewer than 9 entries.
                    initCaseImage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop-platform.example/api/api/smine/store", this);
    }

    /**
     * Parses the enterprise record addressed by identification with exactly the same field mapping
     * as getData, so the form looks identical in both modes only while the two parsers stay in
     * step.
     */
    private void getSubmitInfo() {
        RequestParams params = new RequestParams("https://api.shop-platform.example/api/api/account/enterprise/" + identification);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                    name.setText(jsonObject.optString("name"));
                    id = jsonObject.optString("id");
                    startTime = jsonObject.optString("businessStart");
                    endTime = jsonObject.optString("businessEnd");
                    selectTime.setText(jsonObject.optString("businessStart")
                            + "-" + jsonObject.optString("businessEnd"));
                    JSONArray jsonArray = jsonObject.optJSONArray("governments");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.optString(i).equals("1")) {
                            carType2.setChecked(true);
                        } else if (jsonArray.optString(i).equals("2")) {
                            carType1.setChecked(true);
                        }
                    }
                    if (AppUtil.isNull(jsonObject.optString("area"))) {
                        area.setText("");
                    } else {
                        area.setText("" + jsonObject.optInt("area"));
                    }
                    if (AppUtil.isNull(jsonObject.optString("repairSpace"))) {
                        carNum.setText("");
                    } else {
                        carNum.setText(jsonObject.optString("repairSpace"));
                    }
                    if (AppUtil.isNull(jsonObject.optString("employeesNum"))) {
                        personNum.setText("");
                    } else {
                        personNum.setText(jsonObject.optString("employeesNum"));
                    }
                    if (!AppUtil.isNull(jsonObject.optString("provinceName"))) {
                        provinceId = jsonObject.optString("provinceId");
                        cityId = jsonObject.optString("cityId");
                        regionId = jsonObject.optString("regionId");
                        region.setText(jsonObject.optString("provinceName")
                                + jsonObject.optString("cityName")
                                + jsonObject.optString("regionName"));
                    }
                    address.setText(jsonObject.optString("positionAddress"));
                    if (!AppUtil.isNull(jsonObject.optString("addressDetail")))
                        addresInfo.setText(jsonObject.optString("addressDetail"));
                    else
                        addresInfo.setText("");
                    mapAddress = new MapAddress();
                    mapAddress.setAddres(jsonObject.optString("positionAddress"));
                    mapAddress.setLongitude(jsonObject.optDouble("longitude"));
                    mapAddress.setLatitude(jsonObject.optDouble("dimension"));
                    JSONArray cycleArray = jsonObject.optJSONArray("businessCycles");
                    for (int i = 0; i < cycleArray.length(); i++) {
                        switch (cycleArray.getInt(i)) {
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
                    shopResponsible.setText(jsonObject.optString("contactsName"));
                    phone.setText(jsonObject.optString("contactsNum"));
                    String chooseImage = jsonObject.optString("showPicture");
                    JSONArray array = jsonObject.optJSONArray("storeResources");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            CaseImage caseImage = new CaseImage();
                            JSONObject object = array.getJSONObject(i);
                            if (object.optString("pictureUrl").equals(chooseImage)) {
                                caseImage.setSelect(true);
                            }
                            caseImage.setImageLink(object.optString("pictureUrl"));
                            mList.add(caseImage);
                        }
                    }
                    creditCode.setText(jsonObject.optString("creditCode"));
                    if (!AppUtil.isNull(jsonObject.optString("businessLicensePicture"))) {
                        image.setImageURI(jsonObject.optString("businessLicensePicture"));
                        image.setVisibility(View.VISIBLE);
                        addImage.setVisibility(View.GONE);
                        businessLicensePicture = jsonObject.optString("businessLicensePicture");
                    }
                    registerRegionId = jsonObject.optString("registerRegionId");
                    shopPhone.setText(jsonObject.optString("businessTelephone"));
                    initCaseImage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop-platform.example/api/api/account/enterprise/", this);
    }

    /**
     * Decides where the next upload lands: true sends it to the licence image, false to the photo
     * grid. It is written when a picker opens and read when the upload finishes, so the picker
     * opened last decides.
     */
    boolean isOpenBusiness = false;
    /**
     * URL of the uploaded or loaded licence image; while it is empty neither save path sends
     * anything.
     */
    String businessLicensePicture = "";

    /**
     * Opens the image chooser for the licence. In store-edit mode, with identification unset, it
     * returns at once, so the licence image can only be replaced in the registration flows.
     */
    private void addImage(View v) {
        if (AppUtil.isNull(identification)) {
            return;
        }
        AppHelp.keyboardHead(recy);
        new DialogSelectImageType(this, this).showPop(v, 8);
        isOpenBusiness = true;
    }

    /**
     * 选择营业时间
     */
    private void selectTime(View v) {
        // Builds a start and end picker bounded by a fixed millisecond range, with a minute offset
        // of 30 and the end date excluded. Only the time of day is kept: both dates are formatted
        // as HH:mm in the device time zone, so picking 9:00 and 18:30 stores "09:00" and "18:30"
        // and shows "09:00-18:30".
        TimeSelectPicker timeSelectPickers = new TimeSelectPicker.Builder(this, 2, new TimeSelectPicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimeSelectPicker picker, Date startDate, Date endDate) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String startTxt = sdf.format(startDate);
                String endTxt = sdf.format(endDate);
                startTime = startTxt;
                endTime = endTxt;
                selectTime.setText(startTime + "-" + endTime);
            }
        })
                .setContainsEndDate(false)
                .setTimeMinuteOffset(30)
                .setRangDate(1578067200000L, 1578153599000L)
                .create();
        Dialog pickerDialog = timeSelectPickers.getPickerDialog();
        // Touching outside the picker dismisses it.
        pickerDialog.setCanceledOnTouchOutside(true);
        DefaultTopBar topBar = (DefaultTopBar) timeSelectPickers.getTopBar();
        topBar.getTitleView().setText("请选择营业时间");
        pickerDialog.show();
    }

    /**
     * 初始化添加图片的Item
     */
    private void initCaseImage() {
        if (mList.size() >= 9) {
            adapterUserImage.notifyDataSetChanged();
        } else {
            CaseImage caseImage = new CaseImage();
            caseImage.setAdd(true);
            mList.add(caseImage);
            adapterUserImage.notifyDataSetChanged();
        }
    }

    /**
     * Uploads one file and routes the returned URL by isOpenBusiness. A grid photo goes to the
     * front; when that makes more than 9 entries the last one is dropped. Example: 8 photos plus
     * the add tile plus the new photo make 10 entries, the add tile at the end is removed, and 9
     * photos remain. A failed upload changes nothing.
     */
    private void updataImage(File file) {
        LogUtil.d("TAG", "开始上传图片");
        new Model().upload(file.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                if (isOpenBusiness) {
                    businessLicensePicture = result;
                    image.setImageURI(businessLicensePicture);
                    image.setVisibility(View.VISIBLE);
                    addImage.setVisibility(View.GONE);
                } else {
                    CaseImage caseImage = new CaseImage();
                    caseImage.setImageLink(result);
                    mList.add(0, caseImage);
                    if (mList.size() > 9) {
                        mList.remove(mList.size() - 1);
                    }
                    adapterUserImage.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure() {
            }
        }, "https://api.shop-platform.example/api/api/oss", this, file.toString());
    }

    /**
     * Provinces from the region tree, each holding its cities and each city its districts; filled
     * by getRegion and read by selectRegion and geocoder.
     */
    ArrayList<CustomCityData> proList = new ArrayList<>();

    /**
     * Empties proList, then rebuilds it from the "data" array: each node's "id" and "title" become
     * a CustomCityData, and its "children" become the next level down, three levels deep. Because
     * the list is cleared before the request is sent, it stays empty until the response has been
     * parsed.
     */
    private void getRegion() {
        proList.clear();
        RequestParams params = new RequestParams("https://api.shop-platform.example/api/api/region/tree");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONArray array = new JSONObject(result).optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        CustomCityData customCityData = new CustomCityData();
                        customCityData.setId(object1.optString("id"));
                        customCityData.setName(object1.optString("title"));
                        JSONArray array1 = object1.optJSONArray("children");
                        ArrayList<CustomCityData> cityData = new ArrayList<>();
                        for (int x = 0; x < array1.length(); x++) {
                            JSONObject object = array1.getJSONObject(x);
                            CustomCityData customCityData1 = new CustomCityData();
                            customCityData1.setId(object.optString("id"));
                            customCityData1.setName(object.optString("title"));
                            JSONArray array2 = object.optJSONArray("children");
                            ArrayList<CustomCityData> distrata = new ArrayList<>();
                            LogUtil.d("TAG", "i="+i+",x="+x);
                            for (int p = 0; p < array2.length(); p++) {
                                JSONObject jsonObject1 = array2.getJSONObject(p);
                                CustomCityData cityData1 = new CustomCityData();
                                cityData1.setId(jsonObject1.optString("id"));
                                cityData1.setName(jsonObject1.optString("title"));
                                distrata.add(cityData1);
                            }
                            customCityData1.setList(distrata);
                            cityData.add(customCityData1);
                        }
                        customCityData.setList(cityData);
                        proList.add(customCityData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        }, "https://api.shop-platform.example/api/api/region/tree", this);
    }

    CustomCityPicker mPicker = null;

    /**
     * Passes the current proList to the picker each time it opens, so a tap before the tree has
     * arrived shows no choices. A confirmed choice overwrites all three ids and the label;
     * cancelling leaves them as they were.
     */
    private void selectRegion() {
        CustomConfig config = new CustomConfig.Builder()
                .title("选择省市区")//标题
                .visibleItemsCount(7)//显示item的数量
                .setCityData(proList)//添加地区数据
                .provinceCyclic(false)//省级滚轮是否循环滚动
                .cityCyclic(false)//城市滚轮是否循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setLineColor("#0A73F0")//中间横线的颜色
                .titleBackgroundColor("#ffffff")//头部标题的背景色
                .cancelTextColor("#0A73F0")
                .confirTextColor("#ffffff")
                .build();

        mPicker.setCustomConfig(config);

        //监听选择点击事件及返回结果
        mPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                //返回结果
                //province 选择的省信息
                //city 选择的省的城市信息(不返回区县信息）
                //distric 选择省-市-区 的信息
                LogUtil.d("TAG", province.getName());
                provinceId = province.getId();
                cityId = city.getId();
                regionId = district.getId();
                region.setText(province.getName() + city.getName() + district.getName());

            }

            @Override
            public void onCancel() {
                //可以在此用户取消了选择的操作
            }

        });

        //显示
        mPicker.showCityPicker();
    }

    /**
     * When the first requested permission is now granted, the chooser opens straight away with the
     * grid's count, mList.size() - 1, as its argument.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            DialogSelectImageType.selectImage(false, this, this, mList.size() - 1);
        }
    }

    /**
     * Handles two results: images picked from the chooser and the address from the map screen
     * (5645). A null data Intent, as a cancelled screen returns, is skipped for both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DialogSelectImageType.REQUEST_CODE && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // Each chosen path is uploaded on its own. Cropped images are sent as the file itself;
            // others are decoded from their content URI and written to a new file first. Uploads
            // can finish in any order, and each lands at the front of the grid, so the grid order
            // follows completion.
            for (String path : list) {
                LogUtil.d("TAG", "路径==" + path);
                if (ImageUtil.isCutImage(this, path)) {
                    updataImage(new File(path));
                } else {
                    Bitmap bitmap1 = ImageUtil.getBitmapFromUri(this, UriUtils.getImageContentUri(this, path));
                    updataImage(com.zalrelia.util.ImageUtil.getFile(bitmap1, this));
                }
            }
            data.getBooleanExtra("is_camera_image", false);
        }
        if (requestCode == 5645 && data != null) {
            // The map result replaces mapAddress entirely, while the region ids are left to
            // geocoder, which may reset them.
            mapAddress = (MapAddress) data.getSerializableExtra("address");
            address.setText(mapAddress.getAddres());
            // The geocoder refreshes the region label and the ids that go with it.
            geocoder(mapAddress.getAddres());
        }
    }

    /**
     * Resolves the address text with Tencent search and writes province, city and district names
     * into the region label, with their ids from the region tree. Failures are only logged.
     */
    protected void geocoder(String address) {
        // 详细地址
        TencentSearch tencentSearch = new TencentSearch(this);
        Address2GeoParam param = new Address2GeoParam(address);
        tencentSearch.address2geo(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int requestId, BaseObject object) {
                if (object != null) {
                    Address2GeoResultObject address2GeoResultObject = (Address2GeoResultObject) object;
                    StringBuilder content = new StringBuilder();
                    content.append("地址解析");
                    if (address2GeoResultObject.result.latLng != null) {
                        content.append("\n坐标：" + address2GeoResultObject.result.latLng.toString());
                    } else {
                        content.append("\n无坐标");
                    }

                    LogUtil.d("TAG", address2GeoResultObject.result.address_components.province);
                    LogUtil.d("TAG", address2GeoResultObject.result.address_components.city);
                    LogUtil.d("TAG", address2GeoResultObject.result.address_components.district);
                    // The ids are taken from the region tree by the three names, and are
                    // cleared when the tree has no such district.
                    provinceId = cityId = regionId = "";
                    // Every province, city and district is compared, and the last match wins.
                    // While proList is still empty nothing matches, the ids stay empty and saving
                    // stops at the region prompt.
                    for (CustomCityData p : proList) {
                        for (CustomCityData c : p.getList()) {
                            for (CustomCityData d : c.getList()) {
                                if (p.getName().equals(address2GeoResultObject.result.address_components.province)
                                        && c.getName().equals(address2GeoResultObject.result.address_components.city)
                                        && d.getName().equals(address2GeoResultObject.result.address_components.district)) {
                                    provinceId = p.getId();
                                    cityId = c.getId();
                                    regionId = d.getId();
                                }
                            }
                        }
                    }
                    // The label is written from the geocoded names even when no ids were found, so
                    // it can show a region while provinceId is empty; saving then still asks for a
                    // region.
                    region.setText(address2GeoResultObject.result.address_components.province
                            + address2GeoResultObject.result.address_components.city
                            + address2GeoResultObject.result.address_components.district);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("test", "error code:" + statusCode + ", msg:" + responseString);
            }
        });
    }

    /**
     * 保存门店
     */
    private void sava(View v) {
        if (!AppUtil.isNull(identification)) {
            onSubmit();
            return;
        }
        String storeName = name.getText().toString();
        String shopResp = shopResponsible.getText().toString();
        String phoneTxt = phone.getText().toString();
        String dxTxt = creditCode.getText().toString();
        if (AppUtil.isNull(storeName)) {
            ToastUtil.show(this, "请输入门店名称");
            return;
        }
        if (!carType1.isChecked() && !carType2.isChecked()) {
            ToastUtil.show(this, "请选择治理范围");
            return;
        }
        // Unless the grid is full, mList ends with the add tile, so fewer than 2 entries means no
        // photo: [add] is refused, while [photo, add] passes.
        if (mList.size() < 2) {
            ToastUtil.show(this, "请上传门店照片");
            return;
        }
        if (AppUtil.isNull(shopResp)) {
            ToastUtil.show(this, "请输入门店负责人");
            return;
        }
        if (AppUtil.isNull(phoneTxt)) {
            ToastUtil.show(this, "请输入联系电话");
            return;
        }
        if (AppUtil.isNull(dxTxt)) {
            ToastUtil.show(this, "请输入社会统一信用编码");
            return;
        }
        if (AppUtil.isNull(businessLicensePicture)) {
            ToastUtil.show(this, "请上传营业执照");
            return;
        }
        String addressTxt = addresInfo.getText().toString();
        // Only provinceId is checked here; cityId and regionId go out as they are, possibly empty.
        if (AppUtil.isNull(provinceId)) {
            ToastUtil.show(this, "请选择门店区域");
            return;
        }
        // After any successful load mapAddress is non-null, so in practice this stops a form whose
        // load did not get that far and whose map picker was never used.
        if (mapAddress == null) {
            ToastUtil.show(this, "请选择门店地址");
            return;
        }
        if (AppUtil.isNull(startTime)) {
            ToastUtil.show(this, "请选择营业时间段");
            return;
        }
        String areaTxt = area.getText().toString();
        String carNumTxt = carNum.getText().toString();
        String personNumTxt = personNum.getText().toString();
        JSONObject object = new JSONObject();
        try {
            object.put("name", storeName);
            JSONArray array = new JSONArray();
            // Same crossed mapping as on load: carType1 is sent as "2", carType2 as "1".
            if (carType1.isChecked()) {
                array.put("2");
            }
            if (carType2.isChecked()) {
                array.put("1");
            }
            object.put("governments", array);
            JSONArray array1 = new JSONArray();
            // Checked weekdays go out as ascending numbers 1 to 7. For example week1, week3 and
            // week5 give [1,3,5]; no day is required, so the array may be empty.
            if (week1.isChecked()) {
                array1.put(1);
            }
            if (week2.isChecked()) {
                array1.put(2);
            }
            if (week3.isChecked()) {
                array1.put(3);
            }
            if (week4.isChecked()) {
                array1.put(4);
            }
            if (week5.isChecked()) {
                array1.put(5);
            }
            if (week6.isChecked()) {
                array1.put(6);
            }
            if (week7.isChecked()) {
                array1.put(7);
            }
            object.put("addressDetail", addressTxt);
            object.put("area", areaTxt);
            object.put("businessCycles", array1);
            object.put("businessStart", startTime);
            object.put("businessEnd", endTime);
            object.put("businessLicensePicture", businessLicensePicture);
            object.put("cityId", cityId);
            object.put("contactsName", shopResp);
            object.put("contactsNum", phoneTxt);
            object.put("creditCode", dxTxt);
            object.put("longitude", mapAddress.getLongitude());
            object.put("dimension", mapAddress.getLatitude());
            object.put("employeesNum", personNumTxt);
            object.put("id", id);
            object.put("positionAddress", mapAddress.getAddres());
            object.put("provinceId", provinceId);
            object.put("regionId", regionId);
            object.put("repairSpace", carNumTxt);
            // The add tile is left out. showPicture is the link of the last photo with the select
            // flag, or an empty string when none has it.
            JSONArray storeResources = new JSONArray();
            String chooseUrl = "";
            for (CaseImage image1 : mList) {
                if (!image1.isAdd()) {
                    JSONObject object1 = new JSONObject();
                    object1.put("pictureUrl", image1.getImageLink());
                    storeResources.put(object1);
                    if (image1.isSelect()) {
                        chooseUrl = image1.getImageLink();
                    }
                }
            }
            object.put("storeResources", storeResources);
            object.put("showPicture", chooseUrl);
            // This path always sends scoreNum as 5; onSubmit does not send the key at all.
            object.put("scoreNum", 5);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, "请选择门店地址");
            return;
        }
        // Sent as a PUT to the store endpoint. Only a successful response closes the screen; a
        // failure keeps it open with no message.
        new Model().sendPut(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop-platform.example/api/api/smine/store", this);
    }

    /**
     * Runs the registration steps through state. Step 1 checks the basic fields and moves to the
     * address panel; step 2 checks region and address and moves to the business panel; step 3
     * checks everything again and posts the record.
     */
    private void onSubmit() {
        String storeName = name.getText().toString();
        String shopResp = shopResponsible.getText().toString();
        String phoneTxt = phone.getText().toString();
        String dxTxt = creditCode.getText().toString();
        if (state == 1) {
            if (AppUtil.isNull(storeName)) {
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
            if (AppUtil.isNull(shopResp)) {
                ToastUtil.show(this, "请输入门店负责人");
                return;
            }
            if (AppUtil.isNull(phoneTxt)) {
                ToastUtil.show(this, "请输入联系电话");
                return;
            }
            if (AppUtil.isNull(dxTxt)) {
                ToastUtil.show(this, "请输入社会统一信用编码");
                return;
            }
            if (AppUtil.isNull(businessLicensePicture)) {
                ToastUtil.show(this, "请上传营业执照");
                return;
            }
            // Each earlier step only switches panels and returns, so the request is sent only when
            // state is 3 on entry.
            state = 2;
            basicView.setVisibility(View.GONE);
            addressView.setVisibility(View.VISIBLE);
            businessView.setVisibility(View.GONE);
            state1.setTextColor(getResources().getColor(R.color.text_color_1));
            state2.setTextColor(getResources().getColor(R.color.main_color));
            state3.setTextColor(getResources().getColor(R.color.text_color_1));
            return;
        }
        String addressTxt = addresInfo.getText().toString();
        if (state == 2) {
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

        // The final step repeats every earlier check because the tabs in setState can reach this
        // panel without passing steps 1 and 2.
        if (AppUtil.isNull(storeName)) {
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
        if (AppUtil.isNull(shopResp)) {
            ToastUtil.show(this, "请输入门店负责人");
            return;
        }
        if (AppUtil.isNull(phoneTxt)) {
            ToastUtil.show(this, "请输入联系电话");
            return;
        }
        if (AppUtil.isNull(dxTxt)) {
            ToastUtil.show(this, "请输入社会统一信用编码");
            return;
        }
        if (AppUtil.isNull(businessLicensePicture)) {
            ToastUtil.show(this, "请上传营业执照");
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
        // Business hours are checked only here; endTime itself is never checked.
        if (AppUtil.isNull(startTime)) {
            ToastUtil.show(this, "请选择营业时间段");
            return;
        }
        String areaTxt = area.getText().toString();
        String carNumTxt = carNum.getText().toString();
        String personNumTxt = personNum.getText().toString();
        JSONObject object = new JSONObject();
        try {
            object.put("name", storeName);
            JSONArray array = new JSONArray();
            if (carType1.isChecked()) {
                array.put("2");
            }
            if (carType2.isChecked()) {
                array.put("1");
            }
            object.put("governments", array);
            JSONArray array1 = new JSONArray();
            if (week1.isChecked()) {
                array1.put(1);
            }
            if (week2.isChecked()) {
                array1.put(2);
            }
            if (week3.isChecked()) {
                array1.put(3);
            }
            if (week4.isChecked()) {
                array1.put(4);
            }
            if (week5.isChecked()) {
                array1.put(5);
            }
            if (week6.isChecked()) {
                array1.put(6);
            }
            if (week7.isChecked()) {
                array1.put(7);
            }
            object.put("addressDetail", addressTxt);
            object.put("area", areaTxt);
            object.put("businessCycles", array1);
            object.put("businessStart", startTime);
            object.put("businessEnd", endTime);
            object.put("businessLicensePicture", businessLicensePicture);
            object.put("cityId", cityId);
            object.put("contactsName", shopResp);
            object.put("contactsNum", phoneTxt);
            object.put("creditCode", dxTxt);
            object.put("longitude", mapAddress.getLongitude());
            object.put("dimension", mapAddress.getLatitude());
            object.put("employeesNum", personNumTxt);
            object.put("id", id);
            // Unlike sava, this body carries identification and registerRegionId and omits
            // scoreNum.
            object.put("identification", identification);
            object.put("positionAddress", mapAddress.getAddres());
            object.put("provinceId", provinceId);
            object.put("regionId", regionId);
            object.put("registerRegionId", registerRegionId);
            object.put("repairSpace", carNumTxt);
            JSONArray storeResources = new JSONArray();
            String chooseUrl = "";
            for (CaseImage image1 : mList) {
                if (!image1.isAdd()) {
                    JSONObject object1 = new JSONObject();
                    object1.put("pictureUrl", image1.getImageLink());
                    storeResources.put(object1);
                    if (image1.isSelect()) {
                        chooseUrl = image1.getImageLink();
                    }
                }
            }
            object.put("storeResources", storeResources);
            object.put("showPicture", chooseUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, "请选择门店地址");
            return;
        }
        // isEdit picks the endpoint: a record opened by "id" is resubmitted to register/submit,
        // while a fresh registration goes to register/enterprise.
        new Model().send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // On success the user is marked logged in and identification is stored before the
                // result screen opens with type 1; the editor then finishes so it is no longer on
                // the back stack.
                new UserData(ActivityEditStore.this).setIsLogin(true);
                new UserData(ActivityEditStore.this).storeData("identification", identification);
                startActivity(new Intent(ActivityEditStore.this, ActivitySubmitStoreResult.class
                ).putExtra("type", 1));
                finish();
            }

            @Override
            public void onFailure() {

            }
        }, isEdit ? "https://api.shop-platform.example/api//api/account/register/submit"
                : "https://api.shop-platform.example/api/api/account/register/enterprise", this);
    }
}
