/*
 * Mutable holder for one claim, with thirteen string fields and plain getters and setters. Dates,
 * status, amounts and identifiers are all stored as strings exactly as received. Nothing here
 * parses, validates or formats them, so any date comparison or sum over sumpaid must convert the
 * text first. Every field starts out null.
 */
package com.raltalia.antaueen.info;

/**
 * One claim of the insurance result list (Config.Search_insurance_information).
 */
public class InsuranceResult {

    private String startdate;
    private String claimdate;
    /**
     * Raw status text; this class does no mapping to display labels.
     */
    private String claimstatus;
    private String cliaimqueryno;
    private String companycode;
    private String damagedate;
    private String endcasedate;
    private String endddate;
    private String licenseno;
    private String reportdate;
    private String risktype;
    /**
     * Stored as a string, so a value such as 1200.50 must be parsed before any arithmetic; nothing
     * here prevents a non-numeric value.
     */
    private String sumpaid;
    private String policyno;

    public String getStartdate() {
        return startdate;
    }

    /**
     * Setters assign without checks, so null and empty strings are stored exactly as given.
     */
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getClaimdate() {
        return claimdate;
    }

    public void setClaimdate(String claimdate) {
        this.claimdate = claimdate;
    }

    public String getClaimstatus() {
        return claimstatus;
    }

    public void setClaimstatus(String claimstatus) {
        this.claimstatus = claimstatus;
    }

    public String getCliaimqueryno() {
        return cliaimqueryno;
    }

    public void setCliaimqueryno(String cliaimqueryno) {
        this.cliaimqueryno = cliaimqueryno;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getDamagedate() {
        return damagedate;
    }

    public void setDamagedate(String damagedate) {
        this.damagedate = damagedate;
    }

    public String getEndcasedate() {
        return endcasedate;
    }

    public void setEndcasedate(String endcasedate) {
        this.endcasedate = endcasedate;
    }

    public String getEndddate() {
        return endddate;
    }

    public void setEndddate(String endddate) {
        this.endddate = endddate;
    }

    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public String getRisktype() {
        return risktype;
    }

    public void setRisktype(String risktype) {
        this.risktype = risktype;
    }

    public String getSumpaid() {
        return sumpaid;
    }

    public void setSumpaid(String sumpaid) {
        this.sumpaid = sumpaid;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }
}
