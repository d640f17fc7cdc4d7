/*
 * Holds one video entry with the same seven fields as the image-and-text bean. Getters and setters
 * read and overwrite the fields directly, with no checks and no shared state, so an unset id,
 * image link, title or time stays null.
 */
package com.evvibex.ui.college.entity;

//电修学院-视频
public class CollegeVideo {
    private String id;
    private String imageLink;
    private String title;
    private String time;
    /**
     * Defaults to zero, like the watch counter below, and the setter stores any int unchanged.
     */
    private int viewVolume;
    private int watch;
    /**
     * Defaults to 0.0 and takes any double without range checks.
     */
    private double score;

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
}
