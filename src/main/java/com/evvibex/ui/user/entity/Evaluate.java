/*
 * Plain holder for one review, filled by setters and read by getters with no checks. The same
 * class carries both kinds of review, so which fields hold data depends on the kind. A store
 * review uses phone, head, listImg and orderId, while a course review uses name.
 */
package com.evvibex.ui.user.entity;

import java.util.List;

/**
 * One review: of the store by a car owner (phone, head, pictures, order), or of a course by a
 * store (name). num is the star score.
 */
public class Evaluate {
    private String id;
    private String orderId;
    private String phone;
    private String head;
    private String name;
    /**
     * Star score as an int; reads 0 when unset.
     */
    private int num;
    private String content;
    private String time;
    /**
     * Picture links of the review, held as the list given to the setter and null until set.
     */
    private List<String> listImg;

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getListImg() {
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }
}
