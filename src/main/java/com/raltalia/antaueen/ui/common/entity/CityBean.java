/*
 * Holds the parsed city list response, whose entries feed a letter-indexed city picker through the
 * pinyin index base class.
 */
package com.raltalia.antaueen.ui.common.entity;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Config.Provinced（城市列表）：{status: 1, data: [{city_id, city_name, initial, prov_id, prov_name}]}
 */
public class CityBean {

    private List<CityListBean> data;

    public List<CityListBean> getData() {
        return data;
    }

    /** 一个城市，按首字母 initial 索引 */
    public static class CityListBean extends BaseIndexPinyinBean {
        private String city_id;
        private String city_name;
        private String initial;
        private String prov_name;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getProv_name() {
            return prov_name;
        }

        /**
         * Returns the server-supplied initial rather than the city name, so the index letter comes
         * straight from the response.
         */
        @Override
        public String getTarget() {
            return initial;
        }
    }
}
