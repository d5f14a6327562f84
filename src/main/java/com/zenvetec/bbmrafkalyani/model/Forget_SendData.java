/*
 * JSON body for api.FORGET_RESPONSE_CALL, which posts to forgot.php with password, mobile, otp and
 * subdomain under their field names. Unlike the other request bodies shown, it has setters, so
 * values can change after construction. Gson writes whatever the fields hold when the request body
 * is built.
 */
package com.zenvetec.bbmrafkalyani.model;

public class Forget_SendData
{

    private String password;
    private String mobile;
    private String otp;
    private String subdomain;


    public Forget_SendData(String password, String mobile, String otp,String subdomain) {
        this.password = password;
        this.mobile = mobile;
        this.otp = otp;
        this.subdomain=subdomain;
    }

    public String getPassword() {
        return password;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }
}
