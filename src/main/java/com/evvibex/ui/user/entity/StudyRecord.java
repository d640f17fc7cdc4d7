package com.evvibex.ui.user.entity;

/**
 * A course in the learning history or in the favourites. updateTime holds the time group
 * ("今天", "一周内", "更早"), kept only on the first record of each group.
 * yes marks a course that is online; edit and select drive the delete mode of the favourites.
 */
public class StudyRecord {
    private String id;
    private String name;
    private String imageLink;
    private int type;
    private boolean hot;
    private int viewVolume;
    private int watch;
    private double score;
    private boolean yes;
    private String updateTime;
    private boolean edit;
    private boolean select;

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

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getViewVolume() {
        return viewVolume;
    }

    public void setViewVolume(int viewVolume) {
        this.viewVolume = viewVolume;
    }

    public int getWatch() {
        return watch;
    }

    public void setWatch(int watch) {
        this.watch = watch;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
