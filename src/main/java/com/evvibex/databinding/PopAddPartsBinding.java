/*
 * Declares the typed view fields and the single Parts variable of the pop_add_parts layout, along
 * with static inflate and bind entry points that each pass that layout id to the data binding
 * library. The concrete subclass fills the fields from the mapped views and implements setParts.
 * Callers inflate or bind, then call setParts, and read the same object back through getParts.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;
import com.evvibex.ui.mvvm.entity.Parts;
import com.evvibex.widget.RippleView;

/**
 * Popup for adding or editing one Parts item. The add, reduce and confirm buttons are exposed
 * directly, while the name, price, count and subtotal views are bound to mParts.
 */
public abstract class PopAddPartsBinding extends ViewDataBinding {
  @NonNull
  public final TextView add;

  @NonNull
  public final RippleView confirm;

  @NonNull
  public final TextView reduce;

  /**
   * Written only by the subclass's setParts; getParts returns whatever was last set, including
   * null.
   */
  @Bindable
  protected Parts mParts;

  protected PopAddPartsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView add, RippleView confirm, TextView reduce) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.confirm = confirm;
    this.reduce = reduce;
  }

  /**
   * The subclass implementation also registers the object for change notifications before storing
   * it.
   */
  public abstract void setParts(@Nullable Parts parts);

  @Nullable
  public Parts getParts() {
    return mParts;
  }

  /**
   * Without an explicit component, these overloads pass DataBindingUtil's default component.
   */
  @NonNull
  public static PopAddPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAddPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopAddPartsBinding>inflateInternal(inflater, R.layout.pop_add_parts, root, attachToRoot, component);
  }

  @NonNull
  public static PopAddPartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopAddPartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to one.
    return ViewDataBinding.<PopAddPartsBinding>inflateInternal(inflater, R.layout.pop_add_parts, null, false, component);
  }

  public static PopAddPartsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopAddPartsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from pop_add_parts, because bind picks the
    // binding class by that layout id.
    return (PopAddPartsBinding)bind(component, view, R.layout.pop_add_parts);
  }
}
