/*
 * Carries the filter state of the maintenance record list and turns it into request parameters. It
 * is Serializable; the filter side changes it through the setters, and the list reads it through
 * getFilterMap, which builds a new map on every call. Only user_id and page_num are put
 * unconditionally.
 */
package com.raltalia.antaueen.model.reqdata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Filter of the maintenance record list (Config.SEARCH_BRAND_3_1). It travels in MessageEvent 1/2
 * to the filter drawer and back.
 */
public class RecordReqFilter implements Serializable {

    private String userId;
    private String isText;      //0 图文, 1 文字
    private String status;      //2 成功, 3 失败, 4 驳回, 5 无记录
    private String yearTime;
    private String monthTime;
    private String remark;      //搜索内容
    /**
     * Starts at 1, so a new filter asks for the first page; later pages are requested through
     * setPageNum.
     */
    private int pageNum = 1;

    /**
     * user_id and page_num are always sent; the other filters only when not blank.
     */
    public Map<String, String> getFilterMap() {
        // Example: userId "7", pageNum 2, remark "  " and status "3" give {user_id=7, page_num=2,
        // status=3}, because the blank remark is dropped. A null userId is still put, as a null
        // value, since HashMap allows null values.
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("user_id", userId);
        filterMap.put("page_num", String.valueOf(pageNum));
        putNotBlank(filterMap, "remark", remark);
        putNotBlank(filterMap, "status", status);
        putNotBlank(filterMap, "is_text", isText);
        putNotBlank(filterMap, "year", yearTime);
        putNotBlank(filterMap, "month", monthTime);
        return filterMap;
    }

    /**
     * StringUtils.isNotBlank rejects null, empty and whitespace-only strings, so each of those
     * leaves the key out of the map.
     */
    private static void putNotBlank(Map<String, String> map, String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            map.put(key, value);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYearTime() {
        return yearTime;
    }

    public void setYearTime(String yearTime) {
        this.yearTime = yearTime;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
