/*
 * Declares requests for city and brand selection lists, brand levels keyed by a parent id, and
 * onDestory.
 */
package com.raltalia.antaueen.Presenter;

/**
 * 功能描述：公用模块P层接口
 */

public interface CommonPresenter {
    void onDestory();
    void reqCitySelectList();

    void reqBrandSelectList();

    void reqBrandTwoLevelList(String pid);

    void reqBrandThreeLevelList(String pid);
}
