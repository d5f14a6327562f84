/*
 * Holds the result of a login request as decoded by Gson: a success flag and message, an mpin and
 * token, and payout details split into wallet identifiers and bank fields. Gson fills the fields
 * through their serialized names, or the twelve-argument constructor builds an instance directly.
 * The class has only getters, so an instance does not change after creation.
 */
package com.zenvetec.bbmrafkalyani.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * The arguments are positional and all but the first are Strings, so swapping two of them,
     * such as ifsc and branch, still compiles but stores each value under the wrong field.
     */
    public LoginResponse(boolean status, String message, String mpin, String token, String account, String gpay, String phonepay, String paytm, String bankname, String accountno, String ifsc, String branch) {
        this.status = status;
        this.message = message;
        this.mpin = mpin;
        this.token = token;
        this.account = account;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.paytm = paytm;
        this.bankname = bankname;
        this.accountno = accountno;
        this.ifsc = ifsc;
        this.branch = branch;
    }

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("mpin")
    @Expose
    private String mpin;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("account")
    @Expose
    private String account;
    @SerializedName("gpay")
    @Expose
    private String gpay;
    @SerializedName("phonepay")
    @Expose
    private String phonepay;
    @SerializedName("paytm")
    @Expose
    private String paytm;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("accountno")
    @Expose
    private String accountno;
    @SerializedName("ifsc")
    @Expose
    private String ifsc;
    private String branch;

    /**
     * A missing "status" key leaves the primitive at false, so an absent status and a failed login
     * read the same.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMpin() {
        return mpin;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getGpay() {
        return gpay;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBranch() {
        return branch;
    }
}
