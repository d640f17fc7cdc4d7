/*
 * Shows the user's complaint and report history in a pull-to-refresh list. Setup wires the pull
 * callbacks, attaches the adapter built over mList and fetches once. Every reply rebuilds mList
 * from the data array and notifies the adapter. Both pull directions call the same fetch, which
 * sends an empty body.
 */
package com.evvibex.ui.user;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.adapter.AdapterComplaintRecord;
import com.evvibex.ui.user.entity.ComplaintRecord;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityComplaintRecord extends BaseActivty {

    PullLayout pull;
    RecyclerView recy;

    AdapterComplaintRecord adapterComplaintRecord;

    /**
     * The adapter is built from this list and notified after each change to it, so rows must be
     * changed through this same list object.
     */
    List<ComplaintRecord> mList = new ArrayList<>();

    int pageNum = 1;
    int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_record);

        initView();

        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "投诉/举报记录";
        pull = (PullLayout) findViewById(R.id.pull);
        recy = (RecyclerView) findViewById(R.id.recy);

        adapterComplaintRecord = new AdapterComplaintRecord(mList);

    }

    @Override
    protected void setView() {

        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getData();
            }

            @Override
            public void onLoad() {

                pageNum +=1;
                getData();
            }
        });

        recy.setHasFixedSize(true);
        recy.setNestedScrollingEnabled(false);
        // Both scroll directions are reported as impossible and nested scrolling is disabled, so
        // the RecyclerView does not scroll on its own.
        recy.setLayoutManager(new LinearLayoutManager(this){

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterComplaintRecord);

        getData();

    }


    private void getData(){
        // getData clears the list itself when the reply arrives, so first load, refresh and
        // load-more all replace the rows rather than append.
        String url = "https://api.store.example/api/api/complaint/list";
        new Model().send("", new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                // The pull indicator is stopped before parsing. It therefore ends even when the
                // reply is not valid JSON and the catch runs.
                pull.finishPull();
                try {
                    JSONObject json = new JSONObject(data);
                    JSONArray arr = json.optJSONArray("data");
                    mList.clear();
                    // The null check sits in the loop condition. A reply without a data array,
                    // such as {"data":null}, leaves the already-cleared list empty and shows no
                    // rows.
                    for (int i=0; arr != null && i < arr.length();i++){

                        ComplaintRecord item= new ComplaintRecord();

                        JSONObject object = arr.optJSONObject(i);
                        item.setStatus(object.optInt("status"));
                        item.setCreateTime(object.optString("createTime"));
                        item.setPhone(object.optString("phone"));
                        item.setType(object.optInt("type"));
                        item.setContent(object.optString("content"));
                        // The server's receipt field is stored as the record's result content.
                        item.setResultContent(object.optString("receipt"));

                        mList.add(item);
                    }

                    adapterComplaintRecord.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // A failure only stops the indicator, so the rows from the last successful reply
                // stay on screen.
                pull.finishPull();
            }
        },url,this);

    }


}
