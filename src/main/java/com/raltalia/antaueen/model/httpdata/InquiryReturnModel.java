package com.raltalia.antaueen.model.httpdata;

/**
 * Config.QUERY_v3 on success (status 1): the expected completion time of the new query.
 */
public class InquiryReturnModel {

    private String complete_time;

    public String getComplete_time() {
        return complete_time;
    }
}
