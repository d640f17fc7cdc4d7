/*
 * Fragment version of the category screen, built on the same fragment_news layout. After the
 * category request returns, each entry of the response's data array becomes a tab title and a
 * NewsListFragment keyed by the category id. The pages go through the child fragment manager, so
 * they belong to this fragment rather than to its host activity. onCreateView binds the views
 * before setView, which attaches tab styling and then starts the request.
 */
package com.evvibex.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.home.adapter.AdapterHomePage;
import com.evvibex.util.httpUtil.Model;
import com.evvibex.util.httpUtil.OnRequestCallBack;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NewsFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Cleared at each getType call. Entry i pairs with types[i] and with the adapter's page i.
     */
    List<Fragment> fragments = new ArrayList<>();
    AdapterHomePage adapterHomePage;
    /**
     * Page titles for the adapter, allocated to the category count only once a data array arrives.
     */
    String[] types;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_news,container,false);
        initView(view);
        setView();
        return view;
    }

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    protected void setView() {
        // Selected and unselected tabs get different text styles. The style is applied to the
        // text1 view of tab_text_layout, which is inflated the first time a tab needs it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView txt = tab.getCustomView().findViewById(android.R.id.text1);
                txt.setTextAppearance(getActivity(), R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView txt = tab.getCustomView().findViewById(android.R.id.text1);
                txt.setTextAppearance(getActivity(), R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Requested after the listener is attached, so the first selection made by the pager is
        // styled.
        getType();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getType(){
        fragments.clear();
        RequestParams params =new RequestParams("http://api.newsportal.example/api/api/news/category");
        new Model().sendGet(params, new OnRequestCallBack() {
            @Override
            public void onResult(String result) {
                try {
                    // optJSONArray returns null for a missing or non-array data field. That
                    // response is then ignored, leaving the pager without pages.
                    JSONArray mArray=new JSONObject(result).optJSONArray("data");
                    if (mArray == null) {
                        return;
                    }
                    types=new String[mArray.length()];
                    for (int i=0;i<mArray.length();i++){
                        JSONObject jsonObject =mArray.getJSONObject(i);
                        // setupWithViewPager below rebuilds the tabs from the adapter, so these
                        // manually added tabs are replaced.
                        TabLayout.Tab tab =tabLayout.newTab();
                        tab.setText(jsonObject.optString("name"));
                        tabLayout.addTab(tab);

                        NewsListFragment fragment=new NewsListFragment();
                        Bundle bundle =new Bundle();
                        // NewsListFragment reads this key as the typeId it sends with each list
                        // request.
                        bundle.putString("id",jsonObject.optString("id"));
                        fragment.setArguments(bundle);
                        types[i]=jsonObject.optString("name");
                        fragments.add(fragment);
                    }
                    // The child fragment manager is needed for pages hosted inside a fragment. It
                    // ties the page fragments to this fragment's lifecycle.
                    adapterHomePage =new AdapterHomePage(getChildFragmentManager(),fragments,
                            types);
                    viewPager.setAdapter(adapterHomePage);
                    tabLayout.setupWithViewPager(viewPager);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {

            }
        }, "http://api.newsportal.example/api/api/news/category",getActivity());
    }
}
