/*
 * Shows the user's own course comments in two tabs, video (type "2") and image-text (type "3"),
 * paging them ten at a time from the commentHistory endpoint into mList, which AdapterCommentToo
 * renders. Switching tabs and pull-to-refresh reset pageNum and clear the list before fetching,
 * while pull-up loading raises pageNum and appends. getData remembers the last type requested, so
 * later pages follow the current tab. A request counter lets only the newest reply change the list
 * or end the pull animation. setView must build the adapter before any tab or pull callback can
 * fire, since both use it.
 */
package com.evvibex.ui.user.college.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.college.adapter.AdapterCommentToo;
import com.evvibex.ui.user.entity.Comment;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.google.android.material.tabs.TabLayout;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCommentToo extends BaseActivty {
    TabLayout tabLayout;
    RecyclerView recy;
    PullLayout pull;
    LinearLayout noData;
    AdapterCommentToo adapterCommentToo;
    /**
     * Rows parsed from every page loaded so far; cleared only on a tab switch or refresh, then
     * refilled by getData's callback.
     */
    List<Comment> mList = new ArrayList<>();
    /**
     * 1-based page index sent as pageNum; onLoad raises it and onFailure rolls it back.
     */
    private int pageNum = 1;
    /**
     * Counts getData calls; each callback compares the number it captured with this to tell
     * whether a newer request has replaced it.
     */
    private int requestCount;
    /**
     * Type code of the current tab, starting at "2" to match the first tab added in setView;
     * refresh and load-more send it again.
     */
    private String type = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_too);
        initView();
        setView();

    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        recy = (RecyclerView) findViewById(R.id.recy);
        pull = (PullLayout) findViewById(R.id.pull);
        noData = (LinearLayout) findViewById(R.id.noData);
    }

    @Override
    protected void setView() {
        titleTxt = "我评论的";

        // Each tab's tag holds the type code that getData sends, so the tag, not the label,
        // decides what is fetched.
        TabLayout.Tab tabLayoutTab = tabLayout.newTab();
        tabLayoutTab.setText("视频");
        tabLayoutTab.setTag("2");
        tabLayout.addTab(tabLayoutTab);

        TabLayout.Tab tabLayoutTab2 = tabLayout.newTab();
        tabLayoutTab2.setText("图文");
        tabLayoutTab2.setTag("3");
        tabLayout.addTab(tabLayoutTab2);

        // The listener is registered after both tabs are added, so TabLayout's automatic selection
        // of the first tab does not reach it; the explicit getData(type) below does the first load
        // instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View inflate = tab.getCustomView();
                // Cleared before the request so rows of the newly chosen type don't follow those
                // of the previous tab. pageNum restarts from the first page.
                pageNum = 1;
                mList.clear();
                adapterCommentToo.notifyDataSetChanged();
                getData(tab.getTag().toString());
                // A tab gets the tab_text_layout custom view the first time it changes state, so
                // its text1 view can be restyled for the selected and unselected looks.
                if (null == inflate) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textview = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textview.setTextAppearance(ActivityCommentToo.this, R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView()) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textview = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textview.setTextAppearance(ActivityCommentToo.this, R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        pull.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                mList.clear();
                adapterCommentToo.notifyDataSetChanged();
                getData(type);
            }

            @Override
            public void onLoad() {
                // If this page fails, onFailure lowers pageNum again, so the next pull retries it:
                // 2 becomes 3, the request fails, it drops back to 2, and the next pull asks for 3
                // again.
                pageNum++;
                // The next page is appended to the rows already shown.
                getData(type);
            }
        });
        adapterCommentToo = new AdapterCommentToo(mList);

        getData(type);

        setRecy();
    }

    private void setRecy() {
        // This layout manager refuses vertical scrolling, so the RecyclerView never scrolls its
        // own rows.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterCommentToo);
    }

    private void getData(String type) {
        // Stores the type so onRefresh and onLoad, which pass this field back in, keep fetching
        // the tab last requested.
        this.type = type;
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", 10);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The captured count matches a reply to its call. If the user moves from video (request 2)
        // to image-text (request 3) before request 2 returns, that reply sees 2 != 3 and is
        // dropped instead of appending video rows.
        final int request = ++requestCount;
        Model model = new Model();
        model.send(object.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String json) {
                if (request != requestCount) {
                    return;
                }
                pull.finishPull();
                try {
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.optJSONObject("data");
                    // Each record becomes a Comment: auditStatus becomes the review state the
                    // adapter shows, and status 1 marks the course as still available, which the
                    // adapter checks before opening it.
                    JSONArray records = data.optJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject jsonObject = records.getJSONObject(i);
                        Comment comment = new Comment();
                        comment.setId(jsonObject.optString("courseId"));
                        comment.setImageLink(jsonObject.optString("coverUrl"));
                        comment.setType(jsonObject.optInt("type"));
                        comment.setName(jsonObject.optString("name"));
                        comment.setScore(jsonObject.optInt("score"));
                        comment.setTotalScore(jsonObject.optDouble("totalScore"));
                        comment.setTime(jsonObject.optString("createTime"));
                        comment.setState(jsonObject.optInt("auditStatus"));
                        comment.setContent(jsonObject.optString("comment"));
                        comment.setYes(jsonObject.optInt("status") == 1);
                        mList.add(comment);
                    }
                    adapterCommentToo.notifyDataSetChanged();
                    // This is checked after appending, so an empty later page leaves earlier rows
                    // on screen; the empty view shows only when nothing has been loaded.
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
                // Undoes onLoad's increment so the failed page is asked for again; page 1 is never
                // lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }, "http://api.courseapp.example/api/course/commentHistory", this);
    }
}
