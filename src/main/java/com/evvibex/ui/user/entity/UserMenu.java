package com.evvibex.ui.user.entity;

/**
 * One entry of the user centre's menu grid: the id the click switches on, a drawable and a title.
 */
public class UserMenu {
    private String id;
    private int icon;
    private String title;

    public UserMenu(String id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
