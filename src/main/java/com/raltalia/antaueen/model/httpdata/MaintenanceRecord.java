/*
 * Models the list of maintenance report queries. Each row carries its id and token, brand, VIN,
 * date, price, image URL, remark and a status, plus two int flags that mark text mode and the
 * professional version. is_read and remark are the only fields with setters, so only they can
 * change after parsing.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.SEARCH_BRAND_3_1: {status: 1, list: [maintenance queries]}; status 0 carries message.
 */
public class MaintenanceRecord {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String token;
        /**
         * Compare as text, e.g. "2".equals(getStatus()); a range check needs Integer.parseInt
         * first.
         */
        private String status;      //"0".."5": 0/1 查询中, 2 成功, 3 失败, 4 驳回, 5 无记录
        private String brand_id;
        private String brand_name;
        /**
         * Both int flags default to 0 when absent, so a missing key reads as neither text mode nor
         * the professional version.
         */
        private int is_text;        //1 文字模式
        private int img_type;       //3 专业版
        private String img_url;
        private String is_read;
        private String remark;
        private String vin_details;
        private String vin;
        private String date;
        private String query_price;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getStatus() {
            return status;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public int getIs_text() {
            return is_text;
        }

        public int getImg_type() {
            return img_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getVin_details() {
            return vin_details;
        }

        public String getVin() {
            return vin;
        }

        public String getDate() {
            return date;
        }

        public String getQuery_price() {
            return query_price;
        }
    }
}
