/*
 * Plain data holder that carries a list of city entries from CityBean through its constructor or
 * setter; the list is stored and returned exactly as given.
 */
package com.raltalia.antaueen.ui.common.entity;

import java.util.List;

public class HotCityEntity {

    private List<CityBean.CityListBean> cityListBeen;

    public HotCityEntity(List<CityBean.CityListBean> cityListBeen) {
        this.cityListBeen = cityListBeen;
    }

    public HotCityEntity() {
    }

    public List<CityBean.CityListBean> getCityListBeen() {
        return cityListBeen;
    }

    public void setCityListBeen(List<CityBean.CityListBean> cityListBeen) {
        this.cityListBeen = cityListBeen;
    }
}
