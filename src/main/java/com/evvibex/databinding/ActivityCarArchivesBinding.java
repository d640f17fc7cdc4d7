/*
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_car_archives, and both bind overloads cast what ViewDataBinding.bind returns
 * for that layout. The overloads without a component fill in DataBindingUtil.getDefaultComponent.
 * The ten view fields are final and set once in the constructor, which
 * ActivityCarArchivesBindingImpl calls with views taken from its bindings array.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;

/**
 * Base type for the activity_car_archives layout binding. The layout has no variables: the screen
 * fills the archive text views itself, so the binding only holds them and the edit button.
 */
public abstract class ActivityCarArchivesBinding extends ViewDataBinding {
    @NonNull
    public final TextView archivesCarName;
    @NonNull
    public final TextView archivesCarNum;
    @NonNull
    public final TextView archivesEngineNumber;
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
    public final TextView archivesVehicleCode;
    @NonNull
    public final TextView edit;

    /**
     * Argument order follows this parameter list, not the layout: the Impl passes bindings[8] as
     * archivesCarName and bindings[1] as edit, so reordering the parameters means reordering those
     * arguments too.
     */
    protected ActivityCarArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView archivesCarName, TextView archivesCarNum, TextView archivesEngineNumber,
        TextView archivesKm, TextView archivesModel, TextView archivesName, TextView archivesPhone,
        TextView archivesRepairType, TextView archivesVehicleCode, TextView edit) {
        // _localFieldCount is the number of observed fields; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.archivesCarName = archivesCarName;
        this.archivesCarNum = archivesCarNum;
        this.archivesEngineNumber = archivesEngineNumber;
        this.archivesKm = archivesKm;
        this.archivesModel = archivesModel;
        this.archivesName = archivesName;
        this.archivesPhone = archivesPhone;
        this.archivesRepairType = archivesRepairType;
        this.archivesVehicleCode = archivesVehicleCode;
        this.edit = edit;
    }

    @NonNull
    public static ActivityCarArchivesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarArchivesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go on to inflation; with attachToRoot false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityCarArchivesBinding>inflateInternal(inflater, R.layout.activity_car_archives, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCarArchivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarArchivesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and not attached, so the caller adds the root view itself.
        return ViewDataBinding.<ActivityCarArchivesBinding>inflateInternal(inflater, R.layout.activity_car_archives, null, false, component);
    }
    public static ActivityCarArchivesBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCarArchivesBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_car_archives for the cast to hold.
        return (ActivityCarArchivesBinding)bind(component, view, R.layout.activity_car_archives);
    }
}
