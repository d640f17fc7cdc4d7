/*
 * Holds one emission diagnosis record as plain fields with a getter and setter each, and no logic
 * of its own. FragmentDiagnosisRecord builds one record for each JSON element of its list
 * response, fills it with setters and adds it to the list its adapter displays. Readings such as
 * hc, co, nox, lambda and smokePm are kept as the strings received, each beside a pass flag and,
 * for most, a unit string. carType decides which vehicle fields that loader fills, and the same
 * value later picks which detail screen opens.
 */
package com.evvibex.ui.user.entity;

public class DiagnosisRecord {
    /**
     * Server id of the record; the list fragment passes it as the "id" extra when opening a detail
     * screen.
     */
    private String id;
    /**
     * The list fragment treats 1 as one vehicle kind and any other value as the other: 1 fills
     * carName and displacement, anything else fills classes, engineModel and carName. A missing
     * key reads as 0 and so takes the second path.
     */
    private int carType;
    /**
     * Filled from the JSON "status" key in both branches of the loader; optBoolean gives false
     * when the key is absent.
     */
    private boolean status;
    /**
     * Holds the server's "createTime" text unchanged; no date parsing happens here.
     */
    private String time;
    /**
     * Filled from the JSON "methodName" key.
     */
    private String diagnosticMethod;
    /**
     * Reading kept as text rather than a number, so it shows as the server sent it; optString
     * turns a missing key into an empty string rather than null.
     */
    private String hc;
    /**
     * Pass flag for hc, read with optBoolean, so an absent key counts as false.
     */
    private boolean hcStatus;
    private String hcUnit;
    private String co;
    private boolean coStatus;
    private String coUnit;
    /**
     * Unlike the other readings, lambda has no unit field beside it.
     */
    private String lambda;
    private boolean lambdaStatus;
    private String nox;
    private boolean noxStatus;
    private String noxUnit;
    private String smokePm;
    private boolean smokePmStatus;
    /**
     * Unit for the smokePm reading, filled from the "smokeUnit" JSON key.
     */
    private String smokeUnit;
    /**
     * FragmentDiagnosisRecord's getData does not fill these fields, so records built there keep
     * null strings and 0 for process.
     */
    private String result;
    private String resultColor;
    private String nextTxt;
    private int process;
    private String parentId;
    private String previousId;
    /**
     * Label and set strings for hc, co, lambda and nox are held apart from the readings; nothing
     * in this class ties a label to its reading.
     */
    private String hcLabel;
    private String hcSet;
    private String coLabel;
    private String coSet;

    private String lambdaLabel;
    private String lambdaSet;
    private String noxLabel;
    private String noxSet;
    private String currId;

    /**
     * Kept separately from lambdaStatus; this class does not derive one from the other.
     */
    private boolean lambdaActualStatus;
    /**
     * For carType 1 the loader joins value and unit with no space, so "1.5" and "L" give "1.5L".
     */
    private String displacement;

    /**
     * Built as brand, series and model joined by ">", for example "A>B>C".
     */
    private String carName;

    /**
     * Filled only when carType is not 1, from the "classes" key, with 0 when the key is absent.
     */
    private int classes;
    private String engineModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Read by the list fragment's click handler to choose between the two detail activities.
     */
    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDiagnosticMethod() {
        return diagnosticMethod;
    }

    public void setDiagnosticMethod(String diagnosticMethod) {
        this.diagnosticMethod = diagnosticMethod;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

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

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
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

    public String getLambda() {
        return lambda;
    }

    public void setLambda(String lambda) {
        this.lambda = lambda;
    }

    public boolean isLambdaStatus() {
        return lambdaStatus;
    }

    public void setLambdaStatus(boolean lambdaStatus) {
        this.lambdaStatus = lambdaStatus;
    }

    public String getNox() {
        return nox;
    }

    public void setNox(String nox) {
        this.nox = nox;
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

    public void setNoxUnit(String noxUnit) {
        this.noxUnit = noxUnit;
    }

    public String getSmokePm() {
        return smokePm;
    }

    public void setSmokePm(String smokePm) {
        this.smokePm = smokePm;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultColor() {
        return resultColor;
    }

    public void setResultColor(String resultColor) {
        this.resultColor = resultColor;
    }

    public String getNextTxt() {
        return nextTxt;
    }

    public void setNextTxt(String nextTxt) {
        this.nextTxt = nextTxt;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public String getHcLabel() {
        return hcLabel;
    }

    public void setHcLabel(String hcLabel) {
        this.hcLabel = hcLabel;
    }

    public String getHcSet() {
        return hcSet;
    }

    public void setHcSet(String hcSet) {
        this.hcSet = hcSet;
    }

    public String getCoLabel() {
        return coLabel;
    }

    public void setCoLabel(String coLabel) {
        this.coLabel = coLabel;
    }

    public String getCoSet() {
        return coSet;
    }

    public void setCoSet(String coSet) {
        this.coSet = coSet;
    }

    public String getLambdaLabel() {
        return lambdaLabel;
    }

    public void setLambdaLabel(String lambdaLabel) {
        this.lambdaLabel = lambdaLabel;
    }

    public String getLambdaSet() {
        return lambdaSet;
    }

    public void setLambdaSet(String lambdaSet) {
        this.lambdaSet = lambdaSet;
    }

    public String getNoxLabel() {
        return noxLabel;
    }

    public void setNoxLabel(String noxLabel) {
        this.noxLabel = noxLabel;
    }

    public String getNoxSet() {
        return noxSet;
    }

    public void setNoxSet(String noxSet) {
        this.noxSet = noxSet;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public boolean isLambdaActualStatus() {
        return lambdaActualStatus;
    }

    public void setLambdaActualStatus(boolean lambdaActualStatus) {
        this.lambdaActualStatus = lambdaActualStatus;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getClasses() {
        return classes;
    }

    public void setClasses(int classes) {
        this.classes = classes;
    }

    public String getEngineModel() {
        return engineModel;
    }

    public void setEngineModel(String engineModel) {
        this.engineModel = engineModel;
    }
}
