/*
 * Holds one banner item as five cheyuan_ strings with plain accessors and no parsing.
 */
package com.raltalia.antaueen.model.httpdata;

public class CarOptionBannerItem {

    /**
     * cheyuan_url :
     * cheyuan_picUrl :
     * cheyuan_type : 1
     * cheyuan_size : 750x100
     */

    private String cheyuan_title;
    /**
     * cheyuan_title is absent from the sample and cheyuan_url and cheyuan_picUrl are blank there,
     * so callers must accept null or empty text.
     */
    private String cheyuan_url;
    private String cheyuan_picUrl;
    private String cheyuan_type;
    /**
     * cheyuan_size packs two numbers in one string, 750x100 in the sample; getting 750 and 100
     * means splitting at the x and parsing each part.
     */
    private String cheyuan_size;

    public String getCheyuan_title() {
        return cheyuan_title;
    }

    public void setCheyuan_title(String cheyuan_title) {
        this.cheyuan_title = cheyuan_title;
    }

    public String getCheyuan_url() {
        return cheyuan_url;
    }

    public void setCheyuan_url(String cheyuan_url) {
        this.cheyuan_url = cheyuan_url;
    }

    public String getCheyuan_picUrl() {
        return cheyuan_picUrl;
    }

    public void setCheyuan_picUrl(String cheyuan_picUrl) {
        this.cheyuan_picUrl = cheyuan_picUrl;
    }

    public String getCheyuan_type() {
        return cheyuan_type;
    }

    public void setCheyuan_type(String cheyuan_type) {
        this.cheyuan_type = cheyuan_type;
    }

    public String getCheyuan_size() {
        return cheyuan_size;
    }

    public void setCheyuan_size(String cheyuan_size) {
        this.cheyuan_size = cheyuan_size;
    }
}
