/*
 * Fragment base that only declares two setup hooks; nothing here calls them, so subclasses must.
 */
package com.evvibex.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类。子类在onCreateView里inflate布局后依次调用initView(view)、setView()。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initView(View view);

    protected abstract void setView();
}
