/*
 * Carries the values for resetting an mpin: the new mpin, the mobile number, an otp and a
 * subdomain. Unlike mpinsenddata it has setters, so fields such as the otp can be filled in after
 * construction.
 */
package com.zenvetec.bbmrafkalyani.model;

public class mpinForgetSendData {
    private String mobile;
    private String mpin;
    private String otp;
    private String subdomain;

    /**
     * mpin is the first argument and mobile the second, the reverse of the field order.
     */
    public mpinForgetSendData(String mpin, String mobile, String otp, String subdomain) {
        this.mpin = mpin;
        this.mobile = mobile;
        this.otp = otp;
        this.subdomain = subdomain;
    }

    public String getmpin() {
        return mpin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }

    public String getSubdomain() {
        return subdomain;
    }


    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setmpin(String mpin) {
        this.mpin = mpin;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }
}
