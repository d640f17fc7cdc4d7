package com.evvibex.ui.mvvm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One repair item of a repair archive: its heading ("维修项目1", ...), the name, working hours and
 * hourly fee the user types in, and its parts. open tells whether the parts section is unfolded.
 */
public class MaintenanceItem {
    private String title;
    private String name;
    private String time;
    private String timePrice;
    /**
     * Starts empty; parts are added to this list itself.
     */
    private List<Parts> partsList = new ArrayList<>();
    private boolean open;

    public MaintenanceItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(String timePrice) {
        this.timePrice = timePrice;
    }

    public List<Parts> getPartsList() {
        return partsList;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
