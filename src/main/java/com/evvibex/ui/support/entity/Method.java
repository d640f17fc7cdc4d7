package com.evvibex.ui.support.entity;

import org.json.JSONArray;

/**
 * A diagnosis method (threshold/set): its id, name and the values it asks for.
 */
public class Method {
    private String id;
    private String name;
    /**
     * The thresholdSet entries as sent: key, label, unit, diagnosticMethod.
     */
    private JSONArray thresholdSet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONArray getThresholdSet() {
        return thresholdSet;
    }

    public void setThresholdSet(JSONArray thresholdSet) {
        this.thresholdSet = thresholdSet;
    }
}
