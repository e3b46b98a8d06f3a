package com.raltalia.antaueen.info;

/**
 * An insurance entry of the old maintenance query screens: link and its prompt.
 */
public class InsuranceInfo {

    private String url;
    private String hint;

    public String getUrl() {
        return url;
    }

    public String getHint() {
        return hint;
    }
}
