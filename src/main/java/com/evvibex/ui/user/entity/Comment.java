package com.evvibex.ui.user.entity;

/**
 * A course review written by the store (commentHistory, myReply): the course (id, cover, type,
 * name, total score, online or not) and the review (score 1–5, text, time, audit state 0 pending,
 * 1 approved, 2 rejected).
 */
public class Comment {
    private String id;
    private String imageLink;
    private int type;
    private String name;
    private int score;
    private double totalScore;
    private String time;
    private int state;
    private String content;
    private boolean yes;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }

    /**
     * The words for the score, as the rating bar of the review pop-up shows them.
     */
    public String getScoreTxt() {
        if (score < 2) {
            return "太烂了！";
        } else if (score < 3) {
            return "比较差！";
        } else if (score < 4) {
            return "一般般";
        } else if (score < 5) {
            return "比较满意";
        }
        return "超赞！";
    }
}
