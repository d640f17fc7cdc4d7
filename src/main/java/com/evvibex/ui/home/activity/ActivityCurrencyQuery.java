/*
 * Lets the user pick a vehicle brand, series and model, then an optional year and displacement,
 * and lists the matching general-package cases fetched over HTTP. setView loads the three-level
 * brand tree into the static carTypes, either copied from Zalrelia or parsed from a network
 * response, and DialogCarType presents that tree. Every selection stores ids or text and then
 * calls onQuery, which clears the list, sends all filters as query parameters and fills mList for
 * the adapter. The year and displacement option lists are rebuilt only from a response to a
 * request sent with both of those filters empty, so those pickers do nothing until such a query
 * has answered.
 */
package com.evvibex.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.Zalrelia;
import com.evvibex.base.BaseActivty;
import com.evvibex.entity.CarType;
import com.evvibex.entity.QueryCase;
import com.evvibex.entity.SelectData;
import com.evvibex.ui.home.adapter.AdapterCurrencyQuery;
import com.evvibex.util.AppHelp;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCarType;
import com.evvibex.util.DialogSelectDate;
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
 * 通用包匹配案例
 */

public class ActivityCurrencyQuery extends BaseActivty {
    /**
     * Rows shown by the adapter, which holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    List<QueryCase> mList = new ArrayList<>();
    /**
     * Options for the year picker; each entry pairs a year key with a fixed label value.
     */
    List<SelectData> yearList = new ArrayList<>();
    /**
     * Options for the displacement picker; the key is the displacement and the value its unit, and
     * both are copied into the two text views on selection.
     */
    List<SelectData> unitList = new ArrayList<>();
    RecyclerView recyclerView;
    TextView  carName, displacement, displacementUnit, selectTime;
    RippleView confirm;
    AdapterCurrencyQuery adapterCurrencyQuery;
    /**
     * The three ids are set together by a car selection; brandId alone gates onQuery, and while it
     * is empty no request is sent.
     */
    String brandId;
    String modelId;
    String seriesId;
    /**
     * Static, so all instances share it and it outlives the activity; setView clears it on each
     * creation before refilling it.
     */
    public static ArrayList<CarType> carTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_query);
        // initView must run before setView, which attaches listeners and the adapter to the views
        // found there.
        initView();
        setView();
    }

    @Override
    protected void initView() {
        carName = findViewById(R.id.carName);
        displacement = findViewById(R.id.displacement);
        displacementUnit = findViewById(R.id.displacementUnit);
        selectTime = findViewById(R.id.selectTime);
        recyclerView = findViewById(R.id.recy);
        confirm = findViewById(R.id.confirm);
    }

    @Override
    protected void setView() {
        titleTxt = "通用包匹配案例";
        adapterCurrencyQuery = new AdapterCurrencyQuery(mList);
        // Vertical scrolling is turned off inside the RecyclerView itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterCurrencyQuery);


        // If Zalrelia already holds the brand tree, it is copied here. Otherwise it is fetched,
        // and carTypes stays empty until that request answers.
        carTypes.clear();
        if (Zalrelia.carTypes.size()>0){
            carTypes.addAll(Zalrelia.carTypes);
        }else {
            getCarType();
        }
        carName.setOnClickListener(this::onSelectCarType);
        selectTime.setOnClickListener(this::selectTime);
        // The confirm button is hidden, so queries start only from the selection callbacks, even
        // though its listener is still attached.
        confirm.setVisibility(View.GONE);
        confirm.setOnRippleCompleteListener(this::onQuery);
        displacement.setOnClickListener(this::selectDisUnit);

    }

    /**
     * Fetches the brand tree with a GET and hands the data array to carType; a failed request does
     * nothing, so the car dialog then shows an empty list.
     */
    private void getCarType(){
        RequestParams params = new RequestParams("http://api.service.example/api/api/car/tree");
        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    carType(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/car/tree",this);

    }

    /**
     * Turns each brand object into a CarType appended to the static carTypes, with its series and
     * models nested through getVehicleSystem and getModel.
     */
    private void carType(JSONArray array){
        // only the first brand of each initial letter carries the letter header
        String s  = "";
        for (int i = 0; i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject jsonObject = array.optJSONObject(i);
            carType.setId(jsonObject.optString("id"));
            carType.setTitle(jsonObject.optString("title"));
            // Example: simplify values A, A, B give the headers A, null, B, and the literal text
            // "null" gives the header "#". Because s tracks only the previous entry, the grouping
            // depends on the array being ordered by letter.
            if (!s.equals(jsonObject.optString("simplify"))) {
                s = jsonObject.optString("simplify");
                if (jsonObject.optString("simplify") != null && !jsonObject.optString("simplify").equals("null")){
                    carType.setHomeLetter(jsonObject.optString("simplify"));
                }else {
                    carType.setHomeLetter("#");
                }
            }else {
                carType.setHomeLetter(null);
            }
            carType.setIconLink(jsonObject.optString("logo"));
            carType.setParentId(jsonObject.optString("parentId"));
            JSONArray jsonArray2 = jsonObject.optJSONArray("children");
            carType.setChildrenList(getVehicleSystem(jsonArray2));
            carTypes.add(carType);
        }
    }

    /**
     * Second level of the tree, the series; a missing children array gives an empty list because
     * the loop checks for null before reading its length.
     */
    private List<CarType> getVehicleSystem(JSONArray array){
        List<CarType> carTypes = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject jsonObject = array.optJSONObject(i);
            carType.setId(jsonObject.optString("id"));
            carType.setTitle(jsonObject.optString("title"));
            carType.setParentId(jsonObject.optString("parentId"));
            JSONArray jsonArray2 = jsonObject.optJSONArray("children");
            carType.setChildrenList(getModel(jsonArray2));
            carTypes.add(carType);
        }
        return carTypes;
    }
    /**
     * Third and last level, the models; these entries get no children list.
     */
    private List<CarType> getModel(JSONArray array){
        List<CarType> carTypes = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject jsonObject = array.optJSONObject(i);
            carType.setId(jsonObject.optString("id"));
            carType.setTitle(jsonObject.optString("title"));
            carType.setParentId(jsonObject.optString("parentId"));
            carTypes.add(carType);
        }
        return carTypes;
    }

    private void onSelectCarType(View view){
        DialogCarType dialogCarType = new DialogCarType(this,this);
        dialogCarType.showPop(view);
        // The data is passed after showPop, and it is the static list itself, so while the brand
        // fetch is still in flight the dialog stays empty.
        dialogCarType.setData(carTypes);
        dialogCarType.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
            @Override
            public void onCar(CarType brand, CarType vehicleSystem, CarType model) {

                // The label joins the brand, series and model titles with ">".
                carName.setText(brand.getTitle()+">"+vehicleSystem.getTitle()+">"+model.getTitle());
                brandId = brand.getId();
                seriesId =vehicleSystem.getId();
                modelId = model.getId();
                // Any year or displacement text left from earlier picks is sent as well, so this
                // query is filtered and the option lists are not rebuilt.
                onQuery(view);

            }
            @Override
            public void onAll() {
            }
        });
        AppHelp.keyboardHead(view);
    }

    private void selectTime(View view){
        // yearList fills only after an unfiltered query answers; before that the tap is ignored.
        if (yearList.size()<1){
            return;
        }
        DialogSelectDate dialogSelectDate = new DialogSelectDate(this,this,yearList);
        dialogSelectDate.setOnSelectListener(new DialogSelectDate.OnSelectListener() {
            @Override
            public void onSelectItem(SelectData selectData) {
                LogUtil.d("TAG","选择结果="+selectData.getValue());
                // Only the key is shown; onQuery reads this text back as the year parameter.
                selectTime.setText(selectData.getKey());
                onQuery(view);
            }
        });
        dialogSelectDate.showPop(view);
    }

    private void selectDisUnit(View view){
        // Same guard as selectTime, using the options gathered from the unfiltered response.
        if (unitList.size()<1){
            return;
        }
        DialogSelectDate dialogSelectDate = new DialogSelectDate(this,this,unitList);
        dialogSelectDate.setOnSelectListener(new DialogSelectDate.OnSelectListener() {
            @Override
            public void onSelectItem(SelectData selectData) {
                LogUtil.d("TAG","选择结果="+selectData.getValue());
                displacement.setText(selectData.getKey());
                // Both views are set so that onQuery sends the displacement and its unit as a
                // pair.
                displacementUnit.setText(selectData.getValue());
                onQuery(view);
            }
        });
        dialogSelectDate.showPop(view);
    }

    private void onQuery(View view){
        // Clearing before the brand check means a missing brand or a failed request leaves the
        // list empty rather than showing old rows.
        mList.clear();
        adapterCurrencyQuery.notifyDataSetChanged();
        String dis = displacement.getText().toString();
        String unit = displacementUnit.getText().toString();
        String year = selectTime.getText().toString();
        if (AppUtil.isNull(brandId)){
            ToastUtil.show(this,"请先选择车辆品牌");
            return;
        }

        RequestParams params = new RequestParams("http://api.service.example/api/api/recovery/general-package-case/list");
        params.addQueryStringParameter("brandId",brandId);
        params.addQueryStringParameter("displacement",dis);
        params.addQueryStringParameter("displacementUnit",unit);
        params.addQueryStringParameter("modelId",modelId);
        params.addQueryStringParameter("seriesId",seriesId);
        // Empty text views are sent as empty parameters; the filters are read from the views, not
        // from stored fields.
        params.addQueryStringParameter("year",year);

        Model model = new Model();
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // The lists are cleared only when this request was unfiltered, the same
                    // condition used for collecting below, so filtered answers keep the earlier
                    // options.
                    if (AppUtil.isNull(year)&&AppUtil.isNull(dis)){
                        yearList.clear();
                        unitList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QueryCase queryCase = new QueryCase();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        queryCase.setTitle(jsonObject1.optString("generalPackageName"));
                        queryCase.setImage1(jsonObject1.optString("generalPackagePicture"));
                        queryCase.setImage2(jsonObject1.optString("comparisonChartUrl"));
                        queryCase.setDispl(jsonObject1.optString("displacement"));
                        queryCase.setDisplUnit(jsonObject1.optString("displacementUnit"));
                        queryCase.setYear(jsonObject1.optString("year"));
                        mList.add(queryCase);
                        // filter options are collected only from the unfiltered result
                        if (AppUtil.isNull(year)&&AppUtil.isNull(dis)){
                            // Adds one option per returned case, in response order, so three cases
                            // give three year entries even when two share a year.
                            yearList.add(new SelectData(jsonObject1.optString("year"),"年"));
                            unitList.add(new SelectData(jsonObject1.optString("displacement"),jsonObject1.optString("displacementUnit")));
                        }
                    }
                    LogUtil.d("TAG","长度="+mList.size());
                    adapterCurrencyQuery.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
            }
        },"http://api.service.example/api/api/recovery/general-package-case/list",this);
    }
}
