/*
 * Lists the user's feedback, each entry pairing the submitted content and time with the reply and
 * its time, plus the attached images.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.MY_FEEDBACK_LIST: {code: 200, data: [feedback with its answer]}.
 */
public class FeedbackListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String time;
        /**
         * Split on "," to get each URL, e.g. "a.jpg,b.jpg" gives two; note that "".split(",")
         * gives one empty element, not zero.
         */
        private String img;         //图片地址, 以逗号分隔
        private String answer;
        private String answer_time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnswer_time() {
            return answer_time;
        }
    }
}
