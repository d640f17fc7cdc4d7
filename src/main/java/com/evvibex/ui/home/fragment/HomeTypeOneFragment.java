/*
 * Loads one status tab of paged orders from the order list endpoint and shows them through
 * AdapterHomeTypeOne. mList is shared with the adapter: each response appends its records to mList
 * and then notifies the adapter. onResume, setData and pull-to-refresh reset to page 1 and clear
 * mList before fetching. Pull-to-load moves to the next page and appends to mList. The status
 * comes from the "state" argument, and the car-type and date filters are sent only when they
 * differ from their default values.
 */
package com.evvibex.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.entity.OrderItem;
import com.evvibex.ui.home.adapter.AdapterHomeTypeOne;
import com.evvibex.util.LogUtil;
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

public class HomeTypeOneFragment extends BaseFragment {

    RecyclerView recyLeft;
    AdapterHomeTypeOne adapterHomeTypeOne;
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled in place
     * rather than replaced.
     */
    List<OrderItem> mList = new ArrayList<>();
    /**
     * Stays empty if there are no arguments, and becomes null if the arguments lack the "state"
     * key.
     */
    String state = "";
    /**
     * The page to request next: a refresh sets it to 1, a load increments it, and a failed request
     * rolls it back.
     */
    int pageNum = 1;
    int pageSize = 10;
    PullLayout pull;
    /**
     * 0 and 3 both mean no car-type filter, and the parameter is then left out of the request.
     */
    int carType = 0;
    /**
     * A value of 0 means no bound, and the parameter is then left out of the request.
     */
    long startTime = 0;
    long endTime = 0;
    LinearLayout noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_type_one,container,false);

        initView(view);
        setView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        mList.clear();
        getData(state);
    }

    /**
     * 将筛选数据传递过来
     * @param carType
     * @param startTime
     * @param endTime
     */
    public void setData(int carType, long startTime, long endTime){
        this.carType = carType;
        this.startTime = startTime;
        this.endTime = endTime;
        // New filters replace the rows; the request starts again at page 1.
        pageNum = 1;
        mList.clear();
        getData(state);
    }

    @Override
    protected void initView(View view) {
        LogUtil.d("TAG","当前状态="+(getArguments()!=null ? getArguments().getString("state") : null));
        if (getArguments()!=null){
            state = getArguments().getString("state");

        }
        recyLeft = view.findViewById(R.id.recy_left);
        pull = view.findViewById(R.id.pull);
        noData = view.findViewById(R.id.noData);
    }

    @Override
    protected void setView() {
        adapterHomeTypeOne = new AdapterHomeTypeOne(getActivity(),mList);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView itself never
        // scrolls vertically.
        recyLeft.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyLeft.setItemAnimator(new DefaultItemAnimator());
        recyLeft.setAdapter(adapterHomeTypeOne);

        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                mList.clear();
                getData(state);
            }
            @Override
            public void onLoad() {
                // The page is advanced before the request is sent; onFailure undoes this so that
                // the next load asks for the same page again.
                pageNum++;
                getData(state);
            }
        });


    }

    /**
     * The state parameter, not the field, is what is sent as "status". Every current caller passes
     * the field.
     */
    private void getData(String state){
        RequestParams params = new RequestParams("https://api.repairshop.example/api/api/sorder/pageList");
        params.addQueryStringParameter("status",state);
        params.addQueryStringParameter("pageNum",pageNum);
        params.addQueryStringParameter("pageSize",pageSize);
        if (carType != 0 && carType != 3)
            params.addQueryStringParameter("carType",carType);
        if (startTime != 0){
            params.addQueryStringParameter("startTime",startTime);
        }
        if (endTime != 0){
            params.addQueryStringParameter("endTime",endTime);
        }

        // The callback appends to mList, so the caller decides whether the result starts a fresh
        // list or adds a page. Records are read from data.records in the response.
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {

                // The pull indicator is finished before parsing, so it stops even if the JSON is
                // malformed.
                pull.finishPull();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If "data" or "records" is missing, a JSONException skips the append and the
                    // toggling below, and the list stays as it was.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");


                    // Missing fields default to 0 or "" through the opt getters. A record without
                    // orderType therefore opens ActivityOrderInfo in the adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        OrderItem item = new OrderItem();
                        item.setId(object.optString("id"));
                        item.setCarType(object.optInt("carType"));
                        item.setTime(object.optString("appointmentDate"));
                        item.setCarNum(object.optString("carNum"));
                        item.setPhone(object.optString("phone"));
                        item.setState(object.optInt("status"));
                        item.setOrderType(object.optInt("orderType"));
                        mList.add(item);
                    }
                    adapterHomeTypeOne.notifyDataSetChanged();

                    // The toggle uses the total in mList rather than this page's count, so an
                    // empty later page still leaves the earlier rows visible.
                    if (mList.size()>0) {
                        noData.setVisibility(View.GONE);
                        recyLeft.setVisibility(View.VISIBLE);
                    }else {
                        noData.setVisibility(View.VISIBLE);
                        recyLeft.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                // Example: a load moves pageNum from 2 to 3, the request fails, and pageNum goes
                // back to 2. Page 1 is never decremented below 1.
                if (pageNum > 1) pageNum--;
                pull.finishPull();
            }
        },"https://api.repairshop.example/api/api/sorder/pageList",getActivity());
    }

}
