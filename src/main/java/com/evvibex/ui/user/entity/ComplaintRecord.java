/*
 * Plain holder for one complaint or report record, set and read through accessors with no checks
 * or derived values.
 */
package com.evvibex.ui.user.entity;

/**
 * One complaint or report: type 1 complaint, 2 report; status 0 pending, else handled with
 * the reply in resultContent.
 */
public class ComplaintRecord {
    /**
     * 0 is pending and any other value is handled, so an unset record, which reads 0, counts as
     * pending.
     */
    private int status;
    private String createTime;
    private String phone;
    /**
     * 1 complaint, 2 report; an unset record reads 0, which is neither.
     */
    private int type;
    private String content;
    /**
     * Reply for a handled record; null until set.
     */
    private String resultContent;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResultContent() {
        return resultContent;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }
}
