/*
 * Holds the successful login response: a top-level key next to a data bean with the user's id,
 * pid, sub-account type and phone. There are only getters, so the values are read after the
 * response has been parsed.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * Config.VERIFY_LOGIN on status 1: {key, data: {id, pid, type, phone}}.
 */
public class UserLoginModel {

    private String key;
    private DataBean data;

    public String getKey() {
        return key;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String pid;     //"0" 主账号
        private String type;    //子账号类型, "2" 受限
        private String phone;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getType() {
            return type;
        }

        public String getPhone() {
            return phone;
        }
    }
}
