/*
 * Stores one history record as eight string fields, id and vin among them, each with a plain
 * getter and setter and no checks.
 */
package com.raltalia.antaueen.model;

public class VinHistoryModel {


    /**
     * id : 1
     * XSMC : 本田牌DC7201M9J型多功能乘用车
     * NK : 2011
     * CX : 本田多功能乘用车
     * PP : 本田
     * vin :
     * XSMC_s : 本田牌DC7201M9J型多功能乘用车
     * XSMC_E : HONDA DC7201M9J
     */

    private String id;
    private String XSMC;
    private String NK;
    private String CX;
    private String PP;
    /**
     * vin is empty in the sample, so a record can exist without it; test for null and empty before
     * using it as a key.
     */
    private String vin;
    /**
     * XSMC_s matches XSMC in the sample, yet the two are set separately, so changing one never
     * updates the other; XSMC_E is independent as well.
     */
    private String XSMC_s;
    private String XSMC_E;

    public String getXSMC_E() {
        return XSMC_E;
    }

    public void setXSMC_E(String XSMC_E) {
        this.XSMC_E = XSMC_E;
    }

    public String getXSMC_s() {
        return XSMC_s;
    }

    public void setXSMC_s(String XSMC_s) {
        this.XSMC_s = XSMC_s;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPP() {
        return PP;
    }

    public void setPP(String PP) {
        this.PP = PP;
    }

    public String getNK() {
        return NK;
    }

    public void setNK(String NK) {
        this.NK = NK;
    }

    public String getCX() {
        return CX;
    }

    public void setCX(String CX) {
        this.CX = CX;
    }

    public String getXSMC() {
        return XSMC;
    }

    public void setXSMC(String XSMC) {
        this.XSMC = XSMC;
    }
}
