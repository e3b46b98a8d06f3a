/*
 * Holds a user profile as string fields, each reached through a getter and setter pair; the class
 * only stores values and never derives one field from another.
 */
package com.raltalia.antaueen.model;

public class ProfileModel {

    /**
     * Pstatus1 : 0银行卡未绑定
     * cardealer :
     * recommend_count : 1
     * add_recommend_read : 2
     * id : 354
     * user_money :
     * all_num :
     * avatar_native :
     */

    private String pstatus1;
    private String pstatus;//是否是vip
    private String pstatus0;//是否是经销商或店vip
    /**
     * cardealer, user_money, all_num and avatar_native are blank in the sample, so callers must
     * handle empty text as well as null before parsing or display.
     */
    private String cardealer;
    /**
     * recommend_count is 1 and add_recommend_read is 2 in the sample, both as strings, so numeric
     * checks need parsing and equality checks need equals.
     */
    private String recommend_count;




    private String add_recommend_read;
    private String id;
    /**
     * phone is a plain string with no format check in its setter.
     */
    private String phone;
    /**
     * user_money is text; new BigDecimal(user_money) keeps exact decimals, and both it and
     * Double.parseDouble throw NumberFormatException on the empty value seen in the sample.
     */
    private String user_money;
    private String my_recommend_code;
    /**
     * avatar and avatar_native are separate fields with independent setters; setting one leaves
     * the other unchanged.
     */
    private String avatar;
    private String all_num;
    private String avatar_native;

    public String getPstatus1() {
        return pstatus1;
    }

    public void setPstatus1(String pstatus1) {
        this.pstatus1 = pstatus1;
    }


    //是否是vip
    public String getPstatus() {
        return pstatus;
    }

    //是否是vip
    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    //是否是商或店
    public String getPstatus0() {
        return pstatus0;
    }

    public void setPstatus0(String pstatus0) {
        this.pstatus0 = pstatus0;
    }

    public String getCardealer() {
        return cardealer;
    }

    public void setCardealer(String cardealer) {
        this.cardealer = cardealer;
    }

    public String getRecommend_count() {
        return recommend_count;
    }

    public void setRecommend_count(String recommend_count) {
        this.recommend_count = recommend_count;
    }

    public String getAdd_recommend_read() {
        return add_recommend_read;
    }

    public void setAdd_recommend_read(String add_recommend_read) {
        this.add_recommend_read = add_recommend_read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getMy_recommend_code() {
        return my_recommend_code;
    }

    public void setMy_recommend_code(String my_recommend_code) {
        this.my_recommend_code = my_recommend_code;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getAvatar_native() {
        return avatar_native;
    }

    public void setAvatar_native(String avatar_native) {
        this.avatar_native = avatar_native;
    }
}
