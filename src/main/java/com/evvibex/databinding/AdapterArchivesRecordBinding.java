/*
 * Abstract binding for the adapter_archives_record layout: it exposes eight of the layout's views
 * as public final fields and offers static factories that inflate or bind that layout. Each
 * overload without a component supplies DataBindingUtil's default component and delegates to its
 * deprecated twin, which calls inflateInternal or bind with R.layout.adapter_archives_record.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;

public abstract class AdapterArchivesRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView carNum;

  @NonNull
  public final TextView carType;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. The view arguments are
   * stored exactly as given.
   */
  protected AdapterArchivesRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView carNum, TextView carType, ImageView checkbox, TextView info, TextView orderType,
      TextView phone, TextView state, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carNum = carNum;
    this.carType = carType;
    this.checkbox = checkbox;
    this.info = info;
    this.orderType = orderType;
    this.phone = phone;
    this.state = state;
    this.time = time;
  }

  @NonNull
  public static AdapterArchivesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterArchivesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. When it is false, root still
    // supplies layout parameters if it is not null.
    return ViewDataBinding.<AdapterArchivesRecordBinding>inflateInternal(inflater, R.layout.adapter_archives_record, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterArchivesRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterArchivesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<AdapterArchivesRecordBinding>inflateInternal(inflater, R.layout.adapter_archives_record, null, false, component);
  }

  public static AdapterArchivesRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterArchivesRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_archives_record.
    return (AdapterArchivesRecordBinding)bind(component, view, R.layout.adapter_archives_record);
  }
}
