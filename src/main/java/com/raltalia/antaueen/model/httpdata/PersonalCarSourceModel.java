/*
 * Mirrors a reply shaped as {success, data: {up_count, down_count, collected_count, sign_in,
 * sign_day}}, with plain getters and setters and no logic of its own.
 */
package com.raltalia.antaueen.model.httpdata;

public class PersonalCarSourceModel {

    /**
     * success : true
     */

    private boolean success;
    /**
     * Stays null until it is set or filled, so callers of getData can receive null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns false unless success was set to true, since a boolean field defaults to false.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Holds five int counters; any counter that is never set stays 0, so a missing value cannot be
     * told apart from a real 0.
     */
    public static class DataBean {

        private int up_count;
        private int down_count;
        private int collected_count;
        private int sign_in;
        private int sign_day;

        public int getUp_count() {
            return up_count;
        }

        public void setUp_count(int up_count) {
            this.up_count = up_count;
        }

        public int getDown_count() {
            return down_count;
        }

        public void setDown_count(int down_count) {
            this.down_count = down_count;
        }

        public int getCollected_count() {
            return collected_count;
        }

        public void setCollected_count(int collected_count) {
            this.collected_count = collected_count;
        }

        public int getSign_in() {
            return sign_in;
        }

        public void setSign_in(int sign_in) {
            this.sign_in = sign_in;
        }

        public int getSign_day() {
            return sign_day;
        }

        public void setSign_day(int sign_day) {
            this.sign_day = sign_day;
        }
    }
}
