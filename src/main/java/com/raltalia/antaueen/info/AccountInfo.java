/*
 * Read-only holder of five string fields with no setters and no constructor arguments, so each
 * field stays null unless it is assigned reflectively.
 */
package com.raltalia.antaueen.info;

/**
 * One row of the old account record list.
 */
public class AccountInfo {

    private String brand_name;
    private String money;
    private String query_id;
    private String time;
    private String type;

    public String getBrand_name() {
        return brand_name;
    }

    public String getMoney() {
        return money;
    }

    public String getQuery_id() {
        return query_id;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
