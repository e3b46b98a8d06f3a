/*
 * Models the query details shown when a maintenance query failed, was rejected or returned
 * nothing: brand, reject and fail reasons, image URL, price, partner and engine flags, engine
 * number, remark and text flag. ListBean is Serializable while the outer class is not, so pass
 * getList(), not the wrapper, as the extra.
 */
package com.raltalia.antaueen.model.httpdata;

import java.io.Serializable;

/**
 * Config.Search_detail_v4 for a failed, rejected or empty query: {status: 1, list: {query}}.
 */
public class RecordAuditModel {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * Passed as extra "audit_mode" to ChangeInquiryActivity, which re-submits the query.
     */
    public static class ListBean implements Serializable {

        private String brand_name;
        /**
         * Either reason may be null, depending on which outcome the query had.
         */
        private String reject_info;
        private String fail_info;
        private String img_url;
        private String brand_id;
        private String query_price;
        /**
         * For "2", the VIN is what follows the first 8 characters of img_url, i.e.
         * img_url.substring(8).
         */
        private String is_partner;  //"2" VIN 查询 (img_url 为 8 位前缀 + VIN)
        private String is_engine;   //"1" 需要发动机号
        private String engine_num;
        private String remark;
        private String is_text;

        public String getBrand_name() {
            return brand_name;
        }

        public String getReject_info() {
            return reject_info;
        }

        public String getFail_info() {
            return fail_info;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getQuery_price() {
            return query_price;
        }

        public String getIs_partner() {
            return is_partner;
        }

        public String getIs_engine() {
            return is_engine;
        }

        public String getEngine_num() {
            return engine_num;
        }

        public String getRemark() {
            return remark;
        }

        public String getIs_text() {
            return is_text;
        }
    }
}
