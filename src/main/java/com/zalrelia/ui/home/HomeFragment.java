/*
 * Hosts a tabbed order list: one HomeTypeOneFragment page per order state in a ViewPager linked to
 * a TabLayout. onCreateView runs initView and then setView, which builds the pages, and each
 * onResume fetches per-state counts and rewrites the tab labels. A filter pop-up opened by
 * orderType sends a car type and a time range to the current page, or clears the filter on the
 * visible pages.
 */
package com.zalrelia.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.R;
import com.google.android.material.tabs.TabLayout;
import com.zalrelia.base.BaseFragment;
import com.zalrelia.ui.home.activity.ActivitySearch;
import com.zalrelia.ui.home.adapter.AdapterHomePage;
import com.zalrelia.ui.home.fragment.HomeTypeOneFragment;
import com.zalrelia.util.DialogPopOrderType;
import com.zalrelia.util.LogUtil;
import com.zalrelia.util.httpUtil.Model;
import com.zalrelia.util.httpUtil.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HomeFragment extends BaseFragment {
    TabLayout tabLayout;
    TextView search;
    ViewPager viewPager;
    AdapterHomePage adapterHomePage;
    ImageView orderType;
    /**
     * Tab labels, each with a count in brackets. getType overwrites these entries in place, and
     * this same array is handed to AdapterHomePage.
     */
    String[] types = new String[]{"全部(0)", "待接单(0)", "待接车(0)", "待维修(0)", "维修完成(0)", "已关闭(0)"};
    /**
     * State value put in the arguments of the page at the same index. It must have as many entries
     * as types, which drives the page loop, and the first page gets an empty state.
     */
    String[] tag = new String[]{"", "1", "2", "3", "4", "5"};

    @Override
    protected void initView(View view) {
        LogUtil.d("TAG", "执行----");
        tabLayout = view.findViewById(R.id.tab);
        search = view.findViewById(R.id.search);
        viewPager = view.findViewById(R.id.view_pager);
        orderType = view.findViewById(R.id.orderType);
    }

    @Override
    protected void setView() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivitySearch.class));
            }
        });
        orderType.setOnClickListener((v)->{orderType(v);});
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is created on first selection, so the styled text is
                // tab_text_layout's text1 view rather than the default tab text.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                View view = tab.getCustomView();
                TextView tabTextView = view.findViewById(android.R.id.text1);
                if (tabTextView != null) {
                    if (null != getActivity()) {
                        tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutTextSelected);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                View view = tab.getCustomView();
                TextView tabTextView = view.findViewById(android.R.id.text1);
                // Applies the unselected style to the same custom view, creating that view first
                // if the tab was never selected.
                tabTextView.setTextAppearance(getActivity(), R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Builds adapterHomePage here, before onResume, because getType calls notifyDataSetChanged
        // on it.
        getViewPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initView must run first because setView uses the views it looks up.
        initView(view);
        setView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts are fetched again every time the fragment resumes, so returning to this
        // screen reloads them.
        getType();
    }

    private void getType() {
        RequestParams params = new RequestParams("http://api.orders.example/api/api/sorder/head");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    // If the response has no data object, getJSONObject throws and the catch
                    // leaves the labels unchanged. A missing count key reads as 0 through optInt,
                    // so a response with no close key gives 已关闭(0).
                    JSONObject response=new JSONObject(result);
                    JSONObject data=response.getJSONObject("data");
                    types[0]="全部"+"("+data.optInt("all")+")";
                    types[1]="待接单"+"("+data.optInt("pendingOrder")+")";
                    types[2]="待接车"+"("+data.optInt("pendingCar")+")";
                    types[3]="待维修"+"("+data.optInt("pendingService")+")";
                    types[4]="维修完成"+"("+data.optInt("success")+")";
                    types[5]="已关闭"+"("+data.optInt("close")+")";
                    // Entries are replaced rather than the array being reassigned, so the adapter
                    // still holds this same array when it is notified.
                    adapterHomePage.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, "http://api.orders.example/api/api/sorder/head", getActivity());
    }

    /**
     * Holds one page per types entry, in the same order, so a page's index here equals its
     * ViewPager position.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void getViewPage() {
        // Cleared first so that calling getViewPage again does not add a second set of pages.
        fragments.clear();
        for (int i = 0; i < types.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("state", tag[i]);
            HomeTypeOneFragment homeTypeOneFragment = new HomeTypeOneFragment();
            homeTypeOneFragment.setArguments(bundle);
            fragments.add(homeTypeOneFragment);
        }
        adapterHomePage = new AdapterHomePage(getChildFragmentManager(), fragments, types);
        viewPager.setAdapter(adapterHomePage);
        tabLayout.setupWithViewPager(viewPager);
    }

    DialogPopOrderType dialogPopOrderType = null;

    /**
     * The pop-up and its listener are created only once. The first call shows the pop-up with
     * showPop, and later calls reopen the same instance with showAsDropDown.
     */
    private void orderType(View v) {
        if (dialogPopOrderType == null) {
            dialogPopOrderType = new DialogPopOrderType(getActivity(), getActivity());
            dialogPopOrderType.setOnCarSelectListener(new DialogPopOrderType.OnOrderSelectListener() {
                @Override
                public void onReset() {
                    reset();
                }

                @Override
                public void onOrder(int carType, long stratTime, long endTime) {
                    LogUtil.d("TAG", "carType=" + carType);
                    LogUtil.d("TAG", "stratTime=" + stratTime);
                    LogUtil.d("TAG", "endTime=" + endTime);
                    // The filter reaches only the current page. Other pages keep their earlier
                    // filter.
                    for (Fragment fragment : fragments) {
                        HomeTypeOneFragment homeTypeOneFragment = (HomeTypeOneFragment) fragment;
                        if (homeTypeOneFragment.isVisible() && fragments.indexOf(fragment) == viewPager.getCurrentItem()) {
                            homeTypeOneFragment.setData(carType, stratTime, endTime);
                        }
                    }
                }
            });
            dialogPopOrderType.showPop(tabLayout);
        } else {
            dialogPopOrderType.showAsDropDown(tabLayout);
        }
    }

    /**
     * Clears the filter by sending 0 for the car type and for both times to every page that
     * reports itself visible, not only to the current page as onOrder does.
     */
    private void reset() {
        for (Fragment fragment : fragments) {
            HomeTypeOneFragment homeTypeOneFragment = (HomeTypeOneFragment) fragment;
            if (homeTypeOneFragment.isVisible()) {
                homeTypeOneFragment.setData(0, (long) 0, (long) 0);
            }
        }
    }
}
