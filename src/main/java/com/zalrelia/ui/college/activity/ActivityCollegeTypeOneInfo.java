/*
 * Shows a college detail page: a header image loaded from a fixed web address and, below it, a
 * list of College items inside a custom scroll view. getData fills the list with four College
 * objects before the adapter is built, so all four are present when the adapter is attached and no
 * change notification is needed. The list's layout manager refuses vertical scrolling, so the
 * outer scroll view moves the whole page and drives the fade of the top bar and back button.
 */
package com.zalrelia.ui.college.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evvibex.R;
import com.zalrelia.base.BaseActivty;
import com.zalrelia.entity.College;
import com.zalrelia.ui.college.adapter.AdapterCollegeTypeOneInfo;
import com.zalrelia.widget.MyScollView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollegeTypeOneInfo extends BaseActivty {

    LinearLayout backW;
    RelativeLayout topView;
    MyScollView scoll;
    RecyclerView recy;

    /**
     * Filled by getData before the adapter is created from it.
     */
    List<College> mList = new ArrayList<>();

    AdapterCollegeTypeOneInfo adapterCollegeTypeOneInfo;

    SimpleDraweeView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_type_one_info);

        initView();
        setView();
    }

    @Override
    protected void initView() {

        topView = findViewById(R.id.topView);
        backW = findViewById(R.id.backW);

        scoll = findViewById(R.id.scoll);
        image = findViewById(R.id.image);

        recy = findViewById(R.id.recy);
    }

    @Override
    protected void setView() {

        getData();

        scoll.setOnScrollListener(new MyScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                // With a 300 px top bar, scrollY 150 gives alpha 0.5 for both views; at 300 the
                // bar is fully shown and the back button hidden.
                float alpha = (float) scrollY / (topView.getHeight());

                topView.setAlpha(alpha);
                backW.setAlpha(1 - alpha);
            }
        });

        backW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image.setImageURI("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1127747266,2904316298&fm=26&gp=0.jpg");

        adapterCollegeTypeOneInfo = new AdapterCollegeTypeOneInfo(mList);

        // Vertical scrolling is turned off so the RecyclerView does not scroll on its own inside
        // the outer scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };

        recy.setLayoutManager(linearLayoutManager);
        recy.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recy.setItemAnimator(new DefaultItemAnimator());
        recy.setAdapter(adapterCollegeTypeOneInfo);
    }

    private void getData(){

        mList.add(new College());
        mList.add(new College());
        mList.add(new College());
        mList.add(new College());
    }

}
