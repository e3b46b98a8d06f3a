/*
 * Reads the user's nickname and user id from data; both are strings, and data is null when absent,
 * so check it before calling getNickName.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * pay/query: {success, data: {nickName, u_id}}.
 */
public class NicknameModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickName;
        private String u_id;

        public String getNickName() {
            return nickName;
        }

        public String getU_id() {
            return u_id;
        }
    }
}
