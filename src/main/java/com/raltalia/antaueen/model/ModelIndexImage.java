/*
 * Parses JSON into a status string and a list of image strings via objectFromData.
 */
package com.raltalia.antaueen.model;

import com.google.gson.Gson;

import java.util.List;

public class ModelIndexImage {

    /**
     * status : 2
     */

    private String status;
    private List<String> index_image;

    /**
     * Gson fills fields by name, so a key missing from the JSON leaves that field null.
     */
    public static ModelIndexImage objectFromData(String str) {

        return new Gson().fromJson(str, ModelIndexImage.class);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIndex_image(List<String> index_image) {
        this.index_image = index_image;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getIndex_image() {
        return index_image;
    }
}
