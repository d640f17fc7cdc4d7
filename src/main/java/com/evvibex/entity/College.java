/*
 * Holds one course's fields as a plain mutable bean; each setter stores its argument unchecked and
 * each getter returns it, with no derived values or shared state.
 */
package com.evvibex.entity;

/**
 * A college course: type 1 series, 2 video, 3 image-text. hot marks a course shown on the home page.
 */
public class College {
    private String id;
    private String imageLink;
    private String title;
    private String time;
    private int viewVolume;
    private int watch;
    /**
     * Defaults to 0.0 until set; no rounding or bounds are applied.
     */
    private double score;
    /**
     * Stored as given with no range check, so a value outside 1 to 3 stays as it is; 0 until set.
     */
    private int type;
    /**
     * False until setHot is called, so a course built without it is not marked hot.
     */
    private boolean hot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
}
