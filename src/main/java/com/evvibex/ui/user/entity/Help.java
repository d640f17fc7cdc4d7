/*
 * Plain holder for one help-centre category. Its article list is taken as given and stays null
 * until setList is called.
 */
package com.evvibex.ui.user.entity;

import java.util.List;

/**
 * A help-centre category: its title, its articles and whether it is unfolded.
 */
public class Help {
    private String title;
    private List<HelpItem> list;
    /**
     * Fold state; false when unset, so a category starts folded.
     */
    private boolean open;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HelpItem> getList() {
        return list;
    }

    public void setList(List<HelpItem> list) {
        this.list = list;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
