/*
 * Gson-style model of the brand list response, with separate hot and full lists of BrandListBean.
 * Each brand supplies its initial as the index target, so the pinyin index bar groups brands by
 * that letter. The types are Serializable so a chosen brand can travel in an intent extra.
 */
package com.raltalia.antaueen.ui.source.entity;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * Config.SEARCH_BRAND_MODEL: {status: 1, hot_list: [brands], brand_list: [brands]}.
 */
public class BrandEntity implements Serializable {

    private List<BrandListBean> hot_list;
    private List<BrandListBean> brand_list;

    public List<BrandListBean> getHot_list() {
        return hot_list;
    }

    public List<BrandListBean> getBrand_list() {
        return brand_list;
    }

    /**
     * A brand, indexed by its initial letter. Passed as extra "brand_model".
     */
    public static class BrandListBean extends BaseIndexPinyinBean implements Serializable {

        private String brand_id;
        private String brand_name;
        private String image;
        /**
         * getTarget returns this letter as is, so the grouping depends on the server sending it.
         */
        private String initial;     //品牌首字母, 如 "b"

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getImage() {
            return image;
        }

        /**
         * Returns the initial instead of the brand name, so the index groups by the given letter,
         * not by the name's pinyin.
         */
        @Override
        public String getTarget() {
            return initial;
        }
    }
}
