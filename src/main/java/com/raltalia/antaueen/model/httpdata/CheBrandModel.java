/*
 * Holds one brand as five strings and is Serializable; it can be built empty or with only a brand
 * name.
 */
package com.raltalia.antaueen.model.httpdata;

import java.io.Serializable;

public class CheBrandModel implements Serializable{

    /**
     * brand_id : 788
     * brand_name : 宝马
     * initial : b
     * update_time : 2
     * image : wqwqwq
     */

    private String brand_id;
    private String brand_name;
    private String initial;
    private String update_time;
    private String image;

    /**
     * Sets brand_name only; brand_id, initial, update_time and image stay null, so code reading
     * those fields from such an instance gets null.
     */
    public CheBrandModel(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * Needed because declaring the one-argument constructor removes Java's implicit no-argument
     * one, and creation with no arguments would then fail to compile.
     */
    public CheBrandModel() {
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getInitial() {
        return initial;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getImage() {
        return image;
    }
}
