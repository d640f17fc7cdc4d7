/*
 * Shows a paged list of cases from the case/list endpoint, filtered by fuel type and by vehicle
 * model. onResume first applies a one-shot filter hand-off read from UserData, then reloads page
 * 1. Pull-to-refresh also restarts at page 1, and pull-up asks for the next page and appends it to
 * mList. Each page-1 load bumps requestSeq, so answers to older loads are dropped. The model
 * filter comes either from that hand-off (modelId) or from the brand/series/model dialog. That
 * dialog reads carTypes, a tree copied from Zalrelia.carTypes or fetched from car/tree when the
 * view is set up.
 */
package com.evvibex.ui.support.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvibex.R;
import com.evvibex.Zalrelia;
import com.evvibex.base.BaseFragment;
import com.evvibex.entity.CarType;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.adapter.AdapterCaseItem;
import com.evvibex.ui.support.entity.CaseItem;
import com.evvibex.util.AppUtil;
import com.evvibex.util.DialogCallPhone;
import com.evvibex.util.DialogCarType;
import com.evvibex.util.DialogSelectType;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CaseFragment extends BaseFragment {
    PullLayout pull;
    RecyclerView recyclerView;
    /**
     * Passed to AdapterCaseItem in setView and afterwards only cleared and appended, never
     * reassigned, so each change is followed by notifyDataSetChanged.
     */
    List<CaseItem> mList = new ArrayList<>();
    AdapterCaseItem adapterCaseItem;
    //车型ID
    int carTypeId = 0;
    LinearLayout noData;
    TextView noDataTxt;

    LinearLayout carType;
    LinearLayout selectCar;
    ImageView call;

    TextView carTypeTxt;
    TextView selectCarTxt;

    //品牌
    CarType pinPaiValue;
    //车系
    CarType cheXiValue;
    //车型
    CarType cheXingValue;

    /**
     * 1-based page index; a load of page 1 always starts from a cleared mList.
     */
    int pageNum = 1;
    int pageSize = 10;

    /**
     * Brands, each holding its series, each holding its models, as built by carType().
     */
    List<CarType> carTypes = new ArrayList<>();

    /**
     * Model id from a hand-off. While non-empty it is sent as modelId, and the first record's
     * modelName becomes the model label. Both dialog callbacks clear it.
     */
    String modelId = "";

    /**
     * Generation number of list loads, raised on each page-1 request and compared in the
     * callbacks.
     */
    int requestSeq = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case,container,false);
        // initView must run before setView, which wires listeners to the views initView finds.
        // onResume, which loads data, runs after this, so the adapter exists by the first getData.
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        pull = view.findViewById(R.id.pull);
        recyclerView = view.findViewById(R.id.recy);
        noData = view.findViewById(R.id.noData);
        noDataTxt = view.findViewById(R.id.noDataTxt);
        carType = view.findViewById(R.id.carType);
        selectCar = view.findViewById(R.id.selectCar);
        call = view.findViewById(R.id.call);

        carTypeTxt = view.findViewById(R.id.carTypeTxt);
        selectCarTxt = view.findViewById(R.id.selectCarTxt);


        // Returning false stops this list from scrolling vertically by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored hand-off: when menuType is "case", the stored carType and modelId become the
        // filters. All three keys are then emptied, so later resumes do not apply them again. An
        // empty stored carType leaves carTypeId as it was.
        if (new UserData(getActivity()).getStoreData("menuType").equals("case")) {
            if (!new UserData(getActivity()).getStoreData("carType").isEmpty()){
                carTypeId = Integer.parseInt(new UserData(getActivity()).getStoreData("carType"));
            }
            if (carTypeId == 0){
                carTypeTxt.setText("全部");
            }else if (carTypeId == 1){
                carTypeTxt.setText("汽油车");
            }else if (carTypeId == 2){
                carTypeTxt.setText("柴油车");
            }
            // The field keeps this modelId for every later page and refresh. A new "case"
            // hand-off or a choice in the model dialog replaces it.
            modelId = new UserData(getActivity()).getStoreData("modelId");
            new UserData(getActivity()).storeData("modelId","");
            new UserData(getActivity()).storeData("menuType","");
            new UserData(getActivity()).storeData("carType","");
        }
        // Every resume, including a return from ActivityCaseInfo, reloads from page 1 with the
        // current filters.
        noDataTxt.setText("暂无相关数据");
        pageNum = 1;
        mList.clear();
        getData();
    }

    @Override
    protected void setView() {
        adapterCaseItem = new AdapterCaseItem(mList);
        recyclerView.setAdapter(adapterCaseItem);
        adapterCaseItem.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startActivity(
                        new Intent(getActivity(), ActivityCaseInfo.class)
                                .putExtra("id",mList.get(position).getId())
                );
            }
        });

        carType.setOnClickListener(this::selectCarType);
        selectCar.setOnClickListener(this::selectCar);

        call.setOnClickListener(this::onSupport);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; getData then bumps requestSeq, so the answer to any
                // load still in flight is ignored.
                pageNum = 1;
                mList.clear();
                getData();
            }

            @Override
            public void onLoad() {
                // pageNum is advanced before the request, and onFailure rolls it back if that page
                // fails.
                pageNum++;
                getData();
            }
        });


        // Reuses the tree cached in Zalrelia.carTypes when present. Otherwise it is fetched and
        // filled into carTypes, which the model dialog reads.
        if (Zalrelia.carTypes.size()>0){
            carTypes.addAll(Zalrelia.carTypes);
        }else{
            getCarType();
        }
    }


    /**
     * 获取案例列表
     * */
    private void getData(){
        // Shows any clearing of mList before the new rows arrive.
        adapterCaseItem.notifyDataSetChanged();
        // A page-1 request starts a new generation; answers from earlier generations are ignored.
        if (pageNum == 1){
            requestSeq++;
        }
        // Captured so the callbacks can tell whether this load is still current and which page it
        // asked for.
        final int seq = requestSeq;
        final int page = pageNum;
        // Repeated here so the header matches carTypeId whichever path led to this load.
        if (carTypeId == 0){
            carTypeTxt.setText("全部");
        }else if (carTypeId == 1){
            carTypeTxt.setText("汽油车");
        }else if (carTypeId == 2){
            carTypeTxt.setText("柴油车");
        }

        // A dialog-chosen model keeps its title shown across reloads.
        if (cheXingValue != null){
            selectCarTxt.setText(cheXingValue.getTitle());
        }

        RequestParams params = new RequestParams("http://api.vendor.example/api/api/case/list");
        params.addQueryStringParameter("pageNum",pageNum);
        params.addQueryStringParameter("pageSize",pageSize);
        // The dialog choice and the hand-off both use the modelId parameter. Each dialog callback
        // clears modelId, so a dialog choice replaces an earlier hand-off.
        if (cheXingValue != null){
            params.addQueryStringParameter("modelId",cheXingValue.getId());
        }
        if (!AppUtil.isNull(modelId)){
            params.addQueryStringParameter("modelId",modelId);
        }
        if (carTypeId != 0){
            params.addQueryStringParameter("carType",carTypeId);
        }

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Stale answer check. Example: a refresh while page 3 is loading raises requestSeq
                // from 4 to 5. The page-3 answer still carries seq 4, so it is dropped instead of
                // being appended to the fresh list.
                if (seq != requestSeq){
                    return;
                }
                // Ends the pull indicator before parsing, so a malformed answer still stops it.
                pull.finishPull();
                try {
                    // getJSONObject and getJSONArray throw when data or records is absent; the
                    // catch then leaves mList and the views as they were.
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.getJSONObject("data");
                    JSONArray records = data.getJSONArray("records");

                    if (!AppUtil.isNull(modelId)){
                        if (records.length()>0){
                            JSONObject record = records.getJSONObject(0);
                            String modelName = record.optString("modelName");
                            selectCarTxt.setText(modelName);
                        }
                    }


                    // optString yields "" for an absent key and optBoolean yields false, so
                    // missing fields become empty text or a false status rather than an error.
                    for (int i = 0; i < records.length(); i++) {
                        CaseItem item = new CaseItem();
                        JSONObject record = records.getJSONObject(i);
                        item.setId(record.optString("id"));
                        item.setType(record.optString("carType"));
                        item.setCarName(
                                record.optString("brandName") + ">" + record.optString("seriesName") + ">" + record.optString("modelName")
                        );
                        item.setTime(record.optString("createTime"));
                        // Displacement is shown as value plus unit, e.g. "1.5" and "L" give
                        // "1.5L". When AppUtil.isNull reports the value empty, the unit is dropped
                        // too.
                        if (AppUtil.isNull(record.optString("displacement"))){
                            item.setDisplacement("");
                        }else {
                            item.setDisplacement(record.optString("displacement")+record.optString("displacementUnit"));
                        }
                        item.setCo(record.optString("coBefore"));
                        item.setCoStatus(record.optBoolean("coStatus"));
                        item.setCoUnit(record.optString("coUnit"));
                        item.setHc(record.optString("hcBefore"));
                        item.setHcStatus(record.optBoolean("hcStatus"));
                        item.setHcUnit(record.optString("hcUnit"));
                        item.setLambda(record.optString("lambdaBefore"));
                        item.setLambdaStatus(record.optBoolean("lambdaStatus"));
                        item.setNox(record.optString("noxBefore"));
                        item.setNoxStatus(record.optBoolean("noxStatus"));
                        item.setNoxUnit(record.optString("noxUnit"));
                        item.setSmokePm(record.optString("smokePmBefore"));
                        item.setSmokePmStatus(record.optBoolean("smokePmStatus"));
                        item.setSmokeUnit(record.optString("smokePmUnit"));
                        item.setHcLabel(record.optString("hcLabel"));
                        item.setCoLabel(record.optString("coLabel"));
                        item.setNoxLabel(record.optString("noxLabel"));
                        item.setSmokePmLabel(record.optString("smokePmLabel"));
                        item.setLambdaLabel(record.optString("lambdaLabel"));

                        mList.add(item);
                    }

                    adapterCaseItem.notifyDataSetChanged();


                    // The empty view depends on the whole list, not on this page: a page 2 with no
                    // records keeps the rows from page 1 visible.
                    if (mList.size() > 0){
                        noData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                if (seq != requestSeq){
                    return;
                }
                pull.finishPull();
                // The failed page is asked for again on the next pull-up.
                if (page == pageNum && page > 1){
                    pageNum--;
                }
            }
        }, "http://api.vendor.example/api/api/case/list",getActivity());
    }

    /**
     * 获取车型
     * */
    private void getCarType(){
        // Fetches the brand tree and appends it to carTypes through carType(); a failed request
        // leaves carTypes as it was.
        RequestParams params = new RequestParams("http://api.vendor.example/api/api/car/tree");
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
        }, "http://api.vendor.example/api/api/car/tree",getActivity());
    }


    /**
     * Opens the fuel-type picker. A pick updates carTypeId and its label, then reloads from page
     * 1.
     */
    private void selectCarType(View view) {
        DialogSelectType dialog = new DialogSelectType(getActivity(),getActivity());
        dialog.showPop(view);
        dialog.setOnCarSelectListener(new DialogSelectType.OnCarSelectListener() {
            @Override
            public void onCar(int id) {
                carTypeId = id;
                if (carTypeId == 0){
                    carTypeTxt.setText("全部");
                }else if (carTypeId == 1){
                    carTypeTxt.setText("汽油车");
                }else if (carTypeId == 2){
                    carTypeTxt.setText("柴油车");
                }
                mList.clear();
                pageNum = 1;
                getData();
            }
        });
    }


    /**
     * Opens the brand/series/model picker over carTypes, so it offers whatever tree has been
     * loaded so far.
     */
    private void selectCar(View view) {
        DialogCarType dialog = new DialogCarType(getActivity(),getActivity());
        dialog.showPop(view);
        dialog.setData(carTypes);
        dialog.setAll();
        dialog.setOnCarSelectListener(new DialogCarType.OnCarSelectListener() {
            @Override
            public void onCar(CarType pinPai, CarType cheXi, CarType cheXing) {
                pinPaiValue = pinPai;
                cheXiValue = cheXi;
                cheXingValue = cheXing;
                // From here on, cheXingValue drives the label and the modelId parameter. Clearing
                // modelId removes any hand-off filter.
                selectCarTxt.setText(cheXing.getTitle());
                modelId = "";


                pageNum = 1;
                mList.clear();
                getData();
            }

            @Override
            public void onAll() {
                // This clears the dialog selection and any hand-off modelId.
                modelId = "";
                pinPaiValue = null;
                cheXiValue = null;
                cheXingValue = null;
                selectCarTxt.setText("全部");

                pageNum = 1;
                mList.clear();
                getData();
            }
        });
    }

    /**
     * 处理车型
     * */
    private void carType(JSONArray array){
        String letter = "";
        for (int i = 0; i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject object = array.optJSONObject(i);
            carType.setId(object.optString("id"));
            carType.setTitle(object.optString("title"));
            if (!letter.equals(object.optString("simplify"))){//判断首字母是否相同，不同时，本身赋值给字母，为null时，改为#赋值给字母
                letter =  object.optString("simplify");
                if (object.optString("simplify") == null || object.optString("simplify").equals("null")){
                    carType.setHomeLetter("#");
                }else{
                    carType.setHomeLetter(object.optString("simplify"));
                }
            }else{
                carType.setHomeLetter(null);
            }
            carType.setIconLink(object.optString("logo"));
            carType.setParentId(object.optString("parentId"));
            carType.setChildrenList(
                    getVehicleSystem(object.optJSONArray("children"))
            );

            carTypes.add(carType);
        }
    }

    /**
     * 读取车系
     * */
    private List<CarType> getVehicleSystem(JSONArray array){
        List<CarType> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject object = array.optJSONObject(i);
            carType.setId(object.optString("id"));
            carType.setTitle(object.optString("title"));
            carType.setParentId(object.optString("parentId"));
            carType.setChildrenList(getModel(object.optJSONArray("children")));
            list.add(carType);
        }
        return list;
    }


    /**
     * 读取车型
     * */
    private List<CarType> getModel(JSONArray array){
        List<CarType> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            CarType carType = new CarType();
            JSONObject object = array.optJSONObject(i);
            carType.setId(object.optString("id"));
            carType.setTitle(object.optString("title"));
            carType.setParentId(object.optString("parentId"));
            list.add(carType);
        }
        return list;
    }

    /**
     * 打开客服窗口
     * */
    private void onSupport(View view){
        // Opens the dialog for calling support.
        new DialogCallPhone(getActivity(),this).show();
    }
}
