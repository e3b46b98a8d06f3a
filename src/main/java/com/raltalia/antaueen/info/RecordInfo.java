/*
 * Carries one maintenance query as a mutable bean. Each of the twelve string fields has a plain
 * getter and setter with no checks, so any value, null included, is stored exactly as given.
 * RecordsInfo groups these objects by year and month.
 */
package com.raltalia.antaueen.info;

/**
 * One maintenance query of the old record lists.
 */
public class RecordInfo {

    private String id;
    private String token;
    private String brand_id;
    private String brand_name;
    private String img_type;
    private String img_url;
    /**
     * is_read and is_text are strings, not booleans, so a caller testing them must compare text;
     * an unset flag reads null, not false.
     */
    private String is_read;
    private String is_text;
    private String query_price;
    /**
     * query_price is text as well, so arithmetic on it needs parsing first, and an unset price
     * reads null.
     */
    private String remark;
    private String status;
    /**
     * time is kept as given text; nothing here parses or orders it.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getImg_type() {
        return img_type;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getIs_text() {
        return is_text;
    }

    public void setIs_text(String is_text) {
        this.is_text = is_text;
    }

    public String getQuery_price() {
        return query_price;
    }

    public void setQuery_price(String query_price) {
        this.query_price = query_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
