package com.evvibex.ui.map;

import java.io.Serializable;

/**
 * A place picked on the map or found by search: name, address and position. Serializable, as it
 * is handed back to the store form in the "address" extra.
 */
public class MapAddress implements Serializable {
    private String title;
    private String addres;
    private double latitude;
    private double longitude;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isSelect() {
        return select;
    }
}
