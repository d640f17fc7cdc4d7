/*
 * Shows two pages in a ViewPager, IntelligenceFragment at index 0 and CaseFragment at index 1,
 * with the tab texts type1 and type2 switching between them. onCreateView inflates the layout,
 * then runs initView, which builds the page list and adapter, and then setView, which attaches the
 * adapter and listeners. The selected tab gets the larger size and the main color and the other
 * tab the smaller size and normal color, whether the page changes by swipe or by tap. onResume can
 * jump to the case page based on a stored preference, and the call icon opens a phone dialog.
 */
package com.evvibex.ui.support;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.R;
import com.evvibex.base.BaseFragment;
import com.evvibex.ui.support.adapter.AdapterViewPage;
import com.evvibex.ui.support.fragment.CaseFragment;
import com.evvibex.ui.support.fragment.IntelligenceFragment;
import com.evvibex.util.DialogCallPhone;
import com.evvibex.util.LogUtil;
import com.evvibex.util.UserData;

import java.util.ArrayList;
import java.util.List;

public class SupportFragment extends BaseFragment implements View.OnClickListener {
    List<Fragment> list = new ArrayList<>();
    AdapterViewPage adapterViewPage;

    TextView type1, type2;
    ImageView call;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        initView(view);
        setView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored "menuType" equal to "case" selects page 1 each time the fragment resumes; the
        // page change then restyles the tabs through onPageSelected.
        if (new UserData(getActivity()).getStoreData("menuType").equals("case"))
            viewPager.setCurrentItem(1);
    }

    @Override
    protected void initView(View view) {
        type1 = (TextView) view.findViewById(R.id.type_1);
        type2 = (TextView) view.findViewById(R.id.type_2);
        call = (ImageView) view.findViewById(R.id.call);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // The fragment instance keeps list across view recreation, so clearing it first keeps
        // exactly two pages instead of appending new copies.
        list.clear();
        list.add(new IntelligenceFragment());
        list.add(new CaseFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapterViewPage = new AdapterViewPage(getChildFragmentManager(), list);

    }

    @Override
    protected void setView() {
        viewPager.setAdapter(adapterViewPage);
        LogUtil.d("TAG", "执行");
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any page other than 0 counts as the case page.
                if (i == 0) {
                    type1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_36));
                    type2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_30));
                    type1.setTextColor(getResources().getColor(R.color.main_color));
                    type2.setTextColor(getResources().getColor(R.color.text_color_1));
                } else {
                    type1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_30));
                    type2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_36));
                    type1.setTextColor(getResources().getColor(R.color.text_color_1));
                    type2.setTextColor(getResources().getColor(R.color.main_color));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        call.setOnClickListener(view -> onSupport(view));
    }

    @Override
    public void onClick(View view) {
        // Styles are set here as well as in onPageSelected because tapping the tab that is already
        // selected does not fire onPageSelected; a tap that changes pages styles the tabs through
        // both paths, with the same result.
        switch (view.getId()) {
            case R.id.type_1:
                viewPager.setCurrentItem(0);
                type1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_36));
                type2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_30));
                type1.setTextColor(getResources().getColor(R.color.main_color));
                type2.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.type_2:
                viewPager.setCurrentItem(1);
                type1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_30));
                type2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_36));
                type1.setTextColor(getResources().getColor(R.color.text_color_1));
                type2.setTextColor(getResources().getColor(R.color.main_color));
                break;

        }
    }

    //电话支持
    private void onSupport(View view)
    {
        // Opens the phone support dialog with the host activity and this fragment.
        new DialogCallPhone(getActivity(),this).show();
    }
}
