/*
 * Lists owner evaluations of the store page by page, with pull-to-refresh and pull-to-load.
 * Refresh resets pageNum to 1 and empties mList before fetching, while load advances pageNum.
 * Every successful reply appends the records of the requested page to mList and notifies the
 * adapter. pageNum and pageSize are sent as query parameters, so the list grows one page of
 * pageSize at a time.
 */
package com.evvibex.ui.user;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.adapter.AdapterEvaluate;
import com.evvibex.ui.user.entity.Evaluate;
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

public class ActivityEvaluate extends BaseActivty {

    PullLayout pull;
    RecyclerView recy;

    AdapterEvaluate adapterEvaluate;

    List<Evaluate> mList = new ArrayList<>();

    /**
     * This is the current page, counted from 1, and it is the value sent with the next request.
     */
    int pageNum = 1;
    /**
     * The page size is sent with every request. With 10, the third load asks for pageNum=3 and
     * pageSize=10.
     */
    int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate);

        initView();

        setView();
    }

    @Override
    protected void initView() {

        titleTxt = "车主评价";

        pull = (PullLayout) findViewById(R.id.pull);
        recy = (RecyclerView) findViewById(R.id.recy);

        adapterEvaluate = new AdapterEvaluate(this,mList);
    }

    @Override
    protected void setView() {

        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // The list is emptied and the adapter notified before the request. Old rows
                // disappear at once, and the page-1 reply is appended to an empty list instead of
                // after stale rows.
                mList.clear();
                adapterEvaluate.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoad() {

                // Incremented before the request and rolled back in onFailure, so the next load
                // asks for the same page again.
                pageNum +=1;
                getData();
            }
        });

        recy.setHasFixedSize(true);
        recy.setNestedScrollingEnabled(false);
        // Both scroll directions are reported as impossible, so the RecyclerView does not scroll
        // on its own.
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
        recy.setAdapter(adapterEvaluate);

        getData();

    }

    private void getData(){

        String url = "https://api.store.example/api/api/smine/evaluate";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("pageNum",pageNum);
        params.addQueryStringParameter("pageSize",pageSize);

        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String data) {
                pull.finishPull();
                try {
                    JSONObject json = new JSONObject(data);
                    // Records sit under data.records. They are appended and never replace earlier
                    // rows, which is why refresh must clear the list first.
                    JSONArray arr = json.optJSONObject("data").optJSONArray("records");
                    for (int i=0; i < arr.length();i++ ){

                        JSONObject object = arr.getJSONObject(i);

                        Evaluate evaluate = new Evaluate();
                        evaluate.setId(object.optString("id"));
                        evaluate.setOrderId(object.optString("orderId"));
                        // The userName field is stored through setPhone, and userHead through
                        // setHead.
                        evaluate.setPhone(object.optString("userName"));
                        evaluate.setHead(object.optString("userHead"));
                        evaluate.setNum(object.optInt("score"));
                        evaluate.setContent(object.optString("content"));
                        evaluate.setTime(object.optString("createTime"));

                        JSONArray arr2 = object.optJSONArray("pictureUrls");
                        // The image list is set only when pictureUrls holds at least one entry.
                        // Otherwise the item keeps whatever listImg Evaluate starts with.
                        if (arr2!=null&&arr2.length()>0){
                            List<String> listImg = new ArrayList<>();
                            for (int j = 0; j < arr2.length();j++){
                                listImg.add(arr2.optString(j));
                            }
                            evaluate.setListImg(listImg);
                        }

                        mList.add(evaluate);
                    }
                    adapterEvaluate.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                pull.finishPull();
                // The guard keeps pageNum at 1 or more, so after a failed first load it stays 1.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }
        },url,ActivityEvaluate.this);

    }


}
