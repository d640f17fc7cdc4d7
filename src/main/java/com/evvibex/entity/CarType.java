package com.evvibex.entity;

import java.util.List;

/**
 * A node of the car tree: a brand (with logo and initial letter), a series or a model. Brands hold
 * their series and series their models in childrenList.
 */
public class CarType {
    private String id;
    private String title;
    private String parentId;
    private String iconLink;
    /**
     * Initial letter of a brand, set only on the first brand of each letter group; null otherwise.
     */
    private String homeLetter;
    private List<CarType> childrenList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getHomeLetter() {
        return homeLetter;
    }

    public void setHomeLetter(String homeLetter) {
        this.homeLetter = homeLetter;
    }

    public List<CarType> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<CarType> childrenList) {
        this.childrenList = childrenList;
    }
}
