/*
 * Holds two summaries under data: act, with the newest promotion's title and start time, and msg,
 * with the newest system message, its time and an unread count.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * Config.APP_MESSAGE: the latest promotion and the latest system message with the unread count.
 */
public class AppMessageModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * act or msg is null when its key is absent, so check each before use.
         */
        private ActBean act;
        private MsgBean msg;

        public ActBean getAct() {
            return act;
        }

        public MsgBean getMsg() {
            return msg;
        }

        public static class ActBean {

            private String title;
            private String stime;

            public String getTitle() {
                return title;
            }

            public String getStime() {
                return stime;
            }
        }

        public static class MsgBean {

            private String message;
            private String time;
            /**
             * An int, so a missing no_read key reads as 0, the same as nothing unread; 3 means
             * three unread messages.
             */
            private int no_read;

            public String getMessage() {
                return message;
            }

            public String getTime() {
                return time;
            }

            public int getNo_read() {
                return no_read;
            }
        }
    }
}
