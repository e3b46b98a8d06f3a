/*
 * Plain data holder for one city name as a string, set through the constructor or the setter and
 * read back unchanged.
 */
package com.raltalia.antaueen.ui.common.entity;

public class LocationEntity {

    private String locationCity;

    public LocationEntity(String locationCity) {

        this.locationCity = locationCity;
    }

    public LocationEntity() {
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }
}
