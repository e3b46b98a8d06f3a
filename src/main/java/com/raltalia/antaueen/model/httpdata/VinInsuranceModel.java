/*
 * Holds an insurance claim report for one VIN, nested as the response is: base vehicle info,
 * summary counts with money totals, a list of single claim records, and a statement text. One
 * MoneyBean type serves the renew, repair and claim totals, and every amount is a String, so
 * callers format or parse it themselves.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * newInsurance/getReport: {success, data: {insurance claim report of one VIN}}.
 */
public class VinInsuranceModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BaseInfoBean baseInfo;
        private InsuranceInfoBean insuranceInfo;
        private List<CarClaimRecordsBean> carClaimRecords;
        private String statement;

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public InsuranceInfoBean getInsuranceInfo() {
            return insuranceInfo;
        }

        public List<CarClaimRecordsBean> getCarClaimRecords() {
            return carClaimRecords;
        }

        public String getStatement() {
            return statement;
        }

        public static class BaseInfoBean {

            private String vin;
            private String vehicleModel;
            private String iamgeURL;

            public String getVin() {
                return vin;
            }

            public String getVehicleModel() {
                return vehicleModel;
            }

            public String getIamgeURL() {
                return iamgeURL;
            }
        }

        public static class InsuranceInfoBean {

            /**
             * Counts are ints, but the matching totals are MoneyBean strings, so a claimCount of 3
             * and a claimMoney amount of "1200.50" are read and handled in different ways.
             */
            private int claimCount;
            private int renewCount;
            private int repairCount;
            private MoneyBean renewMoney;
            private MoneyBean repairMoney;
            private MoneyBean claimMoney;

            public int getClaimCount() {
                return claimCount;
            }

            public int getRenewCount() {
                return renewCount;
            }

            public int getRepairCount() {
                return repairCount;
            }

            public MoneyBean getRenewMoney() {
                return renewMoney;
            }

            public MoneyBean getRepairMoney() {
                return repairMoney;
            }

            public MoneyBean getClaimMoney() {
                return claimMoney;
            }
        }

        /**
         * Wraps one amount string; while renewMoney, repairMoney or claimMoney is unset it is
         * null, so a chained call such as getClaimMoney().getAmount() needs a null check first.
         */
        public static class MoneyBean {

            private String amount;

            public String getAmount() {
                return amount;
            }
        }

        /**
         * One claim: when the damage happened, the amount paid and the details text, each kept as
         * the String received.
         */
        public static class CarClaimRecordsBean {

            private String dangerTime;
            private String amount;
            private String claimDetails;

            public String getDangerTime() {
                return dangerTime;
            }

            public String getAmount() {
                return amount;
            }

            public String getClaimDetails() {
                return claimDetails;
            }
        }
    }
}
