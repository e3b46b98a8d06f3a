/*
 * Models a full maintenance report. ListBean holds the vehicle header (brand, VIN, emissions,
 * first and last record time, highest mileage), the raw entries in query_text, a list of titled
 * checks in feature_list, and four named checks in FeatureBean. agreement and explain add free
 * text. InfoBean is shared by agreement and by each FeatureBean check, so changing it changes
 * both.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * A maintenance report (quick and pro): {insurance_status, list: {report}}.
 */
public class MaintenanceQuickRecordDetails {

    /**
     * An int, so a missing key reads as 0 and the insurance entry is then shown.
     */
    private int insurance_status;   //0: 显示查保险入口
    private ListBean list;

    public int getInsurance_status() {
        return insurance_status;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<QueryTextBean> query_text;     //原始记录
        private String brand_img_url;
        private String brand_name;
        private String vin_code;
        private String vin_details;
        private String emissions_standards;
        private String first_time;
        private String last_info_time;
        /**
         * Text, so parse it before comparing mileages, e.g. "85000" to 85000.
         */
        private String km_max;
        /**
         * Checks arrive in two shapes: this list, with title, status and detail, and FeatureBean's
         * four fixed slots, which hold info text only.
         */
        private List<FeatureListBean> feature_list;
        private InfoBean agreement;
        /**
         * Plain strings, null when the key is absent.
         */
        private List<String> explain;
        private FeatureBean feature;

        public List<QueryTextBean> getQuery_text() {
            return query_text;
        }

        public String getBrand_img_url() {
            return brand_img_url;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getVin_code() {
            return vin_code;
        }

        public String getVin_details() {
            return vin_details;
        }

        public String getEmissions_standards() {
            return emissions_standards;
        }

        public String getFirst_time() {
            return first_time;
        }

        public String getLast_info_time() {
            return last_info_time;
        }

        public String getKm_max() {
            return km_max;
        }

        public List<FeatureListBean> getFeature_list() {
            return feature_list;
        }

        public InfoBean getAgreement() {
            return agreement;
        }

        public List<String> getExplain() {
            return explain;
        }

        public FeatureBean getFeature() {
            return feature;
        }

        /**
         * One check of the report: title such as 里程 / 发动机, status "正常" or "异常", detail.
         */
        public static class FeatureListBean {

            private String title;
            private String status;
            private String detail;

            public String getTitle() {
                return title;
            }

            public String getStatus() {
                return status;
            }

            public String getDetail() {
                return detail;
            }
        }

        public static class FeatureBean {

            /**
             * Each slot is null when its key is absent, so getKilm().getInfo() can throw
             * NullPointerException.
             */
            private InfoBean kilm;
            private InfoBean engine;
            private InfoBean structure;
            private InfoBean safety_bag;

            public InfoBean getKilm() {
                return kilm;
            }

            public InfoBean getEngine() {
                return engine;
            }

            public InfoBean getStructure() {
                return structure;
            }

            public InfoBean getSafety_bag() {
                return safety_bag;
            }
        }

        public static class InfoBean {

            private String info;

            public String getInfo() {
                return info;
            }
        }

        /**
         * One maintenance entry. status 0 is abnormal, 1 normal.
         */
        public static class QueryTextBean {

            /**
             * An int, so a missing key reads as 0; by the class comment's rule, such an entry then
             * counts as abnormal.
             */
            private int status;
            private String date;
            /**
             * kilm and date stay the strings that were sent; nothing here parses them.
             */
            private String kilm;
            private String remark;
            private String detail;
            private String cailiao;
            private String other;
            // Image URLs. Raw, because callers cast it to ArrayList<String> and to ArrayList<ImgListBean>.
            private List imgList;

            public int getStatus() {
                return status;
            }

            public String getDate() {
                return date;
            }

            public String getKilm() {
                return kilm;
            }

            public String getRemark() {
                return remark;
            }

            public String getDetail() {
                return detail;
            }

            public String getCailiao() {
                return cailiao;
            }

            public String getOther() {
                return other;
            }

            /**
             * The raw list leaves each element's type unchecked until a caller reads it, so a
             * wrong cast fails only then, with ClassCastException.
             */
            public List getImgList() {
                return imgList;
            }

            public static class ImgListBean {
            }
        }
    }
}
