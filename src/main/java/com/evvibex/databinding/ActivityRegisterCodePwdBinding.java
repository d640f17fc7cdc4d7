/*
 * Declares the public view handles and the bindable InputCodePwd field for the
 * activity_register_code_pwd layout, leaving setInputCodePwd and all rebinding to a subclass. The
 * static inflate and bind overloads all end in ViewDataBinding's inflateInternal or bind with that
 * layout id; the ones without a component argument pass DataBindingUtil.getDefaultComponent().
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
import com.evvibex.ui.user.entity.InputCodePwd;

public abstract class ActivityRegisterCodePwdBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout back;
    @NonNull
    public final android.widget.ImageView help;
    @NonNull
    public final android.widget.TextView phone;
    @NonNull
    public final com.evvibex.widget.RippleView submit;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Protected so the subclass setter can assign it; getInputCodePwd just returns it, null until
     * a model is set.
     */
    @Bindable
    protected InputCodePwd mInputCodePwd;

    protected ActivityRegisterCodePwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout back
        , android.widget.ImageView help
        , android.widget.TextView phone
        , com.evvibex.widget.RippleView submit
        , android.widget.Button submitButton
        , android.widget.TextView title
        ) {
        // _localFieldCount sizes the base class's table of observed objects; the subclass passes 1
        // for the model.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.help = help;
        this.phone = phone;
        this.submit = submit;
        this.submitButton = submitButton;
        this.title = title;
    }
    /**
     * ActivityRegisterCodePwdBindingImpl implements this by registering the model for change
     * notices and scheduling a rebind.
     */
    public abstract void setInputCodePwd(@Nullable InputCodePwd InputCodePwd);
    @Nullable
    public InputCodePwd getInputCodePwd() {
        return mInputCodePwd;
    }
    @NonNull
    public static ActivityRegisterCodePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only lends layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterCodePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityRegisterCodePwdBinding>inflateInternal(inflater, R.layout.activity_register_code_pwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegisterCodePwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterCodePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the view is inflated without layout parameters from a parent.
        return ViewDataBinding.<ActivityRegisterCodePwdBinding>inflateInternal(inflater, R.layout.activity_register_code_pwd, null, false, bindingComponent);
    }
    public static ActivityRegisterCodePwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRegisterCodePwdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // For a view already inflated from this layout; the cast assumes the binding found is of
        // this type.
        return (ActivityRegisterCodePwdBinding)bind(bindingComponent, view, R.layout.activity_register_code_pwd);
    }
}
