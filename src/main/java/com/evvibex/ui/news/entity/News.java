/*
 * Plain holder for one news row, filled through its setters and read back through its getters;
 * nothing is checked or derived, so unset text fields stay null.
 */
package com.evvibex.ui.news.entity;

/**
 * One news row: cover picture, title, publish time and view count.
 */
public class News {
    private String id;
    private String title;
    private String imageLink;
    /**
     * View count; as an int it reads 0, not null, when never set.
     */
    private int num;
    private String time;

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

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
