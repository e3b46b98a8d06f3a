/*
 * Groups the maintenance queries of one year-month: year and month stay as text, and list holds
 * that month's RecordInfo entries.
 */
package com.raltalia.antaueen.info;

import java.util.List;

/**
 * The old record list grouped by month: the queries of one year-month.
 */
public class RecordsInfo {

    private String year;
    private String month;
    /**
     * setList keeps the given list itself, so later changes to it show through getList; an unset
     * list reads null, not empty.
     */
    private List<RecordInfo> list;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<RecordInfo> getList() {
        return list;
    }

    public void setList(List<RecordInfo> list) {
        this.list = list;
    }
}
