package com.evvibex.entity;

/**
 * One row of the order list (sorder/pageList records).
 * state is the order status: 1 waiting for acceptance, 2 waiting for the car, 3 under repair,
 * 4 repair finished, 6 closed, 7 evaluated. orderType 1 is an order the store created itself.
 */
public class OrderItem {
    private String id;
    /**
     * 1 petrol, 2 diesel.
     */
    private int carType;
    /**
     * Expected arrival date (appointmentDate).
     */
    private String time;
    private String carNum;
    private String phone;
    private int state;
    private int orderType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
