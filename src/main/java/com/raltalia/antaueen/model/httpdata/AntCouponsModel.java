/*
 * Splits the user's coupons into two lists of the same CouponBean shape, each coupon giving its
 * end time, amount, count and status as strings.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.MY_WALLRT_COUPON: the user's unused and used coupons.
 */
public class AntCouponsModel {

    /**
     * Either list is null when its key is missing, so guard before iterating.
     */
    private List<CouponBean> unused;
    private List<CouponBean> used;

    public List<CouponBean> getUnused() {
        return unused;
    }

    public List<CouponBean> getUsed() {
        return used;
    }

    public static class CouponBean {

        private String end_time;
        /**
         * Kept as text, so "50.00" must be parsed before comparing amounts.
         */
        private String money;   //如 "50.00"
        private String num;
        private String status;  //未使用 / 已使用 / 已过期

        public String getEnd_time() {
            return end_time;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }
    }
}
