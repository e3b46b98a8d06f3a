/*
 * Holds a dealer's name, area and a list of image URLs under data.
 */
package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * Config.CAR_DEARLER_INFO: {code: 200, data: {dealer_name, dealer_area, dealer_img: [urls]}}.
 */
public class DealerInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String dealer_name;
        private String dealer_area;
        /**
         * Null when the key is absent and possibly empty, so check both before showing the first
         * image.
         */
        private List<String> dealer_img;

        public String getDealer_name() {
            return dealer_name;
        }

        public String getDealer_area() {
            return dealer_area;
        }

        public List<String> getDealer_img() {
            return dealer_img;
        }
    }
}
