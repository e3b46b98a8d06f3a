/*
 * Holds the system message list response as a list of message beans. Each bean is read-only except
 * for is_read, whose setter lets the client mark a message read locally without building a new
 * bean.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.SERVER_MESSAGE: {code: "200", data: [system messages]}.
 */
public class ServerMessageModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String message;
        private String datetime;
        private String type;        //"1" 公共消息, 不可删除
        private String is_read;     //"0" / "1"
        private int kind;           //1/2 车辆, 3 车商信息, 4 认证, 5 反馈, 6 车源详情
        private String token;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getType() {
            return type;
        }

        public String getIs_read() {
            return is_read;
        }

        /**
         * The only setter in the bean; it changes just this in-memory copy, and nothing here sends
         * the change anywhere.
         */
        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public int getKind() {
            return kind;
        }

        public String getToken() {
            return token;
        }
    }
}
