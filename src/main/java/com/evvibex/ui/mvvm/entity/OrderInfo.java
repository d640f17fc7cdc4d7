/*
 * Holds the customer and vehicle fields of an order form as an observable object for data binding.
 * Each @Bindable getter has a setter that calls notifyPropertyChanged with its own BR id, so a
 * bound view refreshes when that value changes. repairType and the three CarType fields have no
 * @Bindable getter and notify nothing, so views bound to them are not told when they change.
 */
package com.evvibex.ui.mvvm.entity;

import com.evvibex.BR;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvibex.entity.CarType;

public class OrderInfo extends BaseObservable {
    private String name;
    private String phone;
    private String carPhone;
    private String carName;
    private String vehicleIdentificationCode;//车辆识别码
    private String engineNum;
    private String carNum;
    private String drivingLicense;//行驶证
    private String km;

    /**
     * Plain field with no change notification; a binding that reads it sees a new value only when
     * it re-evaluates for some other reason.
     */
    private String repairType;
    /**
     * Starts at 0 until setCarType is called. carTypeTxt is a separate field and is not derived
     * from this one here.
     */
    private int carType = 0;
    private String carTypeTxt;

    /**
     * Held as whole CarType objects rather than text. Nothing in this class keeps them in step
     * with carName or carTypeTxt.
     */
    private CarType pinPaiValue;
    private CarType cheXiValue;
    private CarType cheXingValue;

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        // BR.phone is generated by data binding from the @Bindable getter above. Each notifying
        // setter below follows the same pattern with its own id.
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
        notifyPropertyChanged(BR.km);
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }


    @Bindable
    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
        notifyPropertyChanged(BR.drivingLicense);
    }

    @Bindable
    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
        notifyPropertyChanged(BR.carNum);
    }

    @Bindable
    public String getCarPhone() {
        return carPhone;
    }

    public void setCarPhone(String carPhone) {
        this.carPhone = carPhone;
        notifyPropertyChanged(BR.carPhone);
    }

    @Bindable
    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
        notifyPropertyChanged(BR.engineNum);
    }

    @Bindable
    public String getVehicleIdentificationCode() {
        return vehicleIdentificationCode;
    }

    public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
        this.vehicleIdentificationCode = vehicleIdentificationCode;
        notifyPropertyChanged(BR.vehicleIdentificationCode);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        // Notifies only BR.carType, so views showing carTypeTxt refresh only when setCarTypeTxt is
        // called.
        this.carType = carType;
        notifyPropertyChanged(BR.carType);

    }

    @Bindable
    public String getCarTypeTxt() {
        return carTypeTxt;
    }

    public void setCarTypeTxt(String carTypeTxt) {
        this.carTypeTxt = carTypeTxt;
        notifyPropertyChanged(BR.carTypeTxt);
    }

    @Bindable
    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
        notifyPropertyChanged(BR.carName);
    }

    public CarType getPinPaiValue() {
        return pinPaiValue;
    }

    public void setPinPaiValue(CarType pinPaiValue) {
        this.pinPaiValue = pinPaiValue;
    }

    public CarType getCheXiValue() {
        return cheXiValue;
    }

    public void setCheXiValue(CarType cheXiValue) {
        this.cheXiValue = cheXiValue;
    }

    public CarType getCheXingValue() {
        return cheXingValue;
    }

    public void setCheXingValue(CarType cheXingValue) {
        this.cheXingValue = cheXingValue;
    }
}
