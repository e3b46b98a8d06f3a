/*
 * Carries one insurance query as read-only data: each field is private with only a getter, so app
 * code reads the values but cannot change them. All fields are strings except isvin, an int that
 * reads 0 when never set; unset strings read null.
 */
package com.raltalia.antaueen.info;

/**
 * One insurance query of the old insurance record list.
 */
public class InsurancesInfo {

    private int isvin;
    private String policy_num;
    private String claim_count;
    private String insurance_name;
    private String policy_term;
    private String status;
    private String remark;
    private String dates;
    private String engine_no;

    public int getIsvin() {
        return isvin;
    }

    public String getPolicy_num() {
        return policy_num;
    }

    public String getClaim_count() {
        return claim_count;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public String getPolicy_term() {
        return policy_term;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getDates() {
        return dates;
    }

    public String getEngine_no() {
        return engine_no;
    }
}
