/*
 * Shows the user's favorited courses in two tabs, video (tag "2") and image-text (tag "3"),
 * fetching ten records per page from the favorites endpoint into mList, which the adapter renders.
 * Tab switches, pull-to-refresh and successful deletes reset pageNum to 1, clear mList and call
 * getData, while load-more appends the next page. The message button toggles a management mode
 * that shows the bottom menu and sets every record's edit flag. Selection lives on each
 * StudyRecord and is summarized in isAll. Deletes go through a confirm dialog, for one swiped row
 * or for all selected rows, and post the ids as a JSON array.
 */
package com.evvibex.ui.user.college.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.user.college.adapter.AdapterStudyRecord;
import com.evvibex.ui.user.entity.StudyRecord;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.xiaosu.pulllayout.PullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcitivtyCollectionRecord extends BaseActivty {

    TabLayout tabLayout;
    SwipeRecyclerView recy;
    LinearLayout noData, bottomMenu;
    PullLayout pull;
    List<StudyRecord> mList = new ArrayList<>();
    AdapterStudyRecord adapterStudyRecord;
    /**
     * The 1-based page sent to the server. Refresh resets it to 1 and load-more increments it.
     * Switching tabs also resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Counts getData calls. Each request keeps its own number, and its callbacks act only while
     * that number still equals this field, so only the newest request changes the list.
     */
    private int requestCount;
    /**
     * Tag of the tab being shown. getData overwrites it, and refresh, load-more and the reload
     * after a delete all reuse it.
     */
    private String type = "2";
    TextView message, allTxt;
    ImageView all;
    /**
     * True once every loaded row is marked selected through onAllSelect or setAll. It decides
     * whether the next tap on the all control selects every row or clears every row.
     */
    private boolean isAll;
    RippleView delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_record);
        initView();
        setView();

    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        recy = (SwipeRecyclerView) findViewById(R.id.recy);
        noData = (LinearLayout) findViewById(R.id.noData);
        pull = (PullLayout) findViewById(R.id.pull);
        message = (TextView) findViewById(R.id.message);
        bottomMenu = (LinearLayout) findViewById(R.id.bottomMenu);
        all = (ImageView) findViewById(R.id.all);
        allTxt = (TextView) findViewById(R.id.allTxt);
        delete = (RippleView) findViewById(R.id.delete);
    }

    /**
     * Tabs are added before the listener is registered, so TabLayout's automatic selection of the
     * first added tab does not reach onTabSelected. The first page is fetched instead by the
     * explicit getData("2") below.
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
                // A tab switch throws away the loaded pages and starts again at page 1, with the
                // tab's tag becoming the new type inside getData.
                pageNum = 1;
                mList.clear();
                adapterStudyRecord.notifyDataSetChanged();
                getData(tab.getTag().toString());

                // A tab gets the custom text layout the first time it is selected or unselected,
                // so its text1 view can be restyled to mark the active tab.
                if (view == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextAppearance(AcitivtyCollectionRecord.this, R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextAppearance(AcitivtyCollectionRecord.this, R.style.TabLayoutTextUnSelected);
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
                // Asks for the next page of the current type. If that request fails, getData's
                // failure path lowers pageNum again.
                pageNum++;
                getData(type);
            }
        });

        adapterStudyRecord.setOnSelectListener(new AdapterStudyRecord.onSelectListener() {
            @Override
            public void onSelect(StudyRecord s) {
                // Each row toggle updates the all-select state: selecting a row may complete the
                // set, and deselecting one always clears it.
                setAll(s.isSelect());
            }
        });

        message.setOnClickListener(this::onMessage);
        all.setOnClickListener(this::onAllSelect);
        allTxt.setOnClickListener(this::onAllSelect);
        delete.setOnRippleCompleteListener(this::onDelete);


        // Loads the first video page, because the initial tab selection happened before the
        // listener existed. setRecy then attaches the adapter.
        getData("2");
        setRecy();
    }

    //侧滑
    private void setRecy() {
        // 实例化滑动菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                //删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(AcitivtyCollectionRecord.this);
                deleteItem.setText("删除");//标题
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                deleteItem.setBackground(R.color.delete);//背景
                deleteItem.setTextSize(18);
                // The button is 70dp wide, converted to pixels for this screen, and as tall as the
                // row.
                deleteItem.setWidth(AppUtil.dip2px(AcitivtyCollectionRecord.this, 70));
                deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。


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

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                LogUtil.d("TAG", "direction=" + direction);
                LogUtil.d("TAG", "menuPosition=" + menuPosition);
                // The swiped row's adapter position chooses the record to delete. Direction and
                // menuPosition are only logged, because there is a single right-side button.
                onOneDelete(position);
            }
        };
        recy.setOnItemMenuClickListener(itemMenuClickListener);


        // The layout manager refuses vertical scrolling, so the list does not scroll by itself.
        recy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterStudyRecord);
    }


    private void onMessage(View view) {
        // The button's label is the only edit-mode state: "完成" means editing is on. Changing
        // either label string breaks this check. Items loaded later take the flag from this label.
        if (message.getText().toString().equals("完成")) {
            message.setText("管理");
            bottomMenu.setVisibility(View.GONE);
            for (StudyRecord s : mList) {
                s.setEdit(false);
            }
        } else {
            message.setText("完成");
            bottomMenu.setVisibility(View.VISIBLE);
            for (StudyRecord s : mList) {
                s.setEdit(true);
            }
        }
        adapterStudyRecord.notifyDataSetChanged();
    }

    /**
     * Switches between selecting and clearing every record now in mList, then swaps the icon and
     * inverts isAll. Rows loaded later are not touched by this call.
     */
    private void onAllSelect(View view) {
        if (isAll) {
            for (StudyRecord s : mList) {
                s.setSelect(false);
            }
            all.setBackgroundResource(R.mipmap.icon_select_n);
        } else {
            for (StudyRecord s : mList) {
                s.setSelect(true);
            }
            all.setBackgroundResource(R.mipmap.icon_select_h);
        }

        isAll = !isAll;
        adapterStudyRecord.notifyDataSetChanged();
    }

    /**
     * Keeps isAll in step with a single row change. Example: with three rows, two of them already
     * selected, selecting the third finds no unselected row, so isAll becomes true and the checked
     * icon shows. Deselecting any row sets isAll false at once, without a scan.
     */
    private void setAll(boolean isSelect) {
        if (isSelect) {
            boolean b = true;
            for (StudyRecord s : mList) {
                if (!s.isSelect()) {
                    b = false;
                }
            }

            if (b) {
                isAll = true;
                all.setBackgroundResource(R.mipmap.icon_select_h);
            }
        } else {
            isAll = false;
            all.setBackgroundResource(R.mipmap.icon_select_n);
        }
    }

    /**
     * Builds {"ids":[id]} for the row at pos before the dialog opens, so the id is fixed when the
     * row is swiped. Nothing is sent unless the user confirms.
     */
    private void onOneDelete(int pos) {

        JSONObject param = new JSONObject();
        JSONArray ids = new JSONArray();
        ids.put(mList.get(pos).getId());


        try {
            param.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TotalDialog totalDialog = new TotalDialog(this);
        totalDialog.setContent("是否确定删除？");
        totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                Model model = new Model();
                model.send(param.toString(), new OnRequestCallBack() {
                    @Override
                    public void onResult(String response) {
                        // Reloads the current tab from scratch at page 1, so
                        // deleted items disappear.
                        pageNum = 1;
                        mList.clear();
                        adapterStudyRecord.notifyDataSetChanged();
                        getData(type);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "https://api.courses.example/api/course/favorites/delete", AcitivtyCollectionRecord.this);
            }

            @Override
            public void onColse() {

            }
        });
        totalDialog.show();
    }

    /**
     * Collects the ids of every selected record in list order. With nothing selected it shows a
     * toast and returns without opening the dialog.
     */
    private void onDelete(View view) {
        JSONObject param = new JSONObject();
        JSONArray ids = new JSONArray();
        for (StudyRecord s : mList) {
            if (s.isSelect()) {
                ids.put(s.getId());
            }
        }

        if (ids.length() < 1) {
            ToastUtil.show(this, "无选中数据！");
            return;
        }

        try {
            param.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TotalDialog totalDialog = new TotalDialog(this);
        totalDialog.setContent("是否确定删除？");
        totalDialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                Model model = new Model();
                model.send(param.toString(), new OnRequestCallBack() {
                    @Override
                    public void onResult(String response) {
                        // After a successful batch delete, the list reloads from page 1 of the
                        // active tab and drops all earlier pages.
                        pageNum = 1;
                        mList.clear();
                        adapterStudyRecord.notifyDataSetChanged();
                        getData(type);
                    }

                    @Override
                    public void onFailure() {

                    }
                }, "https://api.courses.example/api/course/favorites/delete", AcitivtyCollectionRecord.this);
            }

            @Override
            public void onColse() {

            }
        });
        totalDialog.show();
    }

    /**
     * Sends pageNum, a fixed page size of 10 and the type tag, then appends the parsed records to
     * mList rather than replacing it. Callers that want a fresh list must clear mList and reset
     * pageNum first.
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

        // Example: a refresh sends request 4, then a quick tab switch sends request 5. When
        // request 4's reply arrives, requestCount is already 5, so that reply is dropped and
        // cannot mix the old tab's rows into the new list.
        final int request = ++requestCount;
        Model model = new Model();
        model.send(param.toString(), new OnRequestCallBack() {
            @Override
            public void onResult(String response) {
                if (request != requestCount) {
                    return;
                }
                pull.finishPull();
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing data or records key throws JSONException, which skips the adapter
                    // and empty-view updates for this reply.
                    JSONArray records = obj.getJSONObject("data").getJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject object = records.getJSONObject(i);
                        StudyRecord studyRecord = new StudyRecord();
                        // Missing fields fall back to the opt defaults: an empty string, 0, false,
                        // or NaN for score.
                        studyRecord.setId(object.optString("id"));
                        studyRecord.setName(object.optString("name"));
                        studyRecord.setImageLink(object.optString("coverUrl"));
                        studyRecord.setType(object.optInt("type"));
                        studyRecord.setHot(object.optBoolean("homeFlag"));
                        studyRecord.setViewVolume(object.optInt("viewVolume"));
                        studyRecord.setWatch(object.optInt("watch"));
                        studyRecord.setScore(object.optDouble("score"));
                        // Only a status of 1 counts as yes. Any other value, or no value, gives
                        // false.
                        studyRecord.setYes(object.optInt("status") == 1 ? true : false);
                        // New rows join edit mode if it is on, so a page loaded during management
                        // matches the rows already shown.
                        studyRecord.setEdit("完成".equals(message.getText().toString()));
                        mList.add(studyRecord);
                    }

                    adapterStudyRecord.notifyDataSetChanged();

                    // Emptiness is judged on the whole list, not on this page, so an empty
                    // load-more page after earlier pages still shows the list.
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
                // A failed load-more rolls pageNum back so the next pull asks for the same page.
                // Example: page 3 fails, pageNum returns to 2, and the next onLoad requests 3
                // again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }, "https://api.courses.example/api/course/favorites", AcitivtyCollectionRecord.this);
    }


}
