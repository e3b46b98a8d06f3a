package com.raltalia.antaueen.ui.source.entity;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Header row of the hot brands in BrandSelectActivity.
 */
public class HotBrandHeaderBean extends BaseIndexPinyinBean {
    private List<BrandEntity.BrandListBean> hotBrandList;
    private String suspensionTag;

    public HotBrandHeaderBean(List<BrandEntity.BrandListBean> hotBrandList, String suspensionTag, String indexBarTag) {
        this.hotBrandList = hotBrandList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag); //给indexbar使用
    }

    public List<BrandEntity.BrandListBean> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<BrandEntity.BrandListBean> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    @Override
    public boolean isNeedToPinyin() {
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
