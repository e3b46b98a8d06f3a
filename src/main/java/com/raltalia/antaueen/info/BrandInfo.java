/*
 * Plain mutable holder of nine string fields, each with a getter and a setter that simply assigns.
 * NewInsuranceBrandImpl fills only brand_name, brand_code and letter, from the server's name, m
 * and initial keys, and leaves the other six null for insurer rows. It sorts the list with
 * PinyinComparator and reads back the name and code when a row is picked.
 */
package com.raltalia.antaueen.info;

/**
 * A brand of the old brand pickers; letter is its index letter for SideBar.
 */
public class BrandInfo {

    /**
     * For insurer rows this holds the server's m value, which is copied into
     * InsuranceCompanyModel.setM when the row is selected.
     */
    private String brand_code;
    private String brand_name;
    private String url;
    private String brand_price;
    private String brand_status;
    private String brand_hint;
    private String is_Engine;
    private String brandImage;
    /**
     * Set from the server's initial value; it is not computed here from brand_name.
     */
    private String letter;

    public String getBrand_code() {
        return brand_code;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrand_price() {
        return brand_price;
    }

    public void setBrand_price(String brand_price) {
        this.brand_price = brand_price;
    }

    public String getBrand_status() {
        return brand_status;
    }

    public void setBrand_status(String brand_status) {
        this.brand_status = brand_status;
    }

    public String getBrand_hint() {
        return brand_hint;
    }

    public void setBrand_hint(String brand_hint) {
        this.brand_hint = brand_hint;
    }

    public String getIs_Engine() {
        return is_Engine;
    }

    public void setIs_Engine(String is_Engine) {
        this.is_Engine = is_Engine;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
