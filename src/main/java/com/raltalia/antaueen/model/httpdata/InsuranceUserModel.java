/*
 * Describes the order shown before paying for an insurance report: data gives the brand (image,
 * name, model), VIN, price, preferential price, user balance and dealer flags, and vin_msg gives
 * an optional VIN warning. It has no setters, unlike BuyRecordDataModel, which plays the same role
 * for maintenance reports.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * Config.INSURANCE_USER_BALANCE: the order shown before paying for an insurance report.
 */
public class InsuranceUserModel {

    private DataBean data;
    private VinMsgBean vin_msg;

    public DataBean getData() {
        return data;
    }

    public VinMsgBean getVin_msg() {
        return vin_msg;
    }

    public static class DataBean {

        /**
         * Null when absent; read the image and names only after a null check.
         */
        private BrandBean brand;
        private String vin;
        /**
         * insurance_price and preferential_price are ints, so a missing key reads as 0 and
         * fractions cannot be held.
         */
        private int insurance_price;
        private String user_money;          //"-1" 表示余额不足
        private String is_new_cardealer;    //"1" 新车商
        private int preferential_price;
        private String dealer_type;         //"1" 经销商

        public BrandBean getBrand() {
            return brand;
        }

        public String getVin() {
            return vin;
        }

        public int getInsurance_price() {
            return insurance_price;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getIs_new_cardealer() {
            return is_new_cardealer;
        }

        public int getPreferential_price() {
            return preferential_price;
        }

        public String getDealer_type() {
            return dealer_type;
        }

        public static class BrandBean {

            private String image;
            private String name;
            private String model_name;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getModel_name() {
                return model_name;
            }
        }
    }

    /**
     * status 1 carries a warning about this VIN in msg.
     */
    public static class VinMsgBean {

        /**
         * Defaults to 0 when absent, so only an explicit 1 selects the warning case.
         */
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
