/*
 * Holds the result of a claim-record query: whether records exist, how many there are, and an
 * amount kept as a string. The constructor and setters store values unchecked, so nothing keeps
 * recordNum in step with isHaveRecord.
 */
package com.raltalia.antaueen.ui.insurance.entity;

/**
 * 查询车险
 */
public class InsuranceHaveModel {
    //是否有出险记录
    private boolean isHaveRecord;
    //次
    private int recordNum;
    //金额
    private String price;

    public InsuranceHaveModel(boolean isHaveRecord,int recordNum,String price) {
        this.isHaveRecord = isHaveRecord;
        this.recordNum = recordNum;
        this.price = price;
    }

    public boolean isHaveRecord() {
        return isHaveRecord;
    }

    public void setHaveRecord(boolean haveRecord) {
        isHaveRecord = haveRecord;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
