/*
 * Declares the base binding for the activity_input_code_pwd layout: six non-null view fields, an
 * InputCodePwd variable and static factories that inflate or bind that layout. The overloads
 * without a component pass DataBindingUtil's default component to their deprecated counterparts.
 * Those counterparts do the work through inflateInternal or bind. Subclasses supply
 * setInputCodePwd.
 */
package com.evvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvibex.R;
import com.evvibex.ui.user.entity.InputCodePwd;
import com.evvibex.widget.RippleView;

public abstract class ActivityInputCodePwdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView help;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RippleView submit;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  /**
   * getInputCodePwd returns this field unchanged, and it is null until something assigns it.
   */
  @Bindable
  protected InputCodePwd mInputCodePwd;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding, and the view arguments are stored
   * as given in the final fields.
   */
  protected ActivityInputCodePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout back, ImageView help, TextView phone, RippleView submit, Button submitButton,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.help = help;
    this.phone = phone;
    this.submit = submit;
    this.submitButton = submitButton;
    this.title = title;
  }

  public abstract void setInputCodePwd(@Nullable InputCodePwd inputCodePwd);

  @Nullable
  public InputCodePwd getInputCodePwd() {
    return mInputCodePwd;
  }

  @NonNull
  public static ActivityInputCodePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInputCodePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInputCodePwdBinding>inflateInternal(inflater, R.layout.activity_input_code_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInputCodePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInputCodePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInputCodePwdBinding>inflateInternal(inflater, R.layout.activity_input_code_pwd, null, false, component);
  }

  public static ActivityInputCodePwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputCodePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to activity_input_code_pwd. The layout id is passed along
    // so the bind call knows which layout to expect.
    return (ActivityInputCodePwdBinding)bind(component, view, R.layout.activity_input_code_pwd);
  }
}
