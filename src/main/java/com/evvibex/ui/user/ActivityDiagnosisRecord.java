/*
 * Shows diagnosis records in tabs backed by a ViewPager, with one FragmentDiagnosisRecord for each
 * entry in types. Each fragment receives its position plus one under the key type. The tab strip
 * is bound to the pager only after the adapter is set.
 */
package com.evvibex.ui.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.ui.home.adapter.AdapterHomePage;
import com.evvibex.ui.user.fragments.FragmentDiagnosisRecord;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityDiagnosisRecord extends BaseActivty {



    TabLayout tabLayout;

    ViewPager viewPager;

    /**
     * These are the tab labels. Their count decides how many fragments are built, and their order
     * fixes the type each fragment gets.
     */
    String[] types={"汽油车","柴油车"};

    int carType=1;

    AdapterHomePage adapterHomePage;

    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diagnosis_record);

        initView();

        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "诊断记录";

         tabLayout = (TabLayout) findViewById(R.id.tab);
         viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void setView() {

        getViewPage();



    }


    private void getViewPage() {

        // Clearing first stops a repeated call from appending a second set of fragments.
        fragments.clear();

        for (int i=0; i < types.length; i++){
            FragmentDiagnosisRecord fragment  = new FragmentDiagnosisRecord();
            Bundle bundle = new Bundle();
            // Positions start at 0 but types start at 1, so the first label gets type 1 and the
            // second gets type 2.
            bundle.putInt("type",i+1);
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }

        adapterHomePage = new AdapterHomePage(getSupportFragmentManager(),fragments,types);

        viewPager.setAdapter(adapterHomePage);
        tabLayout.setupWithViewPager(viewPager);

    }
}
