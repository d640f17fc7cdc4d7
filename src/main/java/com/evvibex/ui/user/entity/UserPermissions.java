package com.evvibex.ui.user.entity;

/**
 * One permission on the permissions screen: the Android permission, its name, what it is used for,
 * the warning shown before turning it off, and whether it is granted.
 */
public class UserPermissions {
    private String permission;
    private String title;
    private String intro;
    private String toast;
    private boolean open;

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
