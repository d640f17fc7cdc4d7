/*
 * Searches orders by keyword. The keyboard's search action clears the list and calls getData,
 * which fetches matching orders and rebuilds mList for AdapterHomeTypeOne. search holds the
 * current keyword, and each reply is dropped unless it was requested for that keyword. List
 * scrolling and both pull gestures are switched off. An empty result shows the noData view in
 * place of the list.
 */
package com.evvibex.ui.home.activity;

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
import com.evvibex.basemvp.BasePresenter;
import com.evvibex.baseui.ActivityBase;
import com.evvibex.entity.OrderItem;
import com.evvibex.ui.home.adapter.AdapterHomeTypeOne;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.xiaosu.pulllayout.PullLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ActivitySearch extends ActivityBase {
    PullLayout pull;
    RecyclerView recyLeft;
    AdapterHomeTypeOne adapterHomeTypeOne;
    LinearLayout noData;
    EditText searchView;
    String search = "";
    TextView noDataTxt;
    List<OrderItem> mList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter; the screen calls Model directly.
        return null;
    }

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
        recyLeft.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止上下滑动
                return false;
            }
        });
        // With both pull directions off, only a new search action reloads results.
        pull.setPullUpEnable(false);
        pull.setPullDownEnable(false);
        recyLeft.setItemAnimator(new DefaultItemAnimator());
        recyLeft.setAdapter(adapterHomeTypeOne);

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field shows a toast and still consumes the action. Whitespace-only
                    // text is not empty and is searched.
                    if (searchView.getText().toString().isEmpty()) {
                        ToastUtil.show(ActivitySearch.this, "不能为空");
                        return true;
                    }
                    search = searchView.getText().toString();
                    // The list is emptied before the request, so old results disappear while the
                    // new ones load.
                    mList.clear();
                    adapterHomeTypeOne.notifyDataSetChanged();
                    getData();
                    return true;
                }
                // Other editor actions return false so the EditText handles them normally.
                return false;
            }
        });

        searchView.setFocusable(true); //设置输入框可聚集
        searchView.setFocusableInTouchMode(true);     //设置触摸聚焦
        searchView.requestFocus();                 //请求焦点
        searchView.requestFocusFromTouch();         //请求焦点
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        // Snapshot of the keyword at request time, compared with search in the callback.
        final String keyword = search;
        String url = "http://api.carservice.example/api/api/sorder/pageList";
        RequestParams params = new RequestParams(url);
        // Only the keyword is sent; no page or size parameters are added.
        params.addQueryStringParameter("keywords", search);
        Model m = new Model();
        m.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                // e.g. searching "A" then "B": the "A" reply arrives while search is "B" and is
                // discarded.
                if (!keyword.equals(search)) {
                    return;
                }
                try {
                    // getJSONObject and getJSONArray throw on missing keys. This lands in the
                    // catch and leaves the already-cleared list and the view visibility unchanged.
                    JSONArray array = new JSONObject(result).getJSONObject("data").getJSONArray("records");
                    mList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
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
                    // The list is shown when it has results and the noData view otherwise, never
                    // both.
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

            // Failures are ignored, leaving the cleared list on screen.
            @Override
            public void onFailure() {

            }
        }, url, this);
    }
}
