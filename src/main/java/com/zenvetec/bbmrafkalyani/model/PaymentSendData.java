/*
 * Bundles the values for a payment request: caller token, mobile, amount, transaction id, status,
 * subdomain, type and mode, plus the typef, statusf and gamef values. The constructor sets all
 * eleven Strings once, and the class has only getters, so a built request cannot change.
 */
package com.zenvetec.bbmrafkalyani.model;

public class PaymentSendData {
    private String token;
    private String mobile;
    private String amount,tid;
    private String status;
    private String subdomain,type,mode,typef,statusf,gamef;

    /**
     * All eleven parameters are Strings taken by position, so the compiler cannot catch a swapped
     * pair; they follow the order in which the fields are declared.
     */
    public PaymentSendData(String token, String mobile, String amount, String tid,
                              String status, String subdomain, String type, String mode
                                ,String typef, String statusf, String gamef) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.tid = tid;
        this.status = status;
        this.subdomain =subdomain;
        this.type =type;
        this.mode =mode;
        this.typef =typef;
        this.statusf =statusf;
        this.gamef =gamef;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getTid() {
        return tid;
    }

    public String getStatus() {
        return status;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getTypef() {
        return typef;
    }

    public String getStatusf() {
        return statusf;
    }

    public String getGamef() {
        return gamef;
    }
}
