package com.evvibex.ui.support.entity;

/**
 * One question of the level-2/level-3 petrol diagnosis (step/child…): the question (step, intro),
 * the two answers with the values they stand for, and the answer given.
 */
public class DiagnosisResultItem {
    private String id;
    private String step;
    private String intro;
    private boolean valueOne;
    private boolean valueTwo;
    private String optionOne;
    private String optionTwo;
    /**
     * Label of the answer chosen, shown in the answered list.
     */
    private String selectValue;
    /**
     * Value of the answer chosen (valueOne or valueTwo), sent to the server.
     */
    private boolean selectValueKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isValueOne() {
        return valueOne;
    }

    public void setValueOne(boolean valueOne) {
        this.valueOne = valueOne;
    }

    public boolean isValueTwo() {
        return valueTwo;
    }

    public void setValueTwo(boolean valueTwo) {
        this.valueTwo = valueTwo;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public boolean isSelectValueKey() {
        return selectValueKey;
    }

    public void setSelectValueKey(boolean selectValueKey) {
        this.selectValueKey = selectValueKey;
    }
}
