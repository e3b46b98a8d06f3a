/*
 * Holds one province name for the province column of the city picker; the name is fixed at
 * construction.
 */
package com.raltalia.antaueen.ui.common.entity;

/**
 * 城市选择的省份一栏（由城市列表的 prov_name 得到）
 */
public class ProvinceBean {
    private String provinceName;

    public ProvinceBean(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
