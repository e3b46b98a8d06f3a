package com.raltalia.antaueen.ui.record.entity;

/**
 * The new remark of the record at position, posted as MessageEvent 610.
 */
public class ChangeRemarkModel {
    private int position;
    private String remark;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
