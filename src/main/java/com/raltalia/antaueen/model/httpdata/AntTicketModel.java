/*
 * Wraps a response made of a success flag and a list of DataBean records, each a flat set of int
 * fields plus two strings, phone and ruleTitle.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

public class AntTicketModel {

    /**
     * success : true
     */

    private boolean success;
    /**
     * data stays null until set, so a response that carries no list yields null from getData
     * rather than an empty list; check before iterating.
     */
    private List<DataBean> data;

    /**
     * success is a primitive boolean, so it reads false until set; an unset flag and an explicit
     * false look the same.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested so it can be created without an AntTicketModel instance; every numeric field
     * is a primitive int that reads 0 when never set.
     */
    public static class DataBean {
        /**
         * id : 1
         * queryId : 1
         * ruleId : 1
         * ruleLongtime : 180
         * ruleMoney : 100
         * ruleStatus : 1
         * ruleTitle : 标题1
         * used : 1
         * usedTime : 12377880
         * userId : 1
         */

        private int atime;
        /**
         * atime and etime are missing from the sample, so they hold 0 unless setAtime or setEtime
         * is called.
         */
        private int etime;
        private int id;
        private String phone;
        private int queryId;
        private int ruleId;
        private int ruleLongtime;
        /**
         * ruleMoney is an int, 100 in the sample, so it holds whole numbers only.
         */
        private int ruleMoney;
        private int ruleStatus;
        private String ruleTitle;
        private int used;
        /**
         * int caps values at 2147483647; usedTime is 12377880 in the sample, well inside that
         * range, but larger time values would not fit.
         */
        private int usedTime;
        private int userId;

        public int getAtime() {
            return atime;
        }

        public void setAtime(int atime) {
            this.atime = atime;
        }

        public int getEtime() {
            return etime;
        }

        public void setEtime(int etime) {
            this.etime = etime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getQueryId() {
            return queryId;
        }

        public void setQueryId(int queryId) {
            this.queryId = queryId;
        }

        public int getRuleId() {
            return ruleId;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public int getRuleLongtime() {
            return ruleLongtime;
        }

        public void setRuleLongtime(int ruleLongtime) {
            this.ruleLongtime = ruleLongtime;
        }

        public int getRuleMoney() {
            return ruleMoney;
        }

        public void setRuleMoney(int ruleMoney) {
            this.ruleMoney = ruleMoney;
        }

        public int getRuleStatus() {
            return ruleStatus;
        }

        public void setRuleStatus(int ruleStatus) {
            this.ruleStatus = ruleStatus;
        }

        public String getRuleTitle() {
            return ruleTitle;
        }

        public void setRuleTitle(String ruleTitle) {
            this.ruleTitle = ruleTitle;
        }

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }

        public int getUsedTime() {
            return usedTime;
        }

        public void setUsedTime(int usedTime) {
            this.usedTime = usedTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
