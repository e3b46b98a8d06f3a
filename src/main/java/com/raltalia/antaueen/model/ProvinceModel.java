/*
 * Models a province with its list of cities as two Serializable levels, so one province and all
 * its cities can be written out together; field names copy the capitalised sample keys.
 */
package com.raltalia.antaueen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a province also serializes its Cities list, which works only because CitiesEntity is
 * Serializable too.
 */
public class ProvinceModel implements Serializable{


    /**
     * ProvinceID : 1
     * ProvinceName : 北京市
     * ProvincePrefix : 京
     * Cities : [{"CityID":1,"CityName":"北京市","Name":"BJ01","CarNumberPrefix":"京A","CarCodeLen":5,"CarEngineLen":6,"CarOwnerLen":0,"ProxyEnable":0}]
     */

    private int ProvinceID;
    private String ProvinceName;
    private String ProvincePrefix;
    /**
     * Cities stays null until setCities runs; getCities returns the stored list itself, so changes
     * made through it alter this province.
     */
    private List<CitiesEntity> Cities;

    public void setProvinceID(int ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public void setProvincePrefix(String ProvincePrefix) {
        this.ProvincePrefix = ProvincePrefix;
    }

    public void setCities(List<CitiesEntity> Cities) {
        this.Cities = Cities;
    }

    /**
     * ProvinceID is an int, so an unset value reads 0 and cannot be told apart from a real 0.
     */
    public int getProvinceID() {
        return ProvinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getProvincePrefix() {
        return ProvincePrefix;
    }

    public List<CitiesEntity> getCities() {
        return Cities;
    }

    /**
     * Static nested, so it carries no hidden reference to a ProvinceModel and can be created and
     * serialized on its own.
     */
    public static class CitiesEntity implements Serializable{
        /**
         * CityID : 1
         * CityName : 北京市
         * Name : BJ01
         * CarNumberPrefix : 京A
         * CarCodeLen : 5
         * CarEngineLen : 6
         * CarOwnerLen : 0
         * ProxyEnable : 0
         */

        private int CityID;
        private String CityName;
        private String Name;
        /**
         * In the sample, CarNumberPrefix starts with the parent's ProvincePrefix, but no code here
         * keeps the two in step.
         */
        private String CarNumberPrefix;
        /**
         * CarCodeLen, CarEngineLen and CarOwnerLen are ints such as 5, 6 and 0 in the sample; as
         * primitives they default to 0 when never set.
         */
        private int CarCodeLen;
        private int CarEngineLen;
        private int CarOwnerLen;
        private int ProxyEnable;

        public void setCityID(int CityID) {
            this.CityID = CityID;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setCarNumberPrefix(String CarNumberPrefix) {
            this.CarNumberPrefix = CarNumberPrefix;
        }

        public void setCarCodeLen(int CarCodeLen) {
            this.CarCodeLen = CarCodeLen;
        }

        public void setCarEngineLen(int CarEngineLen) {
            this.CarEngineLen = CarEngineLen;
        }

        public void setCarOwnerLen(int CarOwnerLen) {
            this.CarOwnerLen = CarOwnerLen;
        }

        public void setProxyEnable(int ProxyEnable) {
            this.ProxyEnable = ProxyEnable;
        }

        public int getCityID() {
            return CityID;
        }

        public String getCityName() {
            return CityName;
        }

        public String getName() {
            return Name;
        }

        public String getCarNumberPrefix() {
            return CarNumberPrefix;
        }

        public int getCarCodeLen() {
            return CarCodeLen;
        }

        public int getCarEngineLen() {
            return CarEngineLen;
        }

        public int getCarOwnerLen() {
            return CarOwnerLen;
        }

        public int getProxyEnable() {
            return ProxyEnable;
        }
    }
}
