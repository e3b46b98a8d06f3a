/*
 * Bean for one claim-query region: its name, the one-character plate abbreviation and the key used
 * on submit. Each field stays null until its setter is called.
 */
package com.raltalia.antaueen.util;

/**
 * 理赔查询支持的地区（NewSettlementFragment 的滚轮）：名称、简称（车牌省份字）和提交用的 key。
 */
public class BaoXian {
    private String name;
    private String abbreviation;
    private String key;

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
