/*
 * Carries a membership payment record to be sent: caller token, mobile number, amount, transaction
 * id, status, subdomain and type, all as Strings set by the constructor and exposed only through
 * getters.
 */
package com.zenvetec.bbmrafkalyani.model;

public class MembershipSendData {
    private String mobile;
    private String type;
    private String amount,tid;
    private String status;
    private String subdomain,token;

    /**
     * type comes last in the argument list, though it is declared second among the fields; amount
     * stays text, so no numeric check happens here.
     */
    public MembershipSendData(String token, String mobile, String amount, String tid,
                              String status, String subdomain, String type) {
        this.token = token;
        this.mobile = mobile;
        this.amount = amount;
        this.tid = tid;
        this.status = status;
        this.subdomain =subdomain;
        this.type =type;
    }

    public String getMobile() {
        return mobile;
    }
    public String getType() {
        return type;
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
    public String getToken() {
        return token;
    }
}
