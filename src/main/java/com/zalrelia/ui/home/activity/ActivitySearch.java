/*
 * Lets the user search orders by a typed keyword and shows the matching records in a list.
 * Pressing the keyboard's search action stores the text in search, empties the shown list and
 * calls getData. getData sends the keyword as a query parameter and, when a reply arrives,
 * rebuilds mList from data.records. The adapter holds this same mList object, so every change to
 * mList here is followed by notifyDataSetChanged. The search field also lets a reply through only
 * if it answers the latest keyword, so an older reply cannot overwrite newer results.
 */
package com.zalrelia.ui.home.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.xiaosu.pulllayout.PullLayout;
import com.zalrelia.basemvp.BasePresenter;
import com.zalrelia.baseui.ActivityBase;
import com.zalrelia.entity.OrderItem;
import com.zalrelia.ui.home.adapter.AdapterHomeTypeOne;
import com.zalrelia.util.ToastUtil;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivitySearch extends ActivityBase {

    PullLayout pull;
    RecyclerView recyLeft;

    LinearLayout noData;
    /**
     * Last keyword sent; each reply compares its own keyword against this value and is dropped if
     * they differ.
     */
    String search = "";

    EditText searchView;

    TextView noDataTxt;

    /**
     * The same list object is handed to the adapter in setView; it is cleared and refilled in
     * place and never replaced.
     */
    List<OrderItem> mList = new ArrayList<>();
    AdapterHomeTypeOne adapterHomeTypeOne;

    @Override
    protected void initView() {
        pull = (PullLayout) findViewById(R.id.pull);
        recyLeft = (RecyclerView) findViewById(R.id.recy_left);
        noData = (LinearLayout) findViewById(R.id.noData);
        searchView = (EditText) findViewById(R.id.search);
        noDataTxt = (TextView) findViewById(R.id.noDataTxt);
    }

    @Override
    protected void setView() {
        noDataTxt.setText("没有搜索到该订单");
        adapterHomeTypeOne = new AdapterHomeTypeOne(this, mList);
        // The RecyclerView itself never scrolls vertically.
        recyLeft.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        });

        // Both pull gestures are off, so a search shows the records of a single request, with no
        // refresh or paging.
        pull.setPullUpEnable(false);
        pull.setPullDownEnable(false);

        recyLeft.setItemAnimator(new DefaultItemAnimator());
        recyLeft.setAdapter(adapterHomeTypeOne);


        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘上的搜索键触发查询
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Only zero-length text is rejected; text made of spaces passes and is sent as
                    // the keyword.
                    if (searchView.getText().toString().isEmpty()) {
                        ToastUtil.show(ActivitySearch.this, "不能为空");
                        return true;
                    }
                    search = searchView.getText().toString();
                    // Cleared before fetching so the previous results are dropped while the new
                    // search runs.
                    mList.clear();
                    adapterHomeTypeOne.notifyDataSetChanged();
                    getData();
                    return true;
                }
                return false;
            }
        });
        // The field is made focusable and given focus so it is the active input once the views are
        // set up.
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Sends one GET with only the keyword and replaces the contents of mList with the returned
     * records.
     */
    private void getData() {
        // Captured when the request is sent. Example: the user searches "A1" and then "B2"; when
        // the late "A1" reply arrives, search is "B2", so the reply returns without touching
        // mList.
        final String keyword = search;
        //创建RequestParams对象用来存放请求参数

        RequestParams params = new RequestParams("https://api.service.example/api/api/sorder/pageList");

        params.addQueryStringParameter("keywords", search);
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                if (!keyword.equals(search)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply that lacks data or records throws JSONException, which is caught
                    // below. The list then stays as the editor action left it, already cleared,
                    // and the visibility of noData is not updated.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");
                    // Cleared again because the reply replaces the list rather than appending to
                    // it.
                    mList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        OrderItem item = new OrderItem();
                        item.setId(job.optString("id"));
                        // optInt gives 0 for a missing key, which the adapter shows through its
                        // no-type branch and its default status branch.
                        item.setCarType(job.optInt("carType"));
                        item.setTime(job.optString("appointmentDate"));
                        item.setCarNum(job.optString("carNum"));
                        item.setPhone(job.optString("phone"));
                        item.setState(job.optInt("status"));
                        mList.add(item);
                    }
                    adapterHomeTypeOne.notifyDataSetChanged();
                    // Switches between the list and the empty-state view, whose text was set in
                    // setView.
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

            }
        }, "https://api.service.example/api/api/sorder/pageList", ActivitySearch.this);
    }

}
