/*
 * Plain holder for one help article: an id and a name, set and read through accessors with no
 * checks.
 */
package com.evvibex.ui.user.entity;

/**
 * A help article: id and name.
 */
public class HelpItem {
    private String id;
    private String name;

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
}
