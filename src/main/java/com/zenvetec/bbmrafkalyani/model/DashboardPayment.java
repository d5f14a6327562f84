/*
 * Immutable holder for one entry of the dashboard payment list. Its four strings are filled by
 * Gson from keys that match the field names ahn, ifsc, an and upi.
 */
package com.zenvetec.bbmrafkalyani.model;

public class DashboardPayment
{
    private String ahn;
    private String ifsc;
    private String an;
    private String upi;

    public DashboardPayment(String ahn, String ifsc, String an, String upi)
    {
        this.ahn = ahn;
        this.ifsc = ifsc;
        this.an = an;
        this.upi = upi;
    }

    public String getAhn()
    {
        return ahn;
    }

    public String getIfsc()
    {
        return ifsc;
    }

    public String getAn()
    {
        return an;
    }

    public String getUpi()
    {
        return upi;
    }
}
