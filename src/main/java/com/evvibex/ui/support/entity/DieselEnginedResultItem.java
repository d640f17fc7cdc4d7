/*
 * Plain holder for one diesel diagnosis question, filled by setters and read by getters with no
 * checks. The three answers are parallel field groups, one, two and three, each holding an option
 * id, a label and a flag. A slot never set keeps a null id and label and a flag of 0, which is not
 * the final value 2.
 */
package com.evvibex.ui.support.entity;

/**
 * One question of the diesel diagnosis (diagnostic/store/diesel/one|two|three): its title and texts,
 * and up to three answers, each with its option id, label (judgeValue) and lastFlag (2 = final).
 */
public class DieselEnginedResultItem {
    private String code;
    private String title;
    private String content;
    private String remark;
    /**
     * First answer slot: option id, label and flag. Unlike the other two slots its flag field has
     * no suffix, so getLastFlag and setLastFlag belong to answer one.
     */
    private String idOne;
    private String judgeValueOne;
    private int lastFlag;
    private String idTwo;
    private String judgeValueTwo;
    private int lastFlagTwo;
    /**
     * Third slot. Its int flag defaults to 0, so an unset slot never reads as final (2).
     */
    private String idThree;
    private String judgeValueThree;
    private int lastFlagThree;
    /**
     * Label of the answer chosen, shown in the answered list.
     */
    private String selectValue;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIdOne() {
        return idOne;
    }

    public void setIdOne(String idOne) {
        this.idOne = idOne;
    }

    public String getJudgeValueOne() {
        return judgeValueOne;
    }

    public void setJudgeValueOne(String judgeValueOne) {
        this.judgeValueOne = judgeValueOne;
    }

    public int getLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(int lastFlag) {
        this.lastFlag = lastFlag;
    }

    public String getIdTwo() {
        return idTwo;
    }

    public void setIdTwo(String idTwo) {
        this.idTwo = idTwo;
    }

    public String getJudgeValueTwo() {
        return judgeValueTwo;
    }

    public void setJudgeValueTwo(String judgeValueTwo) {
        this.judgeValueTwo = judgeValueTwo;
    }

    public int getLastFlagTwo() {
        return lastFlagTwo;
    }

    public void setLastFlagTwo(int lastFlagTwo) {
        this.lastFlagTwo = lastFlagTwo;
    }

    public String getIdThree() {
        return idThree;
    }

    public void setIdThree(String idThree) {
        this.idThree = idThree;
    }

    public String getJudgeValueThree() {
        return judgeValueThree;
    }

    public void setJudgeValueThree(String judgeValueThree) {
        this.judgeValueThree = judgeValueThree;
    }

    public int getLastFlagThree() {
        return lastFlagThree;
    }

    public void setLastFlagThree(int lastFlagThree) {
        this.lastFlagThree = lastFlagThree;
    }

    public String getSelectValue() {
        return selectValue;
    }

    /**
     * Only the label of the chosen answer is kept here; no field records which of the three slots
     * it came from.
     */
    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
}
