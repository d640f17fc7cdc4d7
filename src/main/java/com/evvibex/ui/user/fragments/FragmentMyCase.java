/*
 * Shows a paged list of the user's cases filtered by a state string and opens a case detail screen
 * on tap. Unlike the diagnosis list, initView itself resets to page 1, clears the list and starts
 * the first request, and setView afterwards attaches the adapter and the pull handlers. getData
 * sends status, pageNum and pageSize as a GET, maps each record to a CaseItem using the "Before"
 * readings, and notifies the adapter. A refresh also calls an optional outside OnRefresh listener.
 */
package com.evvibex.ui.user.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.entity.CaseItem;
import com.evvibex.ui.user.adapter.AdapterMyCaseItem;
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

public class FragmentMyCase extends BaseFragment {
    RecyclerView recy;
    AdapterMyCaseItem adapterMyCaseItem;
    List<CaseItem> mList=new ArrayList<>();
    /**
     * Taken from the "state" argument and sent as the status query parameter; with no arguments it
     * keeps its initial value.
     */
    String state="";
    PullLayout pull;
    int pageNum=1;
    int pageSize=10;
    /**
     * Optional listener set from outside; when null, a refresh only reloads this list.
     */
    OnRefresh onRefresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_case, container, false);
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        if (getArguments()!=null){
            state=getArguments().getString("state");
        }
        recy=view.findViewById(R.id.recy);
        pull=view.findViewById(R.id.pull);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        // Resetting here means a recreated view starts again from page 1 with an empty list.
        pageNum=1;
        mList.clear();
        getData();
    }

    @Override
    protected void setView() {
        adapterMyCaseItem=new AdapterMyCaseItem(mList);
        recy.setAdapter(adapterMyCaseItem);
        adapterMyCaseItem.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
              // Passes the case id and its int state as extras to ActivityCaseInfo.
              startActivity(new Intent(getActivity(), ActivityCaseInfo.class).putExtra("id",mList.get(position).getId()).putExtra("state",mList.get(position).getState()));
            }
        });
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                mList.clear();
                getData();
                // The outside listener runs right after the request is sent, not after the reply
                // arrives.
                if (onRefresh!= null) {
                    onRefresh.onRefresh();
                }
            }

            @Override
            public void onLoad() {
                // Raised before the request and lowered again in onFailure if the request fails.
                pageNum++;
                getData();
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null removes it.
     */
    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    /**
     * Lets a host be told each time the user pulls to refresh this list.
     */
    public interface OnRefresh {
        void onRefresh();
    }
    private void getData(){
        RequestParams requestParams=new RequestParams("http://api.service.example/api/api/smine/case/list");
        // The fragment's state string filters the server list, for example
        // status=1&pageNum=1&pageSize=10.
        requestParams.addQueryStringParameter("status",state);
        requestParams.addQueryStringParameter("pageNum",pageNum);
        requestParams.addQueryStringParameter("pageSize",pageSize);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Stops the pull state first so it ends whether or not parsing succeeds.
                pull.finishPull();
                try {
                    JSONObject json=new JSONObject(result);
                    JSONObject data=json.optJSONObject("data");
                    JSONArray records=data.optJSONArray("records");
                    for (int i=0;i<records.length();i++){
                        JSONObject record=records.getJSONObject(i);
                        CaseItem caseItem=new CaseItem();
                        caseItem.setId(record.optString("id"));
                        // carType is stored as text here, while DiagnosisRecord keeps it as an
                        // int.
                        caseItem.setType(record.optString("carType"));
                        // Joined as brand>series>model, for example "A>B>C".
                        caseItem.setCarName(record.optString("brandName")+">"+record.optString("seriesName")+">"+record.optString("modelName"));
                        caseItem.setTime(record.optString("createTime"));
                        caseItem.setDisplacement(record.optString("displacement")+record.optString("displacementUnit"));
                        // Readings come from the keys ending in "Before", while flags and units
                        // use the plain keys.
                        caseItem.setCo(record.optString("coBefore"));
                        caseItem.setCoStatus(record.optBoolean("coStatus"));
                        caseItem.setCoUnit(record.optString("coUnit"));
                        caseItem.setHc(record.optString("hcBefore"));
                        caseItem.setHcStatus(record.optBoolean("hcStatus"));
                        caseItem.setHcUnit(record.optString("hcUnit"));
                        caseItem.setLambda(record.optString("lambdaBefore"));
                        caseItem.setLambdaStatus(record.optBoolean("lambdaStatus"));
                        caseItem.setNox(record.optString("noxBefore"));
                        caseItem.setNoxStatus(record.optBoolean("noxStatus"));
                        caseItem.setNoxUnit(record.optString("noxUnit"));
                        caseItem.setSmokePm(record.optString("smokePmBefore"));
                        caseItem.setSmokePmStatus(record.optBoolean("smokePmStatus"));
                        caseItem.setSmokeUnit(record.optString("smokeUnit"));
                        // The JSON "status" number becomes the item's state, which the click
                        // handler passes on.
                        caseItem.setState(record.optInt("status"));
                        mList.add(caseItem);
                    }
                    // One full notify after the loop rebinds every row, earlier pages included.
                    adapterMyCaseItem.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A parse error is only logged, and items added before it stay in the list.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure() {
                pull.finishPull();
                // Page 1 is never lowered, so a failed first load or refresh keeps pageNum at 1.
                if (pageNum>1) {
                    pageNum--;
                }

            }
        },"http://api.service.example/api/api/smine/case/list",getActivity());
    }
}
