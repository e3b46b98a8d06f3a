/*
 * Holds one series record as four strings with getters and setters, and is Serializable so
 * instances can be written out whole.
 */
package com.raltalia.antaueen.model;

import java.io.Serializable;

public class SeriesListMedel implements Serializable {

    /**
     * series_id : 3258
     * series_name : 众泰T800
     * series_group_name : T800
     * update_time : 3
     */

    private String series_id;
    private String series_name;
    private String series_group_name;
    /**
     * update_time is text such as 3 in the sample; ordering records by it needs Integer.parseInt,
     * since string order puts 10 before 3.
     */
    private String update_time;

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setSeries_group_name(String series_group_name) {
        this.series_group_name = series_group_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getSeries_group_name() {
        return series_group_name;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
