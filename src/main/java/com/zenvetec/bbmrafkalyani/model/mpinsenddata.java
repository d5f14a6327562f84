/*
 * Holds a token, mobile number and mpin fixed at construction and read through getters; the class
 * has no setters.
 */
package com.zenvetec.bbmrafkalyani.model;

public class mpinsenddata {

    private String token;
    private String mobile;
    private String mpin;
    public mpinsenddata(String token, String mobile, String mpin) {
        this.token = token;
        this.mobile = mobile;
        this.mpin = mpin;
    }
    public String getToken() {
        return token;
    }
    public String getMobile() {
        return mobile;
    }
    public String getMpin() {
        return mpin;
    }
}
