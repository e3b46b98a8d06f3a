/*
 * Index-list header item that carries a list of recently searched cities. Its suspension tag is
 * used both as the floating header text and as the index target, and it skips pinyin conversion.
 */
package com.raltalia.antaueen.ui.common.adapter;

import com.raltalia.antaueen.ui.common.entity.CityBean;
import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 历史搜索的城市header
 */

public class HistoryHeaderBean extends BaseIndexPinyinBean {
    private List<CityBean.CityListBean> historyCityList;
    private String suspensionTag;

    public HistoryHeaderBean(List<CityBean.CityListBean> historyCityList,String suspensionTag) {
        this.historyCityList = historyCityList;
        this.suspensionTag = suspensionTag;
    }

    public HistoryHeaderBean() {

    }

    public List<CityBean.CityListBean> getHistoryCityList() {
        return historyCityList;
    }

    public void setHistoryCityList(List<CityBean.CityListBean> historyCityList) {
        this.historyCityList = historyCityList;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    public void setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
    }

    /**
     * Returning false means the value from getTarget is used as it is and is not converted to
     * pinyin.
     */
    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    /**
     * Returns the same value as getSuspensionTag, so the header is indexed under its own tag.
     */
    @Override
    public String getTarget() {
        return suspensionTag;
    }
}
