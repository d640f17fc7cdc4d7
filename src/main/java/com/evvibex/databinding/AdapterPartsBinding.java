/*
 * Abstract binding for the adapter_parts layout: it holds public delete and edit image views and a
 * bindable Parts item, and offers static inflate and bind factories for that layout. getParts
 * returns whatever the subclass's setParts last stored in mParts. The overloads without a
 * component pass DataBindingUtil's default component to their deprecated twins.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;
import com.evvibex.ui.mvvm.entity.Parts;

public abstract class AdapterPartsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  /**
   * Set by setParts in the subclass, and null until an item is bound.
   */
  @Bindable
  protected Parts mParts;

  protected AdapterPartsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, ImageView edit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.edit = edit;
  }

  /**
   * getParts reads mParts, so an implementation has to store the item there.
   */
  public abstract void setParts(@Nullable Parts parts);

  @Nullable
  public Parts getParts() {
    return mParts;
  }

  @NonNull
  public static AdapterPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPartsBinding>inflateInternal(inflater, R.layout.adapter_parts, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterPartsBinding>inflateInternal(inflater, R.layout.adapter_parts, null, false, component);
  }

  public static AdapterPartsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPartsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterPartsBinding)bind(component, view, R.layout.adapter_parts);
  }
}
