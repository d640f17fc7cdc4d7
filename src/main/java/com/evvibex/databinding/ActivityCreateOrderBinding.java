/*
 * Holds the create order screen's views and its two variables. Every inflate and bind overload
 * resolves R.layout.activity_create_order, filling in DataBindingUtil.getDefaultComponent where no
 * component is given, and bind casts the result. The getters only read the protected Bindable
 * fields, so they return whatever the subclass's setters last stored, and null before that.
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
import com.evvibex.ui.mvvm.view.ActivityCreateOrder;

/**
 * Base binding for the create order layout. It exposes the id'd views as final fields, plus the
 * OrderInfo and ClickPresenter variables whose setters the concrete subclass supplies.
 */
public abstract class ActivityCreateOrderBinding extends ViewDataBinding {
    /**
     * The six views are final: set once in the constructor and never replaced.
     */
    @NonNull
    public final com.parkingwang.keyboard.view.InputView carNum;
    @NonNull
    public final android.widget.EditText carPhone;
    @NonNull
    public final com.evvibex.widget.RippleView create;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView drivingLicense;
    @NonNull
    public final com.parkingwang.keyboard.view.KeyboardView keyboardWrapperId;
    @NonNull
    public final com.evvibex.widget.MyScollView scoll;
    /**
     * Stays null until setOrderInfo is called.
     */
    @Bindable
    protected com.evvibex.ui.mvvm.entity.OrderInfo mOrderInfo;
    /**
     * Starts null; the getter below only reads it.
     */
    @Bindable
    protected ActivityCreateOrder.ClickPresenter mClickPresenter;

    /**
     * The views come in the order of the field names, as the subclass passes them from its
     * bindings array.
     */
    protected ActivityCreateOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.parkingwang.keyboard.view.InputView carNum, android.widget.EditText carPhone, com.evvibex.widget.RippleView create, com.facebook.drawee.view.SimpleDraweeView drivingLicense, com.parkingwang.keyboard.view.KeyboardView keyboardWrapperId, com.evvibex.widget.MyScollView scoll) {
        // _localFieldCount comes from the subclass and counts its observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.carNum = carNum;
        this.carPhone = carPhone;
        this.create = create;
        this.drivingLicense = drivingLicense;
        this.keyboardWrapperId = keyboardWrapperId;
        this.scoll = scoll;
    }

    /**
     * The subclass stores the value; the annotation allows a null argument.
     */
    public abstract void setOrderInfo(@Nullable com.evvibex.ui.mvvm.entity.OrderInfo OrderInfo);

    @Nullable
    public com.evvibex.ui.mvvm.entity.OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    public abstract void setClickPresenter(@Nullable ActivityCreateOrder.ClickPresenter ClickPresenter);

    @Nullable
    public ActivityCreateOrder.ClickPresenter getClickPresenter() {
        // Returns null until a presenter has been stored.
        return mClickPresenter;
    }

    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Equivalent to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityCreateOrderBinding>inflateInternal(inflater, R.layout.activity_create_order, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the root view.
        return ViewDataBinding.<ActivityCreateOrderBinding>inflateInternal(inflater, R.layout.activity_create_order, null, false, component);
    }
    @NonNull
    public static ActivityCreateOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCreateOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_create_order layout.
        return (ActivityCreateOrderBinding)bind(component, view, R.layout.activity_create_order);
    }
}
