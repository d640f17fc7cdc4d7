/*
 * Shows a paged list of diagnosis records for one vehicle type and opens a detail screen when a
 * row is tapped. onCreateView runs initView, which reads the type argument and sets up the
 * RecyclerView, then setView, which attaches the adapter and the click and pull handlers and
 * requests the first page. getData sends carType, pageNum and pageSize as a GET, turns each
 * returned record into a DiagnosisRecord appended to mList, and tells the adapter to redraw. A
 * refresh resets to page 1 and clears the list; a load asks for the next page, and a failed
 * request steps the page back.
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
import com.evvibex.ui.user.ActivityRecordInfo;
import com.evvibex.ui.user.ActivityRecordInfoTwo;
import com.evvibex.ui.user.adapter.AdapterDiagnosisRecord;
import com.evvibex.ui.user.entity.DiagnosisRecord;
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

public class FragmentDiagnosisRecord extends BaseFragment {
    RecyclerView recy;
    AdapterDiagnosisRecord adapterDiagnosisRecord;
    /**
     * Owned by the fragment and handed to the adapter, so appending here and calling
     * notifyDataSetChanged is how new rows appear.
     */
    List<DiagnosisRecord> mList=new ArrayList<>();
    PullLayout pull;
    /**
     * Taken from the "type" argument; with no arguments it stays 0 and is still sent to the
     * server.
     */
    int carType;
    /**
     * Page numbers start at 1; onLoad raises this before fetching and onFailure lowers it again.
     */
    int pageNum=1;
    int pageSize=10;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnosis_record, container, false);
        // initView must run first because it looks up recy and pull, which setView then uses.
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        if (getArguments()!=null){
            carType=getArguments().getInt("type");
        }
        pull=view.findViewById(R.id.pull);
        recy=view.findViewById(R.id.recy);
        // Turns off the RecyclerView's own vertical scrolling, so it does not handle vertical
        // drags itself.
        recy.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void setView() {
        // The adapter is given mList, the same list that getData appends to.
        adapterDiagnosisRecord=new AdapterDiagnosisRecord(mList);
        recy.setAdapter(adapterDiagnosisRecord);
        adapterDiagnosisRecord.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               // Type 1 records open ActivityRecordInfo and every other type opens
               // ActivityRecordInfoTwo; both get the record id and its carType as extras.
               if (mList.get(position).getCarType()==1){
                   startActivity(new Intent(getActivity(),ActivityRecordInfo.class)
                           .putExtra("id",mList.get(position).getId()).putExtra("carType",mList.get(position).getCarType()));
               }else {
                   startActivity(new Intent(getActivity(),ActivityRecordInfoTwo.class)
                           .putExtra("id",mList.get(position).getId()).putExtra("carType",mList.get(position).getCarType()));
               }
            }
        });
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and clearing first makes the reply for page 1 replace the
                // rows instead of adding after them.
                pageNum=1;
                mList.clear();
                getData();
            }

            @Override
            public void onLoad() {
                // The page is raised before the request; if it fails, onFailure lowers it so the
                // same page is asked for on the next pull.
                pageNum++;
                getData();
            }
        });
        // First load of page 1 when the view is created with no records kept yet.
        if (mList.isEmpty()) {
            getData();
        }
    }

    private void getData(){
        RequestParams requestParams=new RequestParams("http://api.service.example/api/api/smine/diagnostic");
        // Sent as query parameters, for example carType=1&pageNum=2&pageSize=10 for the second
        // load of type 1.
        requestParams.addQueryStringParameter("carType",carType);
        requestParams.addQueryStringParameter("pageNum",pageNum);
        requestParams.addQueryStringParameter("pageSize",pageSize);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // Ends the pull state before parsing, so it stops even if the reply fails to
                // parse.
                pull.finishPull();
                try {
                    JSONObject json=new JSONObject(result);
                    JSONObject data=json.optJSONObject("data");
                    JSONArray records=data.optJSONArray("records");
                    // Each record is appended in the order the server returns it; an empty array
                    // adds nothing but still reaches the notify below.
                    for (int i=0;i<records.length();i++){
                        JSONObject record=records.getJSONObject(i);
                        DiagnosisRecord dr=new DiagnosisRecord();
                        dr.setId(record.optString("id"));
                        dr.setCarType(record.optInt("carType"));
                        dr.setTime(record.optString("createTime"));
                        dr.setDiagnosticMethod(record.optString("methodName"));
                        dr.setHc(record.optString("hc"));
                        dr.setHcStatus(record.optBoolean("hcStatus"));
                        dr.setHcUnit(record.optString("hcUnit"));
                        dr.setCo(record.optString("co"));
                        dr.setCoStatus(record.optBoolean("coStatus"));
                        dr.setCoUnit(record.optString("coUnit"));
                        dr.setNox(record.optString("nox"));
                        dr.setNoxStatus(record.optBoolean("noxStatus"));
                        dr.setNoxUnit(record.optString("noxUnit"));
                        dr.setSmokePm(record.optString("smokePm"));
                        dr.setSmokePmStatus(record.optBoolean("smokePmStatus"));
                        dr.setSmokeUnit(record.optString("smokeUnit"));
                        dr.setLambda(record.optString("lambda"));
                        dr.setLambdaStatus(record.optBoolean("lambdaStatus"));
                        // The branch uses the record's own carType, not the fragment's filter;
                        // status is read on both sides, displacement only for type 1, and classes
                        // with engineModel only for other types.
                        if (record.optInt("carType")==1){
                            dr.setStatus(record.optBoolean("status"));
                            dr.setCarName(record.optString("brandName")+">"+record.optString("seriesName")+">"+record.optString("modelName"));
                            dr.setDisplacement(record.optString("displacement")+""+record.optString("displacementUnit") );
                        }else {
                            dr.setStatus(record.optBoolean("status"));
                            dr.setClasses(record.optInt("classes"));
                            dr.setEngineModel(record.optString("engineModel"));
                            dr.setCarName(record.optString("brandName")+">"+record.optString("seriesName")+">"+record.optString("modelName"));
                        }
                        mList.add(dr);
                    }
                    // A full notify rather than a range insert, so the adapter rebinds every row
                    // after each page.
                    adapterDiagnosisRecord.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A parse error is only logged; records appended before it stay in mList and
                    // pageNum is not stepped back.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure() {
                pull.finishPull();
                // Page 1 is never lowered, so a failed first load or refresh still leaves pageNum
                // at 1.
                if (pageNum>1) {
                    pageNum--;
                }

            }
        },"http://api.service.example/api/api/smine/diagnostic",getActivity());
    }
}
