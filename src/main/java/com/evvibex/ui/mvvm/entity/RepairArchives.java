/*
 * Holds the header fields of a repair record for data binding, using three notification styles.
 * setIdentificationCode calls notifyChange, which tells bound views to re-read every property.
 * setDate notifies only BR.date. The remaining setters notify nothing, so their views pick up new
 * values only after a notifyChange or a rebinding.
 */
package com.evvibex.ui.mvvm.entity;

import com.evvibex.BR;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class RepairArchives extends BaseObservable {
    private String id;

    private String licensePlateNumber;
    private String sendRepairDate;
    private String sendRepairKm;
    private String identificationCode; //车辆识别码
    private String date;
    private String faultDesc;
    private String inspector;
    private String pickName;
    private String km;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    @Bindable
    public String getSendRepairDate() {
        return sendRepairDate;
    }

    public void setSendRepairDate(String sendRepairDate) {
        this.sendRepairDate = sendRepairDate;
    }

    @Bindable
    public String getSendRepairKm() {
        return sendRepairKm;
    }

    public void setSendRepairKm(String sendRepairKm) {
        this.sendRepairKm = sendRepairKm;
    }

    @Bindable
    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
        // notifyChange refreshes every binding of this object, so values set earlier through the
        // non-notifying setters also appear at this point.
        notifyChange();
    }

    @Bindable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    public String getPickName() {
        return pickName;
    }

    public void setPickName(String pickName) {
        this.pickName = pickName;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }
}
