/*
 * Holds one city and its province as five strings, ids included, with plain getters and setters.
 */
package com.raltalia.antaueen.model.httpdata;

public class CityModel {

    /**
     * city_id : 104
     * city_name : 石家庄市
     * initial : S
     * prov_id : 11
     * prov_name : 河北
     */

    private String city_id;
    private String city_name;
    /**
     * initial is upper case S in the sample, so case-sensitive equals treats S and s as different.
     */
    private String initial;
    /**
     * prov_id is a string such as 11, so comparing it with a numeric id needs Integer.parseInt,
     * and as text 11 sorts before 9.
     */
    private String prov_id;
    private String prov_name;

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setProv_id(String prov_id) {
        this.prov_id = prov_id;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getInitial() {
        return initial;
    }

    public String getProv_id() {
        return prov_id;
    }

    public String getProv_name() {
        return prov_name;
    }
}
