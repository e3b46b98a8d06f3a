/*
 * Holds the body of the in-progress record query response: one data bean whose getters give the
 * VIN or photo input, brand display, expected time and the two prices. There are no setters, so
 * values come only from mapping the response onto the fields, and unset fields stay null or 0.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * Config.RECORD_INQUIRING: {code: 200, data: {query in progress}}.
 */
public class RecordInquiringModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as an int while is_text is a String, so callers compare is_img with 0 but is_text
         * with "1".
         */
        private int is_img;         //0 VIN 查询, otherwise photo
        private String vin;
        private String brand_img;
        private String img_url;
        private String brand_text;
        private String is_text;     //"1" 文字模式
        private String expect_time;
        private int query_price;
        private int ticket_price;

        public int getIs_img() {
            return is_img;
        }

        public String getVin() {
            return vin;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getBrand_text() {
            return brand_text;
        }

        public String getIs_text() {
            return is_text;
        }

        public String getExpect_time() {
            return expect_time;
        }

        public int getQuery_price() {
            return query_price;
        }

        public int getTicket_price() {
            return ticket_price;
        }
    }
}
