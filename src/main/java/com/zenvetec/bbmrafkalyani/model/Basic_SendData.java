/*
 * Immutable JSON body of username, token, subdomain and mode, sent by api.Dashboard. With no Gson
 * annotations, the JSON keys are the field names themselves, so renaming a field changes the
 * request.
 */
package com.zenvetec.bbmrafkalyani.model;

public class Basic_SendData
{
    private String username;
    private String token;
    private String subdomain;
    private String mode;


    public Basic_SendData(String username,String token,String subdomain,String mode)
    {
        this.username=username;
        this.token=token;
        this.subdomain=subdomain;
        this.mode=mode;

    }

    public String getUsername()
    {
        return username;
    }

    public String getToken()
    {
        return token;
    }

    public String getSubdomain()
    {
        return subdomain;
    }

    public String getMode()
    {
        return mode;
    }
}
