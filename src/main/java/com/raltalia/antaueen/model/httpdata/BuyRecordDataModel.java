/*
 * Describes the order shown before paying for a maintenance report. DataBean carries the brand,
 * VIN, prices, expected time, user balance and applied coupon, and vinMsgBean carries a possible
 * VIN warning. Unlike most models here, both nested classes and the wrapper have setters, so the
 * whole object can be built up in code as well as parsed. Prices are ints, so fractional amounts
 * cannot be held.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * Config.BUY_RECORD_MIDDLE: the order shown before paying for a maintenance report. BuyRecordActivity
 * fills it field by field from {data: {...}, vin_msg: {status, msg}}.
 */
public class BuyRecordDataModel {

    private DataBean data;
    /**
     * Same shape as InsuranceUserModel.VinMsgBean but a separate class, so the two are not
     * interchangeable.
     */
    private vinMsgBean vin_msg;

    public void setData(DataBean data) {
        this.data = data;
    }

    public vinMsgBean getVin_msg() {
        return vin_msg;
    }

    public void setVin_msg(vinMsgBean vin_msg) {
        this.vin_msg = vin_msg;
    }

    public static class DataBean {

        private String brand_text;
        /**
         * brand_id and vin have setters but no getters, so this class carries them without
         * exposing them again.
         */
        private String brand_id;
        private String brand_img;
        private String vin;
        /**
         * An int; a missing key leaves it 0, which cannot be told apart from a real zero price.
         */
        private int brand_price;
        private String expect_time;
        private String user_money;      //"-1" 表示余额不足
        /**
         * The field name differs from the preferential_price key noted beside it, so a parser
         * matching by name would not fill it; setPreferentialPrice has to.
         */
        private int preferentialPrice;  //preferential_price
        /**
         * Null when the key is absent, so check it before reading rule_money or ticket_id.
         */
        private TicketBean ticket;

        public String getBrand_text() {
            return brand_text;
        }

        public void setBrand_text(String brand_text) {
            this.brand_text = brand_text;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public void setBrand_img(String brand_img) {
            this.brand_img = brand_img;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public int getBrand_price() {
            return brand_price;
        }

        public void setBrand_price(int brand_price) {
            this.brand_price = brand_price;
        }

        public String getExpect_time() {
            return expect_time;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public int getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(int preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public TicketBean getTicket() {
            return ticket;
        }

        public void setTicket(TicketBean ticket) {
            this.ticket = ticket;
        }

        /**
         * The coupon applied to the order; parsed by Gson from "ticket".
         */
        public static class TicketBean {

            private String ticket_id;
            /**
             * An int, so a missing key reads as 0.
             */
            private int rule_money;
            private String rule_desc;

            public String getTicket_id() {
                return ticket_id;
            }

            public int getRule_money() {
                return rule_money;
            }

            public String getRule_desc() {
                return rule_desc;
            }
        }
    }

    /**
     * status 1 carries a warning about this VIN in msg.
     */
    public static class vinMsgBean {

        /**
         * Defaults to 0 when absent, so only an explicit 1 from the response selects the warning
         * case.
         */
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
