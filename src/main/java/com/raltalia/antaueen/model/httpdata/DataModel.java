package com.raltalia.antaueen.model.httpdata;

import java.util.List;

/**
 * A list of texts: {success, data: [texts]}.
 */
public class DataModel {

    private boolean success;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}
