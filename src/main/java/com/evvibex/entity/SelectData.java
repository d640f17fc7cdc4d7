package com.evvibex.entity;

/**
 * One choice of a wheel (year, or displacement and its unit). The wheel shows key and value
 * together, e.g. "2019年" or "1.6L".
 */
public class SelectData {
    private String key;
    private String value;

    public SelectData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * What the wheel shows for this choice.
     */
    @Override
    public String toString() {
        return key + value;
    }
}
