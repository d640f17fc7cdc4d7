/*
 * Shows archive records in two tabs, pending upload (status "1") and uploaded (status "2"), loads
 * them page by page and lets the user batch-upload the selected pending ones. Tab selection,
 * pull-to-refresh and a successful upload all reset pageNum to 1, clear mList and call getData,
 * while pull-up loading raises pageNum and appends rows. getData stores the status in type and
 * stamps each page-1 load with a new listGeneration, so late replies from an older list are
 * dropped. Row selection, the select-all icon and isAll are kept in step through setAll and
 * onAllSelect, and onUpdata sends the ids of the selected rows.
 */
package com.evvibex.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.college.adapter.AdapterArchivesRecord;
import com.evvibex.ui.user.entity.ArchiverRecord;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AcitivtyArchivesRecord extends BaseActivty {

    TabLayout tabLayout;
    SwipeRecyclerView recy;
    LinearLayout noData, bottomMenu;
    PullLayout pull;
    AdapterArchivesRecord adapterArchivesRecord;
    List<ArchiverRecord> mList = new ArrayList<>();
    ImageView all;
    RippleView upData;
    /**
     * Page to request next; 1 means a fresh list, onLoad raises it and a failed load lowers it
     * again.
     */
    private int pageNum = 1;
    /**
     * Status of the list on screen, "1" or "2"; getData stores it so that refresh, load-more and
     * the reload after an upload ask for the same tab.
     */
    private String type = "1";
    /**
     * True while the select-all icon shows everything selected; it starts true because each parsed
     * record arrives selected.
     */
    private boolean isAll = true;
    /**
     * Counter for whole-list loads: getData raises it whenever pageNum is 1, and each reply
     * compares the value it captured with this one to tell whether the list was reset in the
     * meantime.
     */
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives_record);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab);
        recy = findViewById(R.id.recy);
        noData = findViewById(R.id.noData);
        pull = findViewById(R.id.pull);
        bottomMenu = findViewById(R.id.bottom_menu);
        all = findViewById(R.id.all);
        upData = findViewById(R.id.up_data);
    }

    @Override
    protected void setView() {

        // Each tab's tag carries the status value that getData sends; the first tab added is
        // selected automatically before the listener below is attached, which is why the first
        // load is started explicitly at the end of setView.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("待上传");
        tab.setTag("1");
        tabLayout.addTab(tab);
        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("已上传");
        tab3.setTag("2");
        tabLayout.addTab(tab3);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // Reset to page 1 and empty the list before fetching, so rows from the previous
                // tab vanish at once and the new load opens a new generation.
                pageNum = 1;
                mList.clear();
                adapterArchivesRecord.notifyDataSetChanged();
                getData(tab.getTag().toString());
                // The custom text view is inflated on first use, and the selected or unselected
                // style is applied to its android.R.id.text1 child.
                if (customView == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(AcitivtyArchivesRecord.this, R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(AcitivtyArchivesRecord.this, R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        adapterArchivesRecord = new AdapterArchivesRecord(mList);
        // After a row's selection flips, setAll brings the select-all icon and isAll in line with
        // that row's new state.
        adapterArchivesRecord.setOnSelectListener(new AdapterArchivesRecord.onSelectListener() {
            @Override
            public void onSelect(ArchiverRecord data) {
                setAll(data.isSelect());
            }
        });
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the current tab; load-more keeps the list and asks for
                // the next page of the same status.
                pageNum = 1;
                mList.clear();
                adapterArchivesRecord.notifyDataSetChanged();
                getData(type);

            }

            @Override
            public void onLoad() {
                pageNum++;
                getData(type);
            }


        });

        all.setOnClickListener(view -> onAllSelect(view));
        upData.setOnRippleCompleteListener(view -> onUpdata(view));

        // Initial load for the pending tab, matching the tab that was selected automatically when
        // it was added.
        getData("1");
        setRecy();
    }

    private void setRecy() {


        // The RecyclerView itself never scrolls vertically.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterArchivesRecord);

    }

    private void getData(String status) {
        // The bottom menu is shown only for status "1".
        if (status.equals("1")) {
            bottomMenu.setVisibility(View.VISIBLE);
        } else {
            bottomMenu.setVisibility(View.GONE);
        }
        type = status;
        // Only a page-1 load opens a new generation; load-more pages keep the current one, so
        // their rows are appended to the same list. Example: pending page 1 is generation 1,
        // switching tabs starts generation 2, and a late pending reply carrying 1 is then
        // discarded instead of mixing into the uploaded list.
        if (pageNum == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        String url = "http://api.service.example/api/api/archives/pageList";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("pageNum", pageNum);
        requestParams.addQueryStringParameter("pageSize", 10);
        requestParams.addQueryStringParameter("status", status);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                // Stale reply from a list that has since been reset; it is dropped before it
                // touches the pull state or mList.
                if (generation != listGeneration) {
                    return;
                }
                pull.finishPull();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Each entry of data.records is appended as a selected row; rows are editable
                    // only when the request was for status "1".
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray records = data.optJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject jsonObject1 = records.getJSONObject(i);
                        ArchiverRecord archiverRecord = new ArchiverRecord();
                        archiverRecord.setOrderId(jsonObject1.optString("orderId"));
                        archiverRecord.setCarType(jsonObject1.optInt("carType"));
                        archiverRecord.setState(jsonObject1.optInt("updateStatus"));
                        archiverRecord.setPickDate(jsonObject1.optString("carDate"));
                        archiverRecord.setOrderType(jsonObject1.optInt("orderType"));
                        archiverRecord.setCarNum(jsonObject1.optString("carNum"));
                        archiverRecord.setPhone(jsonObject1.optString("phone"));
                        archiverRecord.setId(jsonObject1.optString("id"));
                        archiverRecord.setSelect(true);
                        if (status.equals("1")) {
                            archiverRecord.setEdit(true);
                        } else {
                            archiverRecord.setEdit(false);
                        }
                        mList.add(archiverRecord);
                    }
                    adapterArchivesRecord.notifyDataSetChanged();
                    // After a reply, an empty mList swaps the list for the noData view; otherwise
                    // the list is shown.
                    if (mList.size() < 1) {
                        noData.setVisibility(View.VISIBLE);
                        recy.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.GONE);
                        recy.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                pull.finishPull();
                // Undo the increment made by onLoad so the next pull-up requests the same page
                // again, e.g. a failed page 3 leaves pageNum at 2 and the next load asks for 3
                // again; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }, url, this);
    }

    /**
     * 选择或取消全部
     */
    private void onAllSelect(View view) {
        // Sets every row to the opposite of the current isAll state; the _h icon marks all
        // selected and the _n icon marks none.
        if (isAll) {
            //取消选择
            for (ArchiverRecord archiverRecord : mList) {
                archiverRecord.setSelect(false);
            }
            all.setBackgroundResource(R.mipmap.icon_select_n);
        } else {
            //全部选择
            for (ArchiverRecord archiverRecord : mList) {
                archiverRecord.setSelect(true);
            }
            all.setBackgroundResource(R.mipmap.icon_select_h);
        }
        isAll = !isAll;
        adapterArchivesRecord.notifyDataSetChanged();
    }

    /**
     * 根据选择来控制全选的状态
     */
    private void setAll(boolean isSelect) {
        // A deselected row always clears the all-selected state; a selected row restores it only
        // when a scan finds no unselected row. Example: with three rows, deselecting one clears
        // isAll, and reselecting it sets isAll back to true.
        if (isSelect) {
            boolean is = true;
            for (ArchiverRecord archiverRecord : mList) {
                if (!archiverRecord.isSelect()) {
                    is = false;
                    break;
                }
            }
            if (is) {
                isAll = true;
                all.setBackgroundResource(R.mipmap.icon_select_h);
            }
        } else {
            isAll = false;
            all.setBackgroundResource(R.mipmap.icon_select_n);
        }

    }

    private void onUpdata(View view) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Collects the ids of the selected rows in list order, e.g. two selected rows with ids a
        // and b give {"ids":["a","b"]}.
        for (ArchiverRecord archiverRecord : mList) {
            if (archiverRecord.isSelect()) {
                jsonArray.put(archiverRecord.getId());
            }
        }
        // Nothing selected: show a toast and send no request.
        if (jsonArray.length() < 1) {
            ToastUtil.show(this, "无选中数据！");
            return;
        }
        try {
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Model m = new Model();
        m.send(jsonObject.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                // After a successful upload the list is rebuilt from page 1 of the same tab, so it
                // reflects the server state after the upload.
                mList.clear();
                adapterArchivesRecord.notifyDataSetChanged();
                pageNum = 1;
                getData(type);
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.service.example/api/api/archives/batchUpload", this);
    }
}
