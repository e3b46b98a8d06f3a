/*
 * Fixed header row for the index bar: it gives its suspension tag and index-bar tag as given
 * instead of computing them from pinyin.
 */
package com.raltalia.antaueen.ui.source.entity;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Header row "全部品牌" in BrandSelectActivity.
 */
public class AllBrandHeaderBean extends BaseIndexPinyinBean {
    private String suspensionTag;

    public AllBrandHeaderBean(String suspensionTag, String indexBarTag) {
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag); //给indexbar使用
    }

    @Override
    public boolean isNeedToPinyin() {
        // False with a null target, so no pinyin is computed for this row; the index-bar tag set
        // in the constructor is used as is.
        return false;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
