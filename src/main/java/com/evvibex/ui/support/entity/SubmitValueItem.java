package com.evvibex.ui.support.entity;

/**
 * One measured value to enter: its key (lambda, hc, co, nox, smokePm), label, unit and value.
 */
public class SubmitValueItem {
    private String key;
    /**
     * The label shown for the value, e.g. "HC值".
     */
    private String diagnosisKey;
    private String diagnosisUnit;
    private String diagnosisValue;
    private String diagnosticMethod;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDiagnosisKey() {
        return diagnosisKey;
    }

    public void setDiagnosisKey(String diagnosisKey) {
        this.diagnosisKey = diagnosisKey;
    }

    public String getDiagnosisUnit() {
        return diagnosisUnit;
    }

    public void setDiagnosisUnit(String diagnosisUnit) {
        this.diagnosisUnit = diagnosisUnit;
    }

    public String getDiagnosisValue() {
        return diagnosisValue;
    }

    public void setDiagnosisValue(String diagnosisValue) {
        this.diagnosisValue = diagnosisValue;
    }

    public void setDiagnosticMethod(String diagnosticMethod) {
        this.diagnosticMethod = diagnosticMethod;
    }
}
