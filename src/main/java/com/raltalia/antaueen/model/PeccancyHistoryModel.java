/*
 * Carries one saved record as fourteen string fields with matching getters and setters; nothing is
 * validated or converted, so every numeric-looking value reaches callers as text.
 */
package com.raltalia.antaueen.model;

public class PeccancyHistoryModel {

    /**
     * id : 7
     * lstype : 02
     * lstype_name : 小型汽车
     * carorg : T02
     * frameno_num : 15
     * engineno_num : 15
     * time : 1517567645
     * is_deleted : 2
     */

    private String id;
    private String user_id;
    /**
     * String keeps leading zeros: the sample lstype 02 stays 02, while reading it as an int would
     * give 2 and no longer equal the text code.
     */
    private String lstype;
    private String lstype_name;
    private String carorg;
    private String carorg_name;
    private String lsprefix;
    /**
     * frameno_num and engineno_num are kept as strings such as 15, so arithmetic on them needs
     * Integer.parseInt, which throws NumberFormatException on empty or non-numeric text.
     */
    private String frameno_num;
    private String engineno_num;
    private String frameno;
    private String engineno;
    private String lsnum;
    /**
     * time holds a large number such as 1517567645 as text; converting it needs Long.parseLong or
     * Integer.parseInt, and a value above 2147483647 fits only the former.
     */
    private String time;
    /**
     * is_deleted is 2 in the sample; compare it as a string with equals, since == on String checks
     * identity, not content.
     */
    private String is_deleted;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLstype(String lstype) {
        this.lstype = lstype;
    }

    public void setLstype_name(String lstype_name) {
        this.lstype_name = lstype_name;
    }

    public void setCarorg(String carorg) {
        this.carorg = carorg;
    }

    public void setCarorg_name(String carorg_name) {
        this.carorg_name = carorg_name;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public void setFrameno_num(String frameno_num) {
        this.frameno_num = frameno_num;
    }

    public void setEngineno_num(String engineno_num) {
        this.engineno_num = engineno_num;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLstype() {
        return lstype;
    }

    public String getLstype_name() {
        return lstype_name;
    }

    public String getCarorg() {
        return carorg;
    }

    public String getCarorg_name() {
        return carorg_name;
    }

    public String getLsprefix() {
        return lsprefix;
    }

    public String getFrameno_num() {
        return frameno_num;
    }

    public String getEngineno_num() {
        return engineno_num;
    }

    public String getFrameno() {
        return frameno;
    }

    public String getEngineno() {
        return engineno;
    }

    public String getLsnum() {
        return lsnum;
    }

    public String getTime() {
        return time;
    }

    public String getIs_deleted() {
        return is_deleted;
    }
}
