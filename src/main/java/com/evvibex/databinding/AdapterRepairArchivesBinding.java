/*
 * Row binding whose inflate and bind overloads all resolve R.layout.adapter_repair_archives,
 * filling in DataBindingUtil.getDefaultComponent when no component is given. The five exposed
 * views are final and set once by the constructor. The getter just reads mMaintenanceItem, which
 * the subclass's setter assigns.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.R;
import com.evvibex.ui.mvvm.entity.MaintenanceItem;
import com.evvibex.widget.RippleView;

/**
 * Row for one MaintenanceItem. The name, hours and hourly fee fields are bound to
 * mMaintenanceItem; the parts section (its list, the add button and the open/close toggle) is
 * exposed for the adapter to drive.
 */
public abstract class AdapterRepairArchivesBinding extends ViewDataBinding {
  @NonNull
  public final RippleView addParts;

  @NonNull
  public final LinearLayout openView;

  @NonNull
  public final RecyclerView partsList;

  @NonNull
  public final TextView state;

  @NonNull
  public final ImageView stateIcon;

  /**
   * Bindable, so setMaintenanceItem notifies the maintenanceItem property id, which is 21 in the
   * Impl.
   */
  @Bindable
  protected MaintenanceItem mMaintenanceItem;

  /**
   * AdapterRepairArchivesBindingImpl passes bindings[9], [7], [8], [5] and [6] in this parameter
   * order, so a parameter moved here must be moved there as well.
   */
  protected AdapterRepairArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RippleView addParts, LinearLayout openView, RecyclerView partsList, TextView state,
      ImageView stateIcon) {
    // _localFieldCount counts observed fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addParts = addParts;
    this.openView = openView;
    this.partsList = partsList;
    this.state = state;
    this.stateIcon = stateIcon;
  }

  /**
   * Implementations store the value and schedule a rebind. A null value is accepted.
   */
  public abstract void setMaintenanceItem(@Nullable MaintenanceItem maintenanceItem);

  @Nullable
  public MaintenanceItem getMaintenanceItem() {
    // Null until a value has been set, and again after setMaintenanceItem(null).
    return mMaintenanceItem;
  }

  @NonNull
  public static AdapterRepairArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRepairArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<AdapterRepairArchivesBinding>inflateInternal(inflater, R.layout.adapter_repair_archives, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRepairArchivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRepairArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached; the caller adds the root view.
    return ViewDataBinding.<AdapterRepairArchivesBinding>inflateInternal(inflater, R.layout.adapter_repair_archives, null, false, component);
  }

  public static AdapterRepairArchivesBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterRepairArchivesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from adapter_repair_archives.
    return (AdapterRepairArchivesBinding)bind(component, view, R.layout.adapter_repair_archives);
  }
}
