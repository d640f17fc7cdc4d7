/*
 * Declares the binding for the car-archives input layout: it holds final references to seven of
 * the layout's views and two bindable properties, an OrderInfo and a click presenter. Subclasses
 * supply the setters, while the getters read the protected fields directly. Static inflate and
 * bind factories resolve R.layout.activity_input_car_archives and fall back to the default binding
 * component when none is given.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;
import com.evvibex.ui.home.activity.ActivityInputCarArchives;

public abstract class ActivityInputCarArchivesBinding extends ViewDataBinding {
    @NonNull
    public final com.parkingwang.keyboard.view.InputView carNum;
    @NonNull
    public final android.widget.EditText carPhone;
    @NonNull
    public final com.evvibex.widget.RippleView confirm;
    @NonNull
    public final android.widget.TextView confirmTxt;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView drivingLicense;
    @NonNull
    public final com.parkingwang.keyboard.view.KeyboardView keyboardWrapperId;
    @NonNull
    public final com.evvibex.widget.MyScollView scoll;
    /**
     * Written by the subclass setters; stays null until a value is set, so getOrderInfo can return
     * null.
     */
    @Bindable
    protected com.evvibex.ui.mvvm.entity.OrderInfo mOrderInfo;
    @Bindable
    protected ActivityInputCarArchives.ClickPresenter mClickPresenter;

    /**
     * Only stores the views it is given; _localFieldCount tells the superclass how many observable
     * objects the subclass tracks.
     */
    protected ActivityInputCarArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.parkingwang.keyboard.view.InputView carNum, android.widget.EditText carPhone, com.evvibex.widget.RippleView confirm, android.widget.TextView confirmTxt, com.facebook.drawee.view.SimpleDraweeView drivingLicense, com.parkingwang.keyboard.view.KeyboardView keyboardWrapperId, com.evvibex.widget.MyScollView scoll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carNum = carNum;
        this.carPhone = carPhone;
        this.confirm = confirm;
        this.confirmTxt = confirmTxt;
        this.drivingLicense = drivingLicense;
        this.keyboardWrapperId = keyboardWrapperId;
        this.scoll = scoll;
    }

    /**
     * The implementation decides whether storing the value also schedules a rebind.
     */
    public abstract void setOrderInfo(@Nullable com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo);

    @Nullable
    public com.evvibex.ui.mvvm.entity.OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    public abstract void setClickPresenter(@Nullable ActivityInputCarArchives.ClickPresenter ClickPresenter);

    @Nullable
    public ActivityInputCarArchives.ClickPresenter getClickPresenter() {
        return mClickPresenter;
    }

    @NonNull
    public static ActivityInputCarArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so callers without a custom one still get a binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityInputCarArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast holds only because
        // that layout's binding class extends this one.
        return (ActivityInputCarArchivesBinding)ViewDataBinding.<ActivityInputCarArchivesBinding>inflateInternal(inflater, R.layout.activity_input_car_archives, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityInputCarArchivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityInputCarArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated view is attached nowhere, so the
        // caller must add it to a parent.
        return (ActivityInputCarArchivesBinding)ViewDataBinding.<ActivityInputCarArchivesBinding>inflateInternal(inflater, R.layout.activity_input_car_archives, null, false, component);
    }
    @NonNull
    public static ActivityInputCarArchivesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityInputCarArchivesBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from activity_input_car_archives; the layout id tells
        // the framework which binding class to build for it.
        return (ActivityInputCarArchivesBinding)bind(component, view, R.layout.activity_input_car_archives);
    }
}
