/*
 * Plain holder for one archive record, filled through setters and read through getters. Most
 * fields mirror the record's data. edit and select are view state rather than record data, kept on
 * the same object as the record.
 */
package com.evvibex.ui.user.entity;

/**
 * One archive record (archives/pageList): state 1 waiting to upload, 2 uploaded.
 * edit shows the check box; select is the check box's state.
 */
public class ArchiverRecord {
    private String id;
    private String orderId;
    /**
     * carType and orderType are int codes whose meanings are not given here; both read 0 when
     * unset.
     */
    private int carType;
    /**
     * State code: 1 waiting to upload, 2 uploaded. An unset record reads 0, which is neither.
     */
    private int state;
    private String pickDate;
    private int orderType;
    private String carNum;
    private String phone;
    /**
     * Whether the check box is shown. Its state is kept apart in select, so setting edit to false
     * does not by itself clear select.
     */
    private boolean edit;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
