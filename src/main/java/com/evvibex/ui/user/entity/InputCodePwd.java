package com.evvibex.ui.user.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvibex.BR;

/**
 * The electronic-filing enterprise code and password the store types in (two-way bound to the two
 * fields), and the service hot line shown under them. Only the phone notifies bound views.
 */
public class InputCodePwd extends BaseObservable {
    private String code;
    private String pwd;
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }
}
