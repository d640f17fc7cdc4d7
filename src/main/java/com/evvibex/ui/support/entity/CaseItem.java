/*
 * Carries one case's vehicle details and five readings (HC, CO, lambda, NOx, smoke/PM). Each
 * reading has a label and a boolean status, and all but lambda also have a unit. Setters store
 * what they are given, and only the five reading getters reshape their value. A new instance has
 * every field null, false or 0 until its setter runs.
 */
package com.evvibex.ui.support.entity;

/**
 * One case record built by CaseFragment from a case/list record. Measured values are kept as
 * received strings; their getters trim a trailing ".0" for display.
 */
public class CaseItem {
    private String id;
    //车型类型，0全部，1汽油车，2柴油车
    private String type;
    private String time;
    /**
     * CaseFragment sets this to the brand, series and model names joined with '>', e.g. "A>B>C".
     */
    private String carName;
    /**
     * Either empty or the number with its unit appended, as CaseFragment builds it.
     */
    private String displacement;
    /**
     * Readings are stored as the raw strings from the record's *Before fields, with any trailing
     * ".0" left in place.
     */
    private String hc;
    private String co;
    private String lambda;
    private String nox;
    private String smokePm;
    private String hcLabel;
    private String coLabel;
    private String lambdaLabel;
    private String noxLabel;
    private String smokePmLabel;
    /**
     * CaseFragment fills these with optBoolean, so a missing key reads as false.
     */
    private boolean hcStatus;
    private boolean coStatus;
    private boolean lambdaStatus;
    private boolean noxStatus;
    private boolean smokePmStatus;
    /**
     * There is no unit field for lambda.
     */
    private String hcUnit;
    private String coUnit;
    private String noxUnit;
    private String smokeUnit;
    private int state;

    public boolean isHcStatus() {
        return hcStatus;
    }

    public void setHcStatus(boolean hcStatus) {
        this.hcStatus = hcStatus;
    }

    public String getHcUnit() {
        return hcUnit;
    }

    public void setHcUnit(String hcUnit) {
        this.hcUnit = hcUnit;
    }

    public boolean isCoStatus() {
        return coStatus;
    }

    public void setCoStatus(boolean coStatus) {
        this.coStatus = coStatus;
    }

    public String getCoUnit() {
        return coUnit;
    }

    public void setCoUnit(String coUnit) {
        this.coUnit = coUnit;
    }

    public boolean isLambdaStatus() {
        return lambdaStatus;
    }

    public void setLambdaStatus(boolean lambdaStatus) {
        this.lambdaStatus = lambdaStatus;
    }

    public boolean isNoxStatus() {
        return noxStatus;
    }

    public void setNoxStatus(boolean noxStatus) {
        this.noxStatus = noxStatus;
    }

    public String getNoxUnit() {
        return noxUnit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNoxUnit(String noxUnit) {
        this.noxUnit = noxUnit;
    }

    public boolean isSmokePmStatus() {
        return smokePmStatus;
    }

    public void setSmokePmStatus(boolean smokePmStatus) {
        this.smokePmStatus = smokePmStatus;
    }

    public String getSmokeUnit() {
        return smokeUnit;
    }

    public void setSmokeUnit(String smokeUnit) {
        this.smokeUnit = smokeUnit;
    }

    /**
     * The anchored pattern strips only a final ".0": "12.0" becomes "12" and "0.0" becomes "0",
     * while "12.05" and "12.50" are returned unchanged.
     */
    public String getHc() {
        return hc.replaceAll("\\.0$", "");
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public String getCo() {
        return co.replaceAll("\\.0$", "");
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getLambda() {
        // The regex runs only when the last character is '0'. For "1.0" that gives "1". "0.98"
        // skips the regex, and "1.10" reaches it but does not match, so both come back as stored.
        if (lambda.charAt(lambda.length()-1) == '0'){
            return lambda.replaceAll("\\.0$", "");
        }
        return lambda;
    }

    public void setLambda(String lambda) {
        this.lambda = lambda;
    }

    public String getNox() {
        return nox.replaceAll("\\.0$", "");
    }

    public void setNox(String nox) {
        this.nox = nox;
    }

    public String getSmokePm() {
        return smokePm.replaceAll("\\.0$", "");
    }

    public void setSmokePm(String smokePm) {
        this.smokePm = smokePm;
    }

    /**
     * Case id, passed to ActivityCaseInfo as the "id" extra when the row is tapped.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getHcLabel() {
        return hcLabel;
    }

    public void setHcLabel(String hcLabel) {
        this.hcLabel = hcLabel;
    }

    public String getCoLabel() {
        return coLabel;
    }

    public void setCoLabel(String coLabel) {
        this.coLabel = coLabel;
    }

    public String getLambdaLabel() {
        return lambdaLabel;
    }

    public void setLambdaLabel(String lambdaLabel) {
        this.lambdaLabel = lambdaLabel;
    }

    public String getNoxLabel() {
        return noxLabel;
    }

    public void setNoxLabel(String noxLabel) {
        this.noxLabel = noxLabel;
    }

    public String getSmokePmLabel() {
        return smokePmLabel;
    }

    public void setSmokePmLabel(String smokePmLabel) {
        this.smokePmLabel = smokePmLabel;
    }
}
