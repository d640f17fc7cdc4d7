package com.evvibex.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab screen: one fragment per tab, titled from the titles array. The array is kept, not
 * copied, so a caller can rewrite a title (e.g. a count) and call notifyDataSetChanged; a TabLayout
 * set up with the ViewPager then shows the new titles.
 */
public class AdapterHomePage extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public AdapterHomePage(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Only the page on screen is resumed, so each list loads when its tab is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
