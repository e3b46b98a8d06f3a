/*
 * Models the list of insurance report queries. Each row carries its id and token, the vehicle keys
 * (VIN or licence number, engine number), the result summary (claim count, price, policy number,
 * insurer, term), a status and a read flag. Every field is a string, so flags and counts compare
 * as text. is_read is the only field with a setter, so it alone can be changed after parsing.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.Search_inssurances: {code: 0, data: [insurance queries]}.
 */
public class InsuranceRecord {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String token;
        private String type;            //"1" VIN 出险报告
        private String is_vin;
        private String vin;
        private String licenseNO;
        /**
         * claim_count and price are text; parse them before arithmetic, e.g. "3" to 3.
         */
        private String claim_count;
        private String price;
        private String policy_num;
        private String engine_no;
        private String insurance_name;
        private String policy_term;
        /**
         * Write "1".equals(getStatus()) rather than getStatus().equals("1"), so a null status does
         * not throw.
         */
        private String status;          //"0" 查询中, "1" 成功, "2" 失败
        private String date;
        private String is_read;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getIs_vin() {
            return is_vin;
        }

        public String getVin() {
            return vin;
        }

        public String getLicenseNO() {
            return licenseNO;
        }

        public String getClaim_count() {
            return claim_count;
        }

        public String getPrice() {
            return price;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public String getEngine_no() {
            return engine_no;
        }

        public String getInsurance_name() {
            return insurance_name;
        }

        public String getPolicy_term() {
            return policy_term;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
