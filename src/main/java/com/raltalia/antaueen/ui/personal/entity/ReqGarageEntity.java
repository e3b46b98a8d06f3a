/*
 * Holds garage search criteria and turns them into a map of request parameters. The fixed keyword
 * and the status are put in the map on every call. Sort, brand and vehicle string are added only
 * when not blank, so a caller drops a criterion by setting it to null or empty.
 */
package com.raltalia.antaueen.ui.personal.entity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ReqGarageEntity {
    /**
     * 关键词搜
     */
    private final String specialWord = "user_id查找";
    /**
     * 状态
     */
    private String status = "3";
    /**
     *排序
     */
    private String sort="默认排序";

    /**
     * 品牌名
     */
    private String brand;
    /**
     * 二级车型字符串
     */
    private String vehicleStr;

    public ReqGarageEntity() {
    }

    /**
     * @param status 状态
     * @param sort 排序
     * @param brand 品牌名
     * @param vehicleStr 二级车型字符串
     */
    public ReqGarageEntity(String status, String sort, String brand, String vehicleStr) {
        this.status = status;
        this.sort = sort;
        this.brand = brand;
        this.vehicleStr = vehicleStr;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicleStr() {
        return vehicleStr;
    }

    public void setVehicleStr(String vehicleStr) {
        this.vehicleStr = vehicleStr;
    }

    /**
     * Builds a new HashMap on each call, so changing the returned map leaves this object
     * untouched. Example: with the default status and sort and only brand set, the map has four
     * entries: special_word, status, sort and brand.
     */
    public Map<String,String> getReqCollectionMap(){
        Map<String,String> reqMap=new HashMap<>();
        reqMap.put("special_word",specialWord);//关键词
        reqMap.put("status",status);//状态
        if (StringUtils.isNotBlank(sort)){//排序方式
            reqMap.put("sort",sort);
        }
        if (StringUtils.isNotBlank(brand)){//品牌
            reqMap.put("brand",brand);
        }
        if (StringUtils.isNotBlank(vehicleStr)){//车型
            reqMap.put("verhicle",vehicleStr);
        }
        return reqMap;
    }
}
