/*
 * Holds the profile response: one data bean with avatar, nickname, phone, and the account's dealer
 * verification and main or sub-account state. All status fields are Strings, so callers compare
 * them as text, for example "-1".equals(getCardealer()) for a review in progress, not as numbers.
 */
package com.raltalia.antaueen.model.httpdata;

/**
 * Config.ShowProfile: {code: 1, data: {profile}}.
 */
public class UserDetailInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String avatar_native;
        private String nickname;
        private String phone;
        private String cardealer;           //"0" 未认证, "1" 已认证, "-1" 审核中, "-2" 未通过
        private String pid;                 //"0" 主账号
        private String is_new_cardealer;    //"1" 新车商

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_native() {
            return avatar_native;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getCardealer() {
            return cardealer;
        }

        public String getPid() {
            return pid;
        }

        public String getIs_new_cardealer() {
            return is_new_cardealer;
        }
    }
}
