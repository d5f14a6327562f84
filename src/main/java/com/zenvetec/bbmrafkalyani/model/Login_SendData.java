/*
 * Login request body of mobile, password and token. It has no getters, so only serialization reads
 * the fields.
 */
package com.zenvetec.bbmrafkalyani.model;

public class Login_SendData
{
    private String mobile;
    private String password;
    private String token;

    public Login_SendData(String mobile, String password, String token)
    {
        this.mobile = mobile;
        this.password = password;
        this.token = token;
    }
}
