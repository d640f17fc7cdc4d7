/*
 * Shows the order list as six tabbed pages and keeps their tab counts and the create-order button
 * up to date from the server. getViewPage builds one HomeTypeOneFragment per entry in types,
 * giving each the matching tag value as its "state" argument, and links them to the ViewPager and
 * TabLayout through AdapterHomePage. On every resume, getType rewrites the labels in types with
 * fresh counts and tells the adapter to redraw, while getIsCreate saves a flag in UserData and
 * shows or hides the create button. The filter dialog sends a car type and time range to the page
 * now on screen, and a reset sends zeros instead.
 */
package com.evvibex.ui.home;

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
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.home.activity.ActivitySearch;
import com.evvibex.ui.home.adapter.AdapterHomePage;
import com.evvibex.ui.home.fragment.HomeTypeOneFragment;
import com.evvibex.ui.mvvm.view.ActivityCreateOrder;
import com.evvibex.util.DialogPopOrderType;
import com.evvibex.util.LogUtil;
import com.evvibex.util.UserData;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OrderFragment extends BaseFragment{

    TabLayout tabLayout;
    ViewPager viewPager;

    AdapterHomePage adapterHomePage;
    TextView search;
    ImageView orderType;
    TextView mCreateOrder;


    /**
     * Index i here, in tag and in fragments refers to the same tab; getType overwrites these
     * labels in place and then notifies the adapter that was built from this array.
     */
    String[] types = new String[]{"全部(0)","待接单(0)","待接车(0)","待维修(0)","维修完成(0)","已关闭(0)"};

   /**
    * tag[i] becomes the "state" argument of page i, so this array must be at least as long as
    * types because getViewPage reads both with the same index.
    */
   String[] tag = new String[]{"","1","2","3","4","5"};

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Built on the first filter click and reused afterwards, so the chosen filter values persist
     * between openings.
     */
    DialogPopOrderType dialogPopOrderType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before setView, because setView attaches listeners to the views that
        // initView looks up.
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        LogUtil.d("TAG","执行----");
        tabLayout = view.findViewById(R.id.tab);
        search = view.findViewById(R.id.search);
        viewPager = view.findViewById(R.id.view_pager);
        orderType = view.findViewById(R.id.orderType);
        mCreateOrder = view.findViewById(R.id.create_order);
    }

    @Override
    protected void setView() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivitySearch.class));
            }
        });

        orderType.setOnClickListener(this::orderType);

        mCreateOrder.setOnClickListener(this::onCreateOrder);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom tab layout is attached only when needed, so that its text1 view can
                // be restyled to show which tab is selected.
                if(tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView v = tab.getCustomView().findViewById(android.R.id.text1);
                if(v != null && getActivity()!=null){
                    v.setTextAppearance(getActivity(),R.style.TabLayoutTextSelected);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView() == null){
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView v = tab.getCustomView().findViewById(android.R.id.text1);
                v.setTextAppearance(getActivity(),R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Builds the adapter here so that it already exists when the getType callback in onResume
        // calls notifyDataSetChanged.
        getViewPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so counts and button visibility refresh when the user
        // returns from another screen.
        getType();
        getIsCreate();
    }

    private void getIsCreate() {

        Model model = new Model();
        RequestParams params = new RequestParams("https://api.autorepair.example/api/api/account/getElectronics");
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optBoolean returns false when "data" is missing, which hides the create
                    // button.
                    boolean isCreate = jsonObject.optBoolean("data");
                    new UserData(getActivity()).setIsCreate(isCreate);
                    if(isCreate)
                        mCreateOrder.setVisibility(View.VISIBLE);
                    else
                        mCreateOrder.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.autorepair.example/api/api/account/getElectronics",getActivity());
    }

    private void getType() {
        Model model = new Model();
        RequestParams params = new RequestParams("https://api.autorepair.example/api/api/sorder/head");
        model.sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // With no "data" object, the labels keep their previous counts.
                    if(data == null){
                        return;
                    }
                   // optInt gives 0 for a missing key; for example, "all": 12 turns the first
                   // label into its prefix followed by "(12)".
                   types[0] = "全部("+ data.optInt("all")  +")";
                   types[1] = "待接单("+  data.optInt("pendingOrder")  +")";
                   types[2] = "待接车("+  data.optInt("pendingCar")  +")";
                   types[3] = "待维修("+  data.optInt("pendingService")  +")";
                   types[4] = "维修完成("+  data.optInt("success")  +")";
                   types[5] = "已关闭("+  data.optInt("close")  +")";
                   adapterHomePage.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"https://api.autorepair.example/api/api/sorder/head",getActivity());
    }

    private void onCreateOrder(View view) {
        startActivity(new Intent(getActivity(), ActivityCreateOrder.class));
    }

    private void getViewPage() {

        // Clearing first keeps repeated calls from adding a second set of pages.
        fragments.clear();

        //生成Fragment
        for(int i=0;i<types.length;i++){
            Bundle bundle = new Bundle();
            bundle.putString("state",tag[i]);
            HomeTypeOneFragment fragment = new HomeTypeOneFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapterHomePage = new AdapterHomePage(getChildFragmentManager(),fragments,types);
        viewPager.setAdapter(adapterHomePage);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void orderType(View view) {
        // The first click creates the dialog and opens it with showPop, and later clicks reopen it
        // with showAsDropDown under the tab bar.
        if(dialogPopOrderType == null){
            dialogPopOrderType = new DialogPopOrderType(getActivity(),getActivity());
            dialogPopOrderType.setOnCarSelectListener(new DialogPopOrderType.OnOrderSelectListener() {
                @Override
                public void onReset() {
                    reset();
                }

                @Override
                public void onOrder(int carType, long stratTime, long endTime) {
                    LogUtil.d("TAG","carType="+carType);
                    LogUtil.d("TAG","stratTime="+stratTime);
                    LogUtil.d("TAG","endTime="+endTime);
                    // Only the page whose list index equals the ViewPager's current item, and
                    // which is visible, gets the filter; with the third tab open, only
                    // fragments.get(2) is updated.
                    for(Fragment fragment : fragments){
                        HomeTypeOneFragment f = (HomeTypeOneFragment) fragment;
                        if(f.isVisible() && fragments.indexOf(fragment) == viewPager.getCurrentItem()){
                            f.setData(carType,stratTime,endTime);
                        }
                    }
                }
            });
            dialogPopOrderType.showPop(tabLayout);
        }else {
            dialogPopOrderType.showAsDropDown(tabLayout);
        }
    }

    private void reset() {
        // Unlike the filter, reset sends zeros to every visible page, not only the current one.
        for(Fragment fragment : fragments){
            HomeTypeOneFragment f = (HomeTypeOneFragment) fragment;
            if(f.isVisible()){
                f.setData(0,0,0);
            }
        }
    }
}
