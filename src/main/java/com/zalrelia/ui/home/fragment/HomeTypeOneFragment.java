/*
 * Shows a paged list of orders for the status passed in the fragment's arguments, with optional
 * car-type and date-range filters set through setData. Each fetch sends status, pageNum, pageSize
 * and whichever filters are set. The reply's records are appended to mList, which
 * AdapterHomeTypeOne shares. Resume, pull-to-refresh and setData reset pageNum to 1 and clear
 * mList before fetching, while pull-up increments pageNum and appends. A failed request steps
 * pageNum back so that the same page is requested again.
 */
package com.zalrelia.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;
import com.zalrelia.base.BaseFragment;
import com.zalrelia.entity.OrderItem;
import com.zalrelia.ui.home.adapter.AdapterHomeTypeOne;
import com.zalrelia.util.LogUtil;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HomeTypeOneFragment extends BaseFragment {
    PullLayout pull;
    RecyclerView recyLeft;
    List<OrderItem> mList = new ArrayList<>();

    AdapterHomeTypeOne adapterHomeTypeOne;

    LinearLayout noData;

    /**
     * Status filter read from the "state" argument; it stays empty when the fragment has no
     * arguments.
     */
    String state = "";
    int pageNum = 1;
    int pageSize = 10;
    /**
     * A carType of 0 or 3 means no car-type filter. A startTime or endTime of 0 leaves that bound
     * out of the request.
     */
    int carType = 0;
    long startTime = 0;
    long endTime = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_type_one, container, false);
        //初始化view
        initView(v);
        //设置view
        setView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first because getData appends. Every resume refetches from page 1.
        pageNum = 1;
        mList.clear();
        getData(state);
    }

    /**
     * Replaces all three filters at once and restarts from page 1; passing 0 for a filter drops it
     * from the next request.
     */
    public void setData(int carType, long startTime, long endTime) {
        this.carType = carType;
        this.startTime = startTime;
        this.endTime = endTime;
        pageNum = 1;
        mList.clear();
        getData(state);
    }

    @Override
    protected void initView(View v) {
        if (getArguments() != null) {
            LogUtil.d("TAG", "当前状态=" + getArguments().getString("state"));
            state = getArguments().getString("state");
        }
        recyLeft = (RecyclerView) v.findViewById(R.id.recy_left);
        pull = (PullLayout) v.findViewById(R.id.pull);
        noData = (LinearLayout) v.findViewById(R.id.noData);
    }

    @Override
    protected void setView() {
        adapterHomeTypeOne = new AdapterHomeTypeOne(getActivity(), mList);
        recyLeft.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        });


        recyLeft.setItemAnimator(new DefaultItemAnimator());
        recyLeft.setAdapter(adapterHomeTypeOne);

        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Refresh discards the loaded pages and asks for page 1 again.
                pageNum = 1;
                mList.clear();
                getData(state);
            }

            @Override
            public void onLoad() {
                // Requests the next page; its records are added after those already in mList.
                pageNum++;
                getData(state);
            }
        });


    }

    private void getData(String state) {
        //创建RequestParams对象用来存放请求参数
        RequestParams params = new RequestParams("https://api.service.example/api/api/sorder/pageList");
        params.addQueryStringParameter("status", state);
        params.addQueryStringParameter("pageNum", pageNum);
        params.addQueryStringParameter("pageSize", pageSize);
        // Example: carType 2 sends carType=2, while carType 0 or 3 sends no carType parameter.
        if (carType != 0&&carType != 3) {
            params.addQueryStringParameter("carType", carType);
        }
        if (startTime != 0) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (endTime != 0) {
            params.addQueryStringParameter("endTime", endTime);
        }
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Called before parsing, so the pull indicator stops even if the reply cannot be
                // parsed.
                pull.finishPull();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply missing data or records is treated as an empty page rather than an
                    // error, so an empty refresh still ends with noData shown.
                    JSONArray jsonArray = data == null ? null : data.optJSONArray("records");
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        OrderItem item = new OrderItem();
                        item.setId(job.optString("id"));
                        item.setCarType(job.optInt("carType"));
                        item.setTime(job.optString("appointmentDate"));
                        item.setCarNum(job.optString("carNum"));
                        item.setPhone(job.optString("phone"));
                        item.setState(job.optInt("status"));
                        mList.add(item);
                    }
                    adapterHomeTypeOne.notifyDataSetChanged();
                    if (mList.size() > 0) {
                        noData.setVisibility(View.GONE);
                        recyLeft.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        recyLeft.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Undoes the increment from onLoad, so the next pull-up asks for the same page.
                // Example: pageNum 3 fails and becomes 2, and the next onLoad requests 3 again.
                // Page 1 is never decremented, and a failed refresh leaves mList empty until
                // another fetch succeeds.
                if (pageNum > 1) pageNum--;
                pull.finishPull();
            }
        }, "https://api.service.example/api/api/sorder/pageList", getActivity());
    }

}
