/*
 * Plain mutable holder for one coupon: five string fields and the int tag, each with an unchecked
 * getter and setter. Unset strings read null and tag reads 0, so a fresh object counts as tab 0.
 */
package com.raltalia.antaueen.model;

/**
 * A coupon (蚂蚁券) of the old coupon pickers; tag is the selected tab.
 */
public class AntModel {

    private String ticket_id;
    private String title;
    private String desc;
    private String price;
    private String date;
    /**
     * tag is a plain int with no range check, so any value can be stored.
     */
    private int tag;

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
