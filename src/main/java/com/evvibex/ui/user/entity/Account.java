/*
 * Plain holder for one store sub-account, set and read through accessors with no checks. main
 * defaults to false, so an account reads as a sub-account unless setMain(true) is called.
 */
package com.evvibex.ui.user.entity;

/**
 * A sub-account of the store; main marks the main account.
 */
public class Account {
    private String id;
    private String name;
    private String phone;
    /**
     * Last login time, or "未登录".
     */
    private String time;
    /**
     * True only for the store's main account; false when never set.
     */
    private boolean main;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }
}
