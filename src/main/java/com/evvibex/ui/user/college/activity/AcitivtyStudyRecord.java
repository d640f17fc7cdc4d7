/*
 * Shows the user's learning history in two tabs, video ("2") and image-text ("3"), fetching ten
 * records per page from the learningHistory endpoint into mList for the StudyRecord adapter. Tab
 * switches and refreshes reset pageNum and clear the list, while load-more appends the next page.
 * After each reply, dataSet rewrites updateTime across the whole list, grouping the records by
 * their time label. The swipe list is set up with no menu items, and this screen has no editing or
 * deleting.
 */
package com.evvibex.ui.user.college.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.college.adapter.AdapterStudyRecord;
import com.evvibex.ui.user.entity.StudyRecord;
import com.evvibex.util.AppUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.google.android.material.tabs.TabLayout;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcitivtyStudyRecord extends BaseActivty {

    TabLayout tabLayout;
    SwipeRecyclerView recy;
    LinearLayout noData;
    PullLayout pull;
    List<StudyRecord> mList = new ArrayList<>();
    AdapterStudyRecord adapterStudyRecord;
    private int pageNum = 1;
    /**
     * Each getData call takes the next number. A callback whose number is no longer current is
     * ignored, so only the newest request updates the list or the pull state.
     */
    private int requestCount;
    private String type = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_record);
        initView();
        setView();

    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        recy = (SwipeRecyclerView) findViewById(R.id.recy);
        noData = (LinearLayout) findViewById(R.id.noData);
        pull = (PullLayout) findViewById(R.id.pull);
    }

    /**
     * Tabs are added before the listener, so the automatic first-tab selection does not trigger a
     * fetch. The explicit getData("2") at the end loads the first page instead.
     */
    @Override
    protected void setView() {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("视频");
        tab.setTag("2");
        tabLayout.addTab(tab);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("图文");
        tab2.setTag("3");
        tabLayout.addTab(tab2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Switching tabs discards the loaded pages and restarts at page 1 for the chosen
                // tab's tag.
                pageNum = 1;
                mList.clear();
                adapterStudyRecord.notifyDataSetChanged();
                getData(tab.getTag().toString());

                if (view == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextAppearance(AcitivtyStudyRecord.this, R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextAppearance(AcitivtyStudyRecord.this, R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        adapterStudyRecord = new AdapterStudyRecord(mList);
        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                mList.clear();
                adapterStudyRecord.notifyDataSetChanged();
                getData(type);
            }

            @Override
            public void onLoad() {
                // Fetches the next page of the current type. On failure, getData lowers pageNum
                // back.
                pageNum++;
                getData(type);
            }
        });


        getData("2");
        setRecy();
    }

    //侧滑
    private void setRecy() {
        // 实例化滑动菜单，不添加任何按钮
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            // Neither menu receives any items, so swiping a row reveals no button for the listener
            // below to answer.
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            }
        };
        // 设置菜单创建器。
        recy.setSwipeMenuCreator(mSwipeMenuCreator);

        // 设置菜单监听。
        OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // 先关闭菜单。
                menuBridge.closeMenu();

                // Direction and menu position are read but not used.
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            }
        };
        recy.setOnItemMenuClickListener(itemMenuClickListener);


        // The layout manager refuses vertical scrolling, so the list itself does not scroll.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterStudyRecord);
    }

    /**
     * Appends one page of history records for the given type to mList. Callers clear the list and
     * reset pageNum first when they want a fresh list.
     */
    private void getData(String type) {
        this.type = type;

        JSONObject param = new JSONObject();
        try {
            param.put("pageNum", pageNum);
            param.put("pageSize", 10);
            param.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final int request = ++requestCount;
        Model model = new Model();
        model.send(param.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                // Stale replies are dropped before finishPull, so an older request cannot end a
                // newer request's pull or add rows from another tab.
                if (request != requestCount) {
                    return;
                }
                pull.finishPull();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray records = obj.getJSONObject("data").getJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject object = records.getJSONObject(i);
                        StudyRecord studyRecord = new StudyRecord();
                        studyRecord.setId(object.optString("id"));
                        studyRecord.setName(object.optString("name"));
                        studyRecord.setImageLink(object.optString("coverUrl"));
                        studyRecord.setType(object.optInt("type"));
                        studyRecord.setHot(object.optBoolean("homeFlag"));
                        studyRecord.setViewVolume(object.optInt("viewVolume"));
                        studyRecord.setWatch(object.optInt("watch"));
                        studyRecord.setScore(object.optDouble("score"));
                        studyRecord.setYes(object.optInt("status") == 1 ? true : false);
                        // updateTime is stored as the raw string. dataSet matches it against the
                        // labels 今天, 一周内 and 更早.
                        studyRecord.setUpdateTime(object.optString("updateTime"));
                        mList.add(studyRecord);
                    }
                    //日期处理
                    dataSet();
                    // dataSet has just regrouped the whole list, not only this page, so this
                    // notify redraws every row with its current label.
                    adapterStudyRecord.notifyDataSetChanged();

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
                if (request != requestCount) {
                    return;
                }
                pull.finishPull();
                // Only load-more failures roll back. Example: page 4 fails, pageNum returns to 3,
                // and the next pull retries 4.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }, "https://api.courses.example/api/course/learningHistory", AcitivtyStudyRecord.this);
    }

    // 只保留每个时间分组中第一条记录的时间标题
    private void dataSet() {

        // Each of the three loops stops at the first record with its label and remembers that
        // record's id. Example: the labels [今天 A, 今天 B, 一周内 C, 更早 D, 更早 E] give A, C and D. The
        // final loop then sets the update time of B and E to the text "null", leaving A, C and D
        // labelled.
        String todayId = "";
        String weekId = "";
        String otherId = "";

        for (int i = 0; i < mList.size(); i++) {
            StudyRecord s = mList.get(i);
            if (s.getUpdateTime().equals("今天")) {
                if (AppUtil.isNull(todayId)) {
                    todayId = s.getId();
                }
                break;
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            StudyRecord s = mList.get(i);
            if (s.getUpdateTime().equals("一周内")) {
                if (AppUtil.isNull(weekId)) {
                    weekId = s.getId();
                }
                break;
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            StudyRecord s = mList.get(i);
            if (s.getUpdateTime().equals("更早")) {
                if (AppUtil.isNull(otherId)) {
                    otherId = s.getId();
                }
                break;
            }
        }

        // Any record that is not one of the three stored heads is overwritten. On a later page,
        // rows already set to "null" never match a label again. The earlier head is still found
        // first, so a group that continues onto a new page gets no second head, while a group
        // first seen on the new page gets its own.
        for (StudyRecord s : mList) {
            if (!(s.getId() == todayId) && !(s.getId() == weekId) && !(s.getId() == otherId)) {
                s.setUpdateTime("null");
            }
        }
    }


}
