/*
 * Abstract Data Binding base for the activity_create_order_info layout. It exposes that layout's
 * id-bearing views as public final fields and holds one bindable variable, an OrderInfo. The
 * static inflate and bind methods hand the layout resource to ViewDataBinding, which builds the
 * concrete subclass. Callers then supply the entity through setOrderInfo, which that subclass
 * implements.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;
import com.evvibex.ui.mvvm.entity.OrderInfo;
import com.evvibex.widget.RippleView;

public abstract class ActivityCreateOrderInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView archivesCarName;
    @NonNull
    public final TextView archivesCarNum;
    @NonNull
    public final TextView archivesEngineNumber;
    @NonNull
    public final TextView archivesKey;
    @NonNull
    public final TextView archivesKm;
    @NonNull
    public final TextView archivesModel;
    @NonNull
    public final TextView archivesName;
    @NonNull
    public final TextView archivesPhone;
    @NonNull
    public final TextView archivesRepairType;
    @NonNull
    public final TextView archivesType;
    @NonNull
    public final TextView archivesVehicleCode;
    @NonNull
    public final LinearLayout archivesView;
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final TextView certificate;
    @NonNull
    public final LinearLayout close;
    @NonNull
    public final TextView closeTime;
    @NonNull
    public final TextView code;
    @NonNull
    public final TextView costDetailedList;
    @NonNull
    public final TextView dieselEngined;
    @NonNull
    public final TextView dieselEngined2;
    @NonNull
    public final LinearLayout more;
    @NonNull
    public final TextView myCase;
    @NonNull
    public final TextView orderTime;
    @NonNull
    public final LinearLayout state3;
    @NonNull
    public final LinearLayout state4;
    @NonNull
    public final RippleView success;
    @NonNull
    public final LinearLayout successTime;
    @NonNull
    public final TextView successTimeValue;
    @NonNull
    public final TextView support;
    @NonNull
    public final TextView title;
    @NonNull
    public final RippleView updataCase;
    @NonNull
    public final TextView updataCaseTxt;
    /**
     * The entity the layout reads from. It is written only by the subclass's setOrderInfo and read
     * back through getOrderInfo.
     */
    @Bindable
    protected OrderInfo mOrderInfo;

    /**
     * Receives the views after the subclass has resolved them from the inflated hierarchy, and
     * stores each one in its field. _localFieldCount tells the base class how many observable
     * fields the subclass will register.
     */
    protected ActivityCreateOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView archivesCarName, TextView archivesCarNum, TextView archivesEngineNumber,
        TextView archivesKey, TextView archivesKm, TextView archivesModel, TextView archivesName,
        TextView archivesPhone, TextView archivesRepairType, TextView archivesType,
        TextView archivesVehicleCode, LinearLayout archivesView, LinearLayout back,
        TextView certificate, LinearLayout close, TextView closeTime, TextView code,
        TextView costDetailedList, TextView dieselEngined, TextView dieselEngined2, LinearLayout more,
        TextView myCase, TextView orderTime, LinearLayout state3, LinearLayout state4,
        RippleView success, LinearLayout successTime, TextView successTimeValue, TextView support,
        TextView title, RippleView updataCase, TextView updataCaseTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.archivesCarName = archivesCarName;
        this.archivesCarNum = archivesCarNum;
        this.archivesEngineNumber = archivesEngineNumber;
        this.archivesKey = archivesKey;
        this.archivesKm = archivesKm;
        this.archivesModel = archivesModel;
        this.archivesName = archivesName;
        this.archivesPhone = archivesPhone;
        this.archivesRepairType = archivesRepairType;
        this.archivesType = archivesType;
        this.archivesVehicleCode = archivesVehicleCode;
        this.archivesView = archivesView;
        this.back = back;
        this.certificate = certificate;
        this.close = close;
        this.closeTime = closeTime;
        this.code = code;
        this.costDetailedList = costDetailedList;
        this.dieselEngined = dieselEngined;
        this.dieselEngined2 = dieselEngined2;
        this.more = more;
        this.myCase = myCase;
        this.orderTime = orderTime;
        this.state3 = state3;
        this.state4 = state4;
        this.success = success;
        this.successTime = successTime;
        this.successTimeValue = successTimeValue;
        this.support = support;
        this.title = title;
        this.updataCase = updataCase;
        this.updataCaseTxt = updataCaseTxt;
    }

    /**
     * Implemented by the concrete binding, which is expected to store the entity, observe it and
     * schedule a rebind.
     */
    public abstract void setOrderInfo(@Nullable OrderInfo orderInfo);

    @Nullable
    public OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters
     * and the caller must add the returned root view itself.
     */
    @NonNull
    public static ActivityCreateOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateOrderInfoBinding>inflateInternal(inflater, R.layout.activity_create_order_info, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout parameters from a container are not applied and the view
     * is left unattached.
     */
    @NonNull
    public static ActivityCreateOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateOrderInfoBinding>inflateInternal(inflater, R.layout.activity_create_order_info, null, false, component);
    }
    /**
     * Wraps an existing view with the default component; the view must be the root of an
     * activity_create_order_info hierarchy.
     */
    public static ActivityCreateOrderInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCreateOrderInfoBinding)bind(component, view, R.layout.activity_create_order_info);
    }
}
