/*
 * Holds an insurance type and the hint text about its amount as two mutable strings. Both are set
 * through the constructor or the setters, with no check on either value.
 */
package com.raltalia.antaueen.ui.insurance.entity;

/**
 * 车险类别
 */
public class InsuranceBuyModel {
    //车险类型
    private String buyType;
    //车险金额提示语
    private String msg;
    public InsuranceBuyModel(String buyType,String msg) {
        this.buyType = buyType;
        this.msg = msg;

    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
