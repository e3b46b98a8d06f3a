/*
 * Holds one brand record whose values are all strings, exposed through plain getters and setters
 * with no checks or defaults.
 */
package com.raltalia.antaueen.model;

public class NewHeardBrandModel {


    /**
     * id : 489
     * pid : 0
     * query_price : 2.30
     * name : 蔚来汽车
     * pingyin_name : weilai
     * status : 2
     */

    private String id;
    private String pid;
    /**
     * Kept as text, so a value such as 2.30 from the sample keeps its two decimals; parsing it to
     * double gives 2.3 and drops the trailing zero.
     */
    private String query_price;
    private String name;
    private String pingyin_name;
    private String status;
    /**
     * hint and image are absent from the sample and stay null unless their setters are called, so
     * callers should check them before use.
     */
    private String hint;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuery_price(String query_price) {
        this.query_price = query_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPingyin_name(String pingyin_name) {
        this.pingyin_name = pingyin_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getQuery_price() {
        return query_price;
    }

    public String getName() {
        return name;
    }

    public String getPingyin_name() {
        return pingyin_name;
    }

    public String getStatus() {
        return status;
    }

    public String getHint() {
        return hint;
    }

    public String getImage() {
        return image;
    }
}
