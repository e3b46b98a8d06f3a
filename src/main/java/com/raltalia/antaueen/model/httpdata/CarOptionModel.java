/*
 * Models one page of cars: paginator.length is the count for this page and data is the list, each
 * car giving id, token, cover image, record flag, seller type, registration date, brand through
 * model, location, mileage, timestamps and price. Both nested beans are Serializable, so a single
 * car can be passed whole, while the outer page class is not.
 */
package com.raltalia.antaueen.model.httpdata;

import java.io.Serializable;
import java.util.List;

/**
 * A page of cars from car/query (car source list, my cars, favourites):
 * {success, paginator: {length}, data: [cars]}.
 */
public class CarOptionModel {

    private PaginatorBean paginator;
    /**
     * length and data come separately from the response, so index by data.size(), and check data
     * for null first.
     */
    private List<DataBean> data;

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PaginatorBean implements Serializable {

        private int length;     //本页条数

        public int getLength() {
            return length;
        }
    }

    public static class DataBean implements Serializable {

        /**
         * An int, unlike most ids in these models, which are strings; token is the other per-car
         * key.
         */
        private int id;
        private String token;
        private String cover_pic_url;
        private int record;             //1 有4S记录
        private String type;            //认证 / 车商 / 个人
        private String on_time;         //上牌时间
        private String series;
        private String brand;
        private String vehicle;
        private String model;
        private String position;        //省份
        private String city;
        /**
         * In units of ten thousand km, so 3.5 means 35,000 km.
         */
        private double kilometers;      //万公里
        private String gmtCreateStr;
        private String gmtModifiedStr;
        /**
         * In units of ten thousand yuan, so 12.8 means 128,000 yuan.
         */
        private double presell;         //万元

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getCover_pic_url() {
            return cover_pic_url;
        }

        public int getRecord() {
            return record;
        }

        public String getType() {
            return type;
        }

        public String getOn_time() {
            return on_time;
        }

        public String getSeries() {
            return series;
        }

        public String getBrand() {
            return brand;
        }

        public String getVehicle() {
            return vehicle;
        }

        public String getModel() {
            return model;
        }

        public String getPosition() {
            return position;
        }

        public String getCity() {
            return city;
        }

        public double getKilometers() {
            return kilometers;
        }

        public String getGmtCreateStr() {
            return gmtCreateStr;
        }

        public String getGmtModifiedStr() {
            return gmtModifiedStr;
        }

        public double getPresell() {
            return presell;
        }
    }
}
