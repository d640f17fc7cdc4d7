/*
 * Shows the user's cases in four tabs, one per review state. Each tab is a FragmentMyCase that
 * gets a "state" argument, and each tab title shows a count fetched from the case head endpoint.
 * Any fragment can report a refresh, which fetches the counts again. The upload button opens a
 * car-type picker and then ActivityAddCase with the chosen type.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.home.adapter.AdapterHomePage;
import com.evvibex.ui.user.fragments.FragmentMyCase;
import com.evvibex.util.DialogSelectTypeTwo;
import com.evvibex.util.LogUtil;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.evvibex.widget.RippleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的案例
 */
public class ActivityMyCase extends BaseActivty {
    TabLayout tabLayout;
    ViewPager viewPager;
    RippleView updataCase;
    /**
     * types and tags are parallel arrays. The tab at index i is titled types[i] and filters by
     * tags[i]: "" means all cases, and "1", "2" and "3" are the three review states. Every title
     * shows (0) until getHead fills in real counts.
     */
    String[] types={"全部(0)","审核中(0)","审核通过(0)","审核未通过(0)"};
    String[] tags={"","1","2","3"};
    AdapterHomePage adapterHomePage;
    List<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt="我的案例";
        tabLayout=findViewById(R.id.tab);
        viewPager=findViewById(R.id.view_pager);
        updataCase=findViewById(R.id.updataCase);
    }

    @Override
    protected void setView() {
        getViewPage();
        getHead();

        updataCase.setOnRippleCompleteListener(view->updataCase( view));
    }
    /**
     * The list is cleared first, so calling this again replaces the four fragments instead of
     * adding four more. Every fragment gets the same callback, which fetches the counts again.
     */
    private void getViewPage(){
        fragments.clear();
        for (int i = 0; i < types.length; i++) {
            FragmentMyCase fmc = new FragmentMyCase();
            fmc.setOnRefresh(new FragmentMyCase.OnRefresh() {
                @Override
                public void onRefresh() {
                    getHead();
                    LogUtil.d("TAG","123232");
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("state",tags[i]);
            fmc.setArguments(bundle);
            fragments.add(fmc);
        }
        // The adapter receives the same types array object that getHead later changes in place.
        adapterHomePage = new AdapterHomePage(getSupportFragmentManager(),fragments,types);
        viewPager.setAdapter(adapterHomePage);
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * setView calls getViewPage first so that adapterHomePage exists before this callback uses it.
     * setupWithViewPager makes TabLayout rebuild its tabs from the adapter titles when
     * notifyDataSetChanged is called.
     */
    private void getHead(){
        RequestParams requestParams=new RequestParams("http://api.service.example/api/api/case/head");
        new Model().sendGet(requestParams, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject=jsonObject.optJSONObject("data");
                    // optInt gives 0 for a missing key. For example, {"all":5,"pending":2}
                    // produces "全部(5)", "审核中(2)", "审核通过(0)" and "审核未通过(0)".
                    types[0]="全部("+jsonObject.optInt("all")+")";
                    types[1]="审核中("+jsonObject.optInt("pending")+")";
                    types[2]="审核通过("+jsonObject.optInt("pass")+")";
                    types[3]="审核未通过("+jsonObject.optInt("refuse")+")";
                    adapterHomePage.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },"http://api.service.example/api/api/case/head",this);
    }
    /**
     * The picker pops up anchored to the tapped button. The int it reports is passed to
     * ActivityAddCase unchanged, as the "carType" extra.
     */
    private void updataCase(View view) {

        DialogSelectTypeTwo dialogSelectType = new DialogSelectTypeTwo(this,this);
        dialogSelectType.setOnCarSelectListener(new DialogSelectTypeTwo.OnCarSelectListener() {
            @Override
            public void onCar(int carType) {
                Intent intent = new Intent(ActivityMyCase.this, ActivityAddCase.class);
                intent.putExtra("carType",carType);
                startActivity(intent);
            }
        });
        dialogSelectType.showPop(view);
    }
}
