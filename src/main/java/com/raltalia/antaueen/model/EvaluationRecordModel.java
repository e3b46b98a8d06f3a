/*
 * Holds one saved valuation as read-only strings: model name, time, province name, registration
 * date, mileage and image. There are only getters, so its values come from whatever fills the
 * fields when it is created or deserialized, and Serializable lets standard Java serialization
 * carry a record whole.
 */
package com.raltalia.antaueen.model;

import java.io.Serializable;

/**
 * One saved valuation of the old valuation record list.
 */
public class EvaluationRecordModel implements Serializable {

    private String id;
    private String model_name;
    private String time;
    private String prov_name;
    private String reg_date;
    private String mile;
    private String image;

    public String getId() {
        return id;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getTime() {
        return time;
    }

    public String getProv_name() {
        return prov_name;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getMile() {
        return mile;
    }

    public String getImage() {
        return image;
    }
}
