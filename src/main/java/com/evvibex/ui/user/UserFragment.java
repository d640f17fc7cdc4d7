/*
 * Drives the account screen for a store user. Without a stored login token it asks the server for
 * the review status of the stored registration identification, and it switches the layout between
 * the pending, approved and rejected states. Once a store is approved it fetches a token a single
 * time, stores it and reloads. From then on each load pulls the store profile and the auto switch
 * state, and fills the header, rating, business types, opening days and size fields. A four-column
 * menu grid is rebuilt from the state; its items and the fixed menu rows open other screens or
 * dial a hot-line number fetched at setup. Pull-to-refresh and every onResume repeat the same
 * load, and logout clears the stored session values and unbinds the push account.
 */
package com.evvibex.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.user.adapter.AdapterUserMenu;
import com.evvibex.ui.user.college.activity.AcitivtyCollectionRecord;
import com.evvibex.ui.user.college.activity.AcitivtyStudyRecord;
import com.evvibex.ui.user.college.activity.ActivityCommentToo;
import com.evvibex.ui.user.entity.UserMenu;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.AppUtil;
import com.evvibex.util.LogUtil;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * All screen state lives in the view fields below plus a few strings. Every network callback
 * writes straight into those views, so initView has to fill them before setView sends its first
 * request.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pull-to-refresh container. The audit-status and store-profile callbacks turn its spinner off
     * on both success and failure; the token, switch and hot-line requests never touch it.
     */
    SwipeRefreshLayout swipe;
    SimpleDraweeView topBak;
    SimpleDraweeView head;
    TextView name;
    RatingBar scoreNum;
    TextView scoreNumTxt;
    TextView governments;
    TextView address;
    TextView weekData;
    TextView userPhone;
    /**
     * Row that opens the store editor. setState shows it only in the approved state.
     */
    LinearLayout edit;
    LinearLayout menu1;
    LinearLayout menu2;
    LinearLayout menu3;
    LinearLayout menu4;
    LinearLayout menu5;
    LinearLayout menu6;
    LinearLayout menu9;
    LinearLayout menu8;
    LinearLayout menu10;
    RippleView exitLogin;
    /**
     * Auto switch whose flips are sent to the server by setIsOpen. getIsOpen loads its checked
     * state on each token-holding load.
     */
    SwitchButton switchButton;
    /**
     * Settings row. It is visible only in the approved state and hidden (INVISIBLE) in the pending
     * and rejected states.
     */
    LinearLayout menu_3_2;
    /**
     * Ends up INVISIBLE in every state setState handles, including approved, where it is made
     * visible and then hidden again.
     */
    LinearLayout menu_3_1;
    /**
     * Account-list row. It is shown only when the store profile reports mainFlag true; otherwise
     * it is INVISIBLE, so it keeps its space in the layout.
     */
    LinearLayout menu7;
    /**
     * Name label used while the store is not approved, filled from the audit-status response
     * rather than the store profile.
     */
    TextView noName;
    /**
     * yesInfo and noInfo are always toggled as a pair: the profile block for the approved state,
     * and the notice panel for pending or rejected.
     */
    LinearLayout yesInfo;
    LinearLayout noInfo;
    TextView view1Title;
    LinearLayout view1Content;
    View view1Line;
    TextView view2Title;
    LinearLayout view2Content;
    View view2Line;
    ImageView icon;
    TextView toastTitle;
    TextView toast;
    RippleView againSubmit;
    RecyclerView recyclerView;
    /**
     * Grid adapter built over mList itself. getMenu refills that same list in place, and
     * notifyDataSetChanged is enough for the grid to follow.
     */
    AdapterUserMenu adapterUserMenu;
    List<UserMenu> mList = new ArrayList<>();
    /**
     * Push service handle, set in onCreateView after setView returns. Only unBindAccount reads it,
     * at logout.
     */
    private CloudPushService mPushService;
    /**
     * Submit time and rejection reason are copied here only when the audit response reports a
     * status other than 0 or 1.
     */
    private String submitTime = "";
    private String auditReason = "";
    TextView area;
    TextView repairSpace;
    TextView employeesNum;
    /**
     * Hot-line number. It stays empty until the getHotLine request succeeds, and both dial paths
     * read it.
     */
    String phone = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // initView must run before setView, because setView attaches listeners to the fields
        // initView fills and also starts the hot-line request.
        initView(view);
        setView();
        // 获取消息推送实例
        mPushService = PushServiceFactory.getCloudPushService();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Each lookup must find its id in fragment_user. A view that setView wires and that is
        // missing here would be null when its listener is set.
        swipe = view.findViewById(R.id.swipe);
        topBak = view.findViewById(R.id.top_bak);
        head = view.findViewById(R.id.head);
        name = view.findViewById(R.id.name);
        scoreNum = view.findViewById(R.id.scoreNum);
        scoreNumTxt = view.findViewById(R.id.scoreNumTxt);
        governments = view.findViewById(R.id.governments);
        address = view.findViewById(R.id.address);
        weekData = view.findViewById(R.id.weekData);
        userPhone = view.findViewById(R.id.userPhone);
        area = view.findViewById(R.id.area);
        repairSpace = view.findViewById(R.id.repairSpace);
        employeesNum = view.findViewById(R.id.employeesNum);
        edit = view.findViewById(R.id.edit);
        menu1 = view.findViewById(R.id.menu_1);
        menu2 = view.findViewById(R.id.menu_2);
        menu3 = view.findViewById(R.id.menu_3);
        menu4 = view.findViewById(R.id.menu_4);
        menu5 = view.findViewById(R.id.menu_5);
        menu6 = view.findViewById(R.id.menu_6);
        menu7 = view.findViewById(R.id.menu_7);
        menu8 = view.findViewById(R.id.menu_8);
        menu9 = view.findViewById(R.id.menu_9);
        menu10 = view.findViewById(R.id.menu_10);
        menu_3_1 = view.findViewById(R.id.menu_3_1);
        menu_3_2 = view.findViewById(R.id.menu_3_2);
        exitLogin = view.findViewById(R.id.exitLogin);
        switchButton = view.findViewById(R.id.switch_button);
        noName = view.findViewById(R.id.noName);
        yesInfo = view.findViewById(R.id.yesInfo);
        noInfo = view.findViewById(R.id.noInfo);
        view1Title = view.findViewById(R.id.view1Tilte);
        view1Content = view.findViewById(R.id.view1Content);
        view1Line = view.findViewById(R.id.view1Line);
        view2Title = view.findViewById(R.id.view2Title);
        view2Content = view.findViewById(R.id.view2Content);
        view2Line = view.findViewById(R.id.view2Line);
        icon = view.findViewById(R.id.icon);
        toastTitle = view.findViewById(R.id.toast_title);
        toast = view.findViewById(R.id.toast);
        againSubmit = view.findViewById(R.id.again_submit);
        recyclerView = view.findViewById(R.id.recy);
    }

    @Override
    protected void setView() {
        // Every numbered row, the settings row and the edit row route to onClick. menu_3 is wired,
        // but onClick starts nothing for it.
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        menu4.setOnClickListener(this);
        menu5.setOnClickListener(this);
        menu6.setOnClickListener(this);
        menu7.setOnClickListener(this);
        menu8.setOnClickListener(this);
        menu9.setOnClickListener(this);
        menu10.setOnClickListener(this);
        menu_3_2.setOnClickListener(this);
        edit.setOnClickListener(this);
        exitLogin.setOnRippleCompleteListener(v -> onExit(v));
        // Each flip is sent to the server at once through setIsOpen. The switch is not reverted if
        // that request fails, because its result is ignored.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setIsOpen(isChecked);
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reruns the same load as onResume. The request callbacks, not this
                // listener, hide the spinner.
                getData();
            }
        });
        againSubmit.setOnRippleCompleteListener(v -> onAgainSubmit(v));
        adapterUserMenu = new AdapterUserMenu(mList);
        // Four columns with vertical scrolling turned off in the layout manager, so the grid never
        // scrolls on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterUserMenu);
        adapterUserMenu.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("TAG", "position=" + position);
                Intent intent = null;
                // Dispatches on the item's string id rather than its position. The list holds five
                // items when approved and three otherwise, so position 0 means id "1" in one case
                // and id "3" in the other.
                switch (mList.get(position).getId()) {
                    case "1":
                        intent = new Intent(getActivity(), AcitivtyArchivesRecord.class);
                        break;
                    case "2":
                        intent = new Intent(getActivity(), ActivitySet.class);
                        break;
                    case "3":
                        intent = new Intent(getActivity(), ActivityHelp.class);
                        break;
                    case "4":
                        // Id "4" opens no screen. It goes through callPhone, so intent stays null
                        // and nothing is started below.
                        callPhone(phone);
                        break;
                    case "5":
                        intent = new Intent(getActivity(), ActivitySingle.class);
                        // The traceability page address is passed to ActivitySingle as the "url"
                        // extra.
                        intent.putExtra("url", "https://h5.shop.example/pages/single");
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // The hot-line number is fetched once per view creation. Refresh and onResume do not fetch
        // it again.
        getHotLine();
    }

    @Override
    public void onClick(View v) {
        // Same pattern as the grid: pick an intent by view id, then start it once at the end.
        // menu_3 and menu_6 leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.edit:
                intent = new Intent(getActivity(), ActivityEditStore.class);
                break;
            case R.id.menu_1:
                intent = new Intent(getActivity(), ActivityDiagnosisRecord.class);
                break;
            case R.id.menu_2:
                intent = new Intent(getActivity(), ActivityMyCase.class);
                break;
            case R.id.menu_3:
                break;
            case R.id.menu_3_2:
                intent = new Intent(getActivity(), ActivitySet.class);
                break;
            case R.id.menu_4:
                intent = new Intent(getActivity(), ActivityEvaluate.class);
                break;
            case R.id.menu_5:
                intent = new Intent(getActivity(), ActivityHelp.class);
                break;
            case R.id.menu_6:
                // callPhone may first ask for the call permission and return. In that case the
                // dial dialog comes later from onRequestPermissionsResult.
                callPhone(phone);
                break;
            case R.id.menu_10:
                intent = new Intent(getActivity(), ActivityCommentToo.class);
                break;
            case R.id.menu_7:
                intent = new Intent(getActivity(), ActivityAccountList.class);
                break;
            case R.id.menu_8:
                intent = new Intent(getActivity(), AcitivtyStudyRecord.class);
                break;
            case R.id.menu_9:
                intent = new Intent(getActivity(), AcitivtyCollectionRecord.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this fragment. Changes made in screens opened from here then
        // appear without a manual refresh.
        getData();
    }

    /**
     * Rebuilds the grid for the given state. true (approved) gives five items with ids 1 to 5;
     * false gives only help, hot line and traceability with ids 3 to 5. The ids, not the
     * positions, drive the click switch in setView.
     */
    private void getMenu(boolean boo) {
        mList.clear();
        if (boo) {
            mList.add(new UserMenu("1", R.mipmap.user_menu_8, "档案记录"));
            mList.add(new UserMenu("2", R.mipmap.user_menu_9, "设置"));
            mList.add(new UserMenu("3", R.mipmap.user_menu_10, "帮助中心"));
            mList.add(new UserMenu("4", R.mipmap.user_menu_11, "服务热线"));
            mList.add(new UserMenu("5", R.mipmap.icon_user_zhuisui, "产品追溯"));
        } else {
            mList.add(new UserMenu("3", R.mipmap.user_menu_10, "帮助中心"));
            mList.add(new UserMenu("4", R.mipmap.user_menu_11, "服务热线"));
            mList.add(new UserMenu("5", R.mipmap.icon_user_zhuisui, "产品追溯"));
        }
        adapterUserMenu.notifyDataSetChanged();
    }

    /**
     * Asks for the review status of a registration identification. Status 0 shows the submit time;
     * any status other than 0 and 1 shows the rejection reason. Both outcomes stop the refresh
     * spinner.
     */
    private void getAuditStatus(String id) {
        LogUtil.d("TAG", "id=" + id);
        RequestParams requestParams = new RequestParams("https://api.shop.example/api/api/account/auditStatus/" + id);
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                swipe.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // setState runs first, so the layout matches the status before the texts below
                    // are written into it. For status 1 it also starts the token fetch.
                    setState(data.optInt("auditStatus"));
                    // Only non-approved statuses fill the name and pictures here. An approved
                    // store gets them from the store-profile request after its token arrives.
                    if (data.optInt("auditStatus") != 1) {
                        if (data.optInt("auditStatus") == 0) {
                            toast.setText("提交时间：" + data.optString("submitTime"));
                        } else {
                            // Reached for any status except 0 and 1, for example 2. The reason is
                            // shown with the rejection prefix, and both it and the submit time are
                            // kept in fields.
                            toast.setText("未通过原因：" + data.optString("auditReason"));
                            submitTime = data.optString("submitTime");
                            auditReason = data.optString("auditReason");
                        }
                        noName.setText(data.optString("name"));
                        // The same picture address feeds both the avatar and the header
                        // background.
                        head.setImageURI(data.optString("showPicture"));
                        topBak.setImageURI(data.optString("showPicture"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                swipe.setRefreshing(false);
            }
        }, "https://api.shop.example/api/api/account/auditStatus/", getActivity());
    }

    /**
     * Switches the whole layout among three review states. States 0 (pending) and 2 (rejected)
     * both show the notice panel and hide the profile blocks; they differ only in icon, message,
     * resubmit button and reason color. State 1 shows the profile blocks. Any other value changes
     * nothing.
     */
    private void setState(int state) {
        switch (state) {
            case 0:
                noName.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                yesInfo.setVisibility(View.GONE);
                noInfo.setVisibility(View.VISIBLE);
                view1Title.setVisibility(View.GONE);
                view1Content.setVisibility(View.GONE);
                view1Line.setVisibility(View.GONE);
                view2Title.setVisibility(View.GONE);
                view2Content.setVisibility(View.GONE);
                view2Line.setVisibility(View.GONE);
                menu_3_1.setVisibility(View.INVISIBLE);
                menu_3_2.setVisibility(View.INVISIBLE);
                icon.setBackgroundResource(R.mipmap.case_result);
                againSubmit.setVisibility(View.GONE);
                toastTitle.setText("您的信息已经提交成功，平台将尽快完成审核，审核结果将短信通知您，请耐心等待！");
                toast.setTextColor(getResources().getColor(R.color.text_color_3));
                // Pending stores get the three-item menu without the archive and settings entries.
                getMenu(false);
                break;
            case 1:
                noName.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                yesInfo.setVisibility(View.VISIBLE);
                noInfo.setVisibility(View.GONE);
                view1Title.setVisibility(View.VISIBLE);
                view1Content.setVisibility(View.VISIBLE);
                view1Line.setVisibility(View.VISIBLE);
                view2Title.setVisibility(View.VISIBLE);
                view2Content.setVisibility(View.VISIBLE);
                view2Line.setVisibility(View.VISIBLE);
                menu_3_1.setVisibility(View.VISIBLE);
                menu_3_2.setVisibility(View.VISIBLE);
                menu_3_1.setVisibility(View.INVISIBLE);
                getMenu(true);
                // The approved state asks for a token. onGetToken returns at once when a token is
                // already stored, which holds on every load after the first, so the getData and
                // setState(1) cycle stops after one round.
                onGetToken();
                break;
            case 2:
                noName.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                yesInfo.setVisibility(View.GONE);
                noInfo.setVisibility(View.VISIBLE);
                view1Title.setVisibility(View.GONE);
                view1Content.setVisibility(View.GONE);
                view1Line.setVisibility(View.GONE);
                view2Title.setVisibility(View.GONE);
                view2Content.setVisibility(View.GONE);
                view2Line.setVisibility(View.GONE);
                menu_3_1.setVisibility(View.INVISIBLE);
                menu_3_2.setVisibility(View.INVISIBLE);
                icon.setBackgroundResource(R.mipmap.icon_submit_error);
                againSubmit.setVisibility(View.VISIBLE);
                toastTitle.setText("您的信息审核未通过，请重新提交！");
                toast.setTextColor(getResources().getColor(R.color.state_1));
                // Rejected stores also get the three-item menu; the resubmit button above is their
                // way back into the editor.
                getMenu(false);
                break;
        }
    }

    private void onAgainSubmit(View v) {
        // Reopens the store editor with the stored identification as the "id" extra, so a rejected
        // registration can be edited and sent again.
        Intent intent = new Intent(getActivity(), ActivityEditStore.class)
                .putExtra("id", new UserData(getActivity()).getStoreData("identification"));
        startActivity(intent);
    }

    private void onGetToken() {
        // Runs only while no token is stored. The stored identification is sent as the last path
        // segment to obtain one.
        if (!AppUtil.isNull(new UserData(getActivity()).getToken())) {
            return;
        }
        RequestParams requestParams = new RequestParams("https://api.shop.example/api/api/account/getToken/" + new UserData(getActivity()).getStoreData("identification"));
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The stored identification is cleared before the token is saved. The getData
                    // call below then finds a token and takes the logged-in path instead of
                    // querying the audit status again.
                    new UserData(getActivity()).storeData("identification", "");
                    new UserData(getActivity()).setToken(data.optString("token"));
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop.example/api/api/account/getToken/", getActivity());
    }

    private void getData() {
        // Central load. With no token, only the audit status of the stored identification is
        // requested. With a token, the approved layout is applied, and the switch state and the
        // store profile are fetched.
        if (AppUtil.isNull(new UserData(getActivity()).getToken())) {
            getAuditStatus(new UserData(getActivity()).getStoreData("identification"));
            return;
        }
        // Applied before the profile arrives, so the approved layout and five-item menu show
        // immediately. The fields below fill in when the response comes back.
        setState(1);
        getIsOpen();
        RequestParams requestParams = new RequestParams("https://api.shop.example/api/api/smine/store");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                swipe.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");

                    if (data.optBoolean("mainFlag")) {
                        menu7.setVisibility(View.VISIBLE);
                    } else {
                        menu7.setVisibility(View.INVISIBLE);
                    }
                    name.setText(data.optString("name"));
                    String url = data.optString("showPicture");
                    // Pictures are replaced only for a non-empty address. A missing picture keeps
                    // whatever the views showed before.
                    if (!url.isEmpty()) {
                        topBak.setImageURI(url);
                        head.setImageURI(url);
                    }
                    // The rating bar and the text use the same score. For example, 4.5 gives four
                    // and a half stars and "4.5/分".
                    scoreNum.setRating((float) data.optDouble("scoreNum"));
                    scoreNumTxt.setText(data.optDouble("scoreNum") + "/分");
                    // Maps business type codes to labels joined by " | ". Code "1" is petrol and
                    // "2" is diesel, and other codes are skipped. For example, ["1","2"] builds
                    // "汽油车 | 柴油车 | ".
                    JSONArray jsonArray = data.optJSONArray("governments");
                    String gov = "";
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        if (jsonArray.optString(i).equals("1")) {
                            gov += "汽油车 | ";
                        } else if (jsonArray.optString(i).equals("2")) {
                            gov += "柴油车 | ";
                        }
                    }
                    // Drops the trailing separator, so "柴油车 | " becomes "柴油车". An empty or missing
                    // array leaves an empty label.
                    if (gov.endsWith(" | ")) {
                        gov = gov.substring(0, gov.length() - 3);
                    }
                    governments.setText(gov);
                    // Position address and detail are joined with no separator between them.
                    address.setText(data.optString("positionAddress") + data.optString("addressDetail"));
                    setWeek(data.optJSONArray("businessWeeks"), data.optString("businessStart"),
                            data.optString("businessEnd"));
                    userPhone.setText(data.optString("contactsNum"));
                    // Zero is shown as "未填"; optInt also returns zero for a missing or non-numeric
                    // value. Nonzero areas get a square-metre suffix.
                    if (data.optInt("area") == 0) {
                        area.setText("未填");
                    } else {
                        area.setText(data.optInt("area") + "㎡");
                    }
                    if (data.optInt("repairSpace") == 0) {
                        repairSpace.setText("未填");
                    } else {
                        repairSpace.setText(data.optInt("repairSpace") + "");
                    }
                    if (data.optInt("employeesNum") == 0) {
                        employeesNum.setText("未填");
                    } else {
                        employeesNum.setText(data.optInt("employeesNum") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                swipe.setRefreshing(false);
            }
        }, "https://api.shop.example/api/api/smine/store", getActivity());
    }

    /**
     * Turns weekday numbers, 1 for Monday through 7 for Sunday, into runs. Consecutive days are
     * joined with 至 and a gap starts a new entry; the runs are then shortened to first and last
     * day and shown with the opening hours.
     */
    private void setWeek(JSONArray jsonArray, String time1, String time2) {
        List<String> dataList = new ArrayList<>();
        // week holds the previous day number, starting at 0. position is the index in dataList of
        // the run currently being extended.
        int week = 0;
        int position = 0;
        String weekString = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            int item = jsonArray.optInt(i);
            LogUtil.d("TAG", "week=" + week + ",item=" + item);
            // Switches on the array index, not on the day. With distinct days in ascending order,
            // index i can only hold day i+1 or later, so each case tests only the day numbers that
            // can appear there.
            switch (i) {
                case 0:
                    if (item == 1) {
                        dataList.add("周一");
                    } else if (item == 2) {
                        dataList.add("周二");
                    } else if (item == 3) {
                        dataList.add("周三");
                    } else if (item == 4) {
                        dataList.add("周四");
                    } else if (item == 5) {
                        dataList.add("周五");
                    } else if (item == 6) {
                        dataList.add("周六");
                    } else if (item == 7) {
                        dataList.add("周日");
                    }
                    break;
                case 1:
                    // A difference of 1 from the previous day extends the current run by appending
                    // 至 and the new day to its entry.
                    if ((item - week) == 1) {
                        //连续日期
                        if (item == 2) {
                            dataList.set(position, dataList.get(position) + "至周二");
                        } else if (item == 3) {
                            dataList.set(position, dataList.get(position) + "至周三");
                        } else if (item == 4) {
                            dataList.set(position, dataList.get(position) + "至周四");
                        } else if (item == 5) {
                            dataList.set(position, dataList.get(position) + "至周五");
                        } else if (item == 6) {
                            dataList.set(position, dataList.get(position) + "至周六");
                        } else if (item == 7) {
                            dataList.set(position, dataList.get(position) + "至周日");
                        }
                    } else {
                        //间隔日期
                        position += 1;
                        // For a gap, position has just moved to the next entry, and the day added
                        // here starts a new run at that index.
                        if (item == 3) {
                            dataList.add("周三");
                        } else if (item == 4) {
                            dataList.add("周四");
                        } else if (item == 5) {
                            dataList.add("周五");
                        } else if (item == 6) {
                            dataList.add("周六");
                        } else if (item == 7) {
                            dataList.add("周日");
                        }
                    }
                    break;
                case 2:
                    if ((item - week) == 1) {
                        //连续日期
                        if (item == 3) {
                            dataList.set(position, dataList.get(position) + "至周三");
                        } else if (item == 4) {
                            dataList.set(position, dataList.get(position) + "至周四");
                        } else if (item == 5) {
                            dataList.set(position, dataList.get(position) + "至周五");
                        } else if (item == 6) {
                            dataList.set(position, dataList.get(position) + "至周六");
                        } else if (item == 7) {
                            dataList.set(position, dataList.get(position) + "至周日");
                        }
                    } else {
                        //间隔日期
                        position += 1;
                        if (item == 4) {
                            dataList.add("周四");
                        } else if (item == 5) {
                            dataList.add("周五");
                        } else if (item == 6) {
                            dataList.add("周六");
                        } else if (item == 7) {
                            dataList.add("周日");
                        }
                    }
                    break;
                case 3:
                    if ((item - week) == 1) {
                        //连续日期
                        if (item == 4) {
                            dataList.set(position, dataList.get(position) + "至周四");
                        } else if (item == 5) {
                            dataList.set(position, dataList.get(position) + "至周五");
                        } else if (item == 6) {
                            dataList.set(position, dataList.get(position) + "至周六");
                        } else if (item == 7) {
                            dataList.set(position, dataList.get(position) + "至周日");
                        }
                    } else {
                        //间隔日期
                        position += 1;
                        if (item == 5) {
                            dataList.add("周五");
                        } else if (item == 6) {
                            dataList.add("周六");
                        } else if (item == 7) {
                            dataList.add("周日");
                        }
                    }
                    break;
                case 4:
                    if ((item - week) == 1) {
                        //连续日期
                        if (item == 5) {
                            dataList.set(position, dataList.get(position) + "至周五");
                        } else if (item == 6) {
                            dataList.set(position, dataList.get(position) + "至周六");
                        } else if (item == 7) {
                            dataList.set(position, dataList.get(position) + "至周日");
                        }
                    } else {
                        //间隔日期
                        position += 1;
                        if (item == 6) {
                            dataList.add("周六");
                        } else if (item == 7) {
                            dataList.add("周日");
                        }
                    }
                    break;
                case 5:
                    if ((item - week) == 1) {
                        //连续日期
                        if (item == 6) {
                            dataList.set(position, dataList.get(position) + "至周六");
                        } else if (item == 7) {
                            dataList.set(position, dataList.get(position) + "至周日");
                        }
                    } else {
                        //间隔日期
                        position += 1;
                        if (item == 7) {
                            dataList.add("周日");
                        }
                    }
                    break;
                case 6:
                    // Seven distinct ascending days cover the whole week, so the current entry
                    // becomes the Monday-to-Sunday label.
                    dataList.set(position, "周一至周日");
                    break;
                default:
                    // Indexes past 6 are skipped without updating week.
                    continue;
            }
            // Remembers this day so the next index can test whether it continues the run.
            week = item;
        }

        // Run strings hold every day they passed through, such as "周一至周二至周三". Splitting on 至 and
        // keeping the first and last parts gives "周一至周三"; single days and two-day runs pass
        // through unchanged.
        for (String S : dataList) {
            LogUtil.d("TAG", "S==" + S);
            if (S.split("至").length > 2) {
                String[] split = S.split("至");
                String tempS = split[0] + "至" + split[split.length - 1];
                weekString += tempS + ",";
            } else {
                weekString += S + ",";
            }
        }
        // Removes the trailing comma. For example, [1,2,3,5] with hours 09:00 and 18:00 ends as
        // "周一至周三,周五 09:00-18:00". An empty array leaves the text starting with a space.
        if (!weekString.isEmpty()) {
            weekString = weekString.substring(0, weekString.length() - 1);
        }
        weekData.setText(weekString + " " + time1 + "-" + time2);
    }

    /**
     * Sends the switch value as the final path segment of a PUT with an empty body, so checking
     * sends "true" and unchecking sends "false". Both success and failure are ignored.
     */
    private void setIsOpen(boolean open) {
        Model model = new Model();
        model.sendPut("", new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop.example/api/api/smine/" + open, getActivity());
    }

    /**
     * Copies the boolean data field of the response into the switch. A missing field reads as
     * false.
     */
    private void getIsOpen() {
        RequestParams requestParams = new RequestParams("https://api.shop.example/api/api/smine/auto");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switchButton.setChecked(jsonObject.optBoolean("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop.example/api/api/smine/auto", getActivity());
    }

    /**
     * Stores the hot-line number in the phone field. It uses the sendGet overload that takes a
     * flag and the stored token directly instead of the activity.
     */
    private void getHotLine() {
        RequestParams requestParams = new RequestParams("https://api.shop.example/api/api/smine/hotLine");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    phone = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "https://api.shop.example/api/api/smine/hotLine", false, new UserData(getActivity()).getToken());
    }

    /**
     * Without the CALL_PHONE permission, it requests the permission with request code 1 and
     * returns; onRequestPermissionsResult shows the dialog later. With the permission, it shows a
     * confirm dialog, and confirming places the call straight away with ACTION_CALL.
     */
    private void callPhone(String phone) {
        // 申请打电话权限
        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        TotalDialog dialog = new TotalDialog(getActivity());
        dialog.setTilte("拨打电话");
        dialog.setContent(phone);
        dialog.setButtonText("拨打", "取消");
        dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onColse() {

            }
        });
        dialog.show();
    }

    /**
     * Rechecks the permission itself rather than reading grantResults, for any request code. On
     * success it shows the same dial dialog, using the phone field.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        LogUtil.d("TAG", "权限回调");
        int checkCallPhonePermission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            // A refusal only shows a toast. The user has to tap the hot-line entry again after
            // granting the permission.
            Toast.makeText(getActivity(), "请允许拨号权限后重试", Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.d("TAG", "授权成功");
            TotalDialog dialog = new TotalDialog(getActivity());
            dialog.setTilte("拨打电话");
            dialog.setContent(phone);
            dialog.setButtonText("拨打", "取消");
            dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }

                @Override
                public void onColse() {

                }
            });
            dialog.show();
        }

    }

    /**
     * Asks for confirmation first. Confirming clears the login flag, token, create flag and stored
     * identification, unbinds the push account and opens the login screen. With the token gone,
     * the next getData takes the audit-status path.
     */
    private void onExit(View view) {
        TotalDialog dialog = new TotalDialog(getActivity());
        dialog.setContent("是否确定退出？");
        dialog.setOnClickListener(new TotalDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                new UserData(getActivity()).setIsLogin(false);
                new UserData(getActivity()).setToken("");
                new UserData(getActivity()).setIsCreate(false);
                new UserData(getActivity()).storeData("identification", "");
                unBindAccount();
                startActivity(new Intent(getActivity(), ActivityLogin.class));
            }

            @Override
            public void onColse() {

            }
        });
        dialog.show();
    }
    /**
     * Detaches the device from its push account. Both the success and the failure callback ignore
     * their arguments.
     */
    private     void unBindAccount() {
        mPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
    }
}
