/*
 * Declares seven public view handles from the activity_repair_archives layout, among them two
 * RippleView controls, two RecyclerViews, the EditText km, the LinearLayout kmView and the
 * MyScollView scoll, plus two bindable fields: an ActivityRepairArchives.ClickPresenter and a
 * RepairArchives model. Setting either variable is left to abstract setters in a subclass, while
 * the getters just return the stored fields. The static factories delegate to ViewDataBinding with
 * this layout id, filling in DataBindingUtil.getDefaultComponent() when no component is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.ui.mvvm.entity.RepairArchives;
import com.evvibex.ui.mvvm.view.ActivityRepairArchives;

public abstract class ActivityRepairArchivesBinding extends ViewDataBinding {
    @NonNull
    public final com.evvibex.widget.RippleView addMaintenance;
    @NonNull
    public final com.evvibex.widget.RippleView confirm;
    @NonNull
    public final RecyclerView imageList;
    @NonNull
    public final android.widget.EditText km;
    @NonNull
    public final android.widget.LinearLayout kmView;
    @NonNull
    public final RecyclerView recy;
    @NonNull
    public final com.evvibex.widget.MyScollView scoll;
    @Bindable
    protected ActivityRepairArchives.ClickPresenter mClickPresenter;
    @Bindable
    protected RepairArchives mRepairArchives;

    protected ActivityRepairArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evvibex.widget.RippleView addMaintenance
        , com.evvibex.widget.RippleView confirm
        , RecyclerView imageList
        , android.widget.EditText km
        , android.widget.LinearLayout kmView
        , RecyclerView recy
        , com.evvibex.widget.MyScollView scoll
        ) {
        // The count of observed slots comes from the subclass; the views are stored as given,
        // without checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMaintenance = addMaintenance;
        this.confirm = confirm;
        this.imageList = imageList;
        this.km = km;
        this.kmView = kmView;
        this.recy = recy;
        this.scoll = scoll;
    }
    /**
     * Declared abstract so each concrete binding decides how a new presenter triggers a rebind.
     */
    public abstract void setClickPresenter(@Nullable ActivityRepairArchives.ClickPresenter ClickPresenter);
    @Nullable
    public ActivityRepairArchives.ClickPresenter getClickPresenter() {
        return mClickPresenter;
    }
    public abstract void setRepairArchives(@Nullable RepairArchives RepairArchives);
    @Nullable
    public RepairArchives getRepairArchives() {
        return mRepairArchives;
    }
    @NonNull
    public static ActivityRepairArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRepairArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root.
        return ViewDataBinding.<ActivityRepairArchivesBinding>inflateInternal(inflater, R.layout.activity_repair_archives, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRepairArchivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRepairArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the result is a detached view hierarchy.
        return ViewDataBinding.<ActivityRepairArchivesBinding>inflateInternal(inflater, R.layout.activity_repair_archives, null, false, bindingComponent);
    }
    public static ActivityRepairArchivesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRepairArchivesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Reuses a view already inflated from activity_repair_archives instead of inflating a new
        // one.
        return (ActivityRepairArchivesBinding)bind(bindingComponent, view, R.layout.activity_repair_archives);
    }
}
