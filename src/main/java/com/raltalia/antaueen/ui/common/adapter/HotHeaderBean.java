/*
 * Index-list header item holding one HotCityEntity. It has a floating suspension tag, passes a
 * separate index bar tag to the base class and has no pinyin target.
 */
package com.raltalia.antaueen.ui.common.adapter;

import com.raltalia.antaueen.ui.common.entity.HotCityEntity;
import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

public class HotHeaderBean extends BaseIndexPinyinBean {
    private HotCityEntity cityEntity;//地点实体类
    private String suspensionTag;

    public HotHeaderBean(){

    }

    public HotHeaderBean(HotCityEntity cityEntity, String suspensionTag, String indexBarTag) {
        this.cityEntity = cityEntity;
        this.suspensionTag=suspensionTag;
        setBaseIndexTag(indexBarTag); //给indexbar使用
    }

    public HotCityEntity getHotLocationEntity() {
        return cityEntity;
    }

    /**
     * The setters return this so they can be chained after the no-argument constructor, which
     * leaves the entity and both tags unset.
     */
    public HotHeaderBean setHotLocationEntity(HotCityEntity cityList) {
        this.cityEntity = cityList;
        return this;
    }

    public HotHeaderBean setSuspensionTag(String suspensionTag){
        this.suspensionTag=suspensionTag;
        return this;
    }

    @Override
    public boolean isNeedToPinyin() {//是否需要转化成拼音，如果需要，会自动将target字段的内容进行转化
        return false;
    }

    @Override
    public String getTarget() {//需要转化成拼音的字段内容,如名字
        // A null target goes with isNeedToPinyin returning false, so nothing is converted.
        return null;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
