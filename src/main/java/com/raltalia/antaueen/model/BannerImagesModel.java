package com.raltalia.antaueen.model;

/**
 * One entry of the home banner list ("banner" array of Config.BannerImage).
 */
public class BannerImagesModel {

    private String title;
    private String picUrl;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }
}
