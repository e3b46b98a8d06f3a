package com.raltalia.antaueen.model;

import java.io.Serializable;

/**
 * An insurer picked in NewInsuranceBrandActiviy: its name and its code m, sent as "m" with the
 * policy query.
 */
public class InsuranceCompanyModel implements Serializable {

    private String name;
    private String m;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
