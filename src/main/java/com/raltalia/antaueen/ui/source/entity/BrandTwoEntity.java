/*
 * Model of the series list response for one brand: each SeriesListBean carries the id and name
 * that SeriesPopListAdapter shows and reports on a tap.
 */
package com.raltalia.antaueen.ui.source.entity;

import java.io.Serializable;
import java.util.List;

/**
 * CarPriceJZG/series: {status: 1, series_list: [series of one brand]}.
 */
public class BrandTwoEntity implements Serializable {

    /**
     * Stays null when the response has no series_list; SeriesPopListAdapter counts a null list as
     * empty.
     */
    private List<SeriesListBean> series_list;

    public List<SeriesListBean> getSeries_list() {
        return series_list;
    }

    /**
     * Passed as extra "brand_series_model".
     */
    public static class SeriesListBean implements Serializable {

        private String series_id;
        private String series_name;

        public String getSeries_id() {
            return series_id;
        }

        public String getSeries_name() {
            return series_name;
        }
    }
}
