/*
 * Holds the list of app promotions, each with a title, image path, start and end times, status,
 * type and link URL, all as strings.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.APP_ACTIVITY: {code: 200, data: [promotions]}.
 */
public class AppActivityModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * A relative path, so a base URL has to be put in front before loading it.
         */
        private String img;     //path under the upload directory
        /**
         * stime and etime bound the promotion but stay raw strings; nothing here parses them.
         */
        private String stime;
        private String etime;
        /**
         * Compare as text, e.g. "1".equals(getStatus()); it is not an int.
         */
        private String status;  //"0" / "1"
        private String type;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
