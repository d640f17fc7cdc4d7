/*
 * Adds layout setup after BaseActivty.onCreate, so the activity is already registered and styled
 * when the hooks run; initView comes after setContentView so it can find views.
 */
package com.evvibex.baseui;

import android.os.Bundle;

import com.evvibex.base.BaseActivty;
import com.evvibex.basemvp.BasePresenter;

/**
 * 由子类提供布局和Presenter的界面基类。
 * onCreate顺序：setContentView(getLayout())、getPresenter()、initView()、setView()。
 * 标题、返回键、状态栏和界面栈同BaseActivty。
 */
public abstract class ActivityBase extends BaseActivty {

    protected BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // May be null.
        presenter = getPresenter();
        initView();
        setView();
    }

    /**
     * 界面布局
     */
    public abstract int getLayout();

    /**
     * 界面的Presenter，没有时返回null
     */
    public abstract BasePresenter getPresenter();
}
