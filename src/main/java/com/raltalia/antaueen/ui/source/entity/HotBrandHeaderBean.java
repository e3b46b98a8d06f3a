package com.raltalia.antaueen.ui.source.entity;

import java.util.List;

/**
 * Header row of the hot brands in BrandSelectActivity: a header like AllBrandHeaderBean that holds the hot brands.
 */
public class HotBrandHeaderBean extends AllBrandHeaderBean {
    private List<BrandEntity.BrandListBean> hotBrandList;

    public HotBrandHeaderBean(List<BrandEntity.BrandListBean> hotBrandList, String suspensionTag, String indexBarTag) {
        super(suspensionTag, indexBarTag);
        this.hotBrandList = hotBrandList;
    }

    public List<BrandEntity.BrandListBean> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<BrandEntity.BrandListBean> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }
}
