/*
 * Holds the single file string of one dashboard slider entry, read from the JSON key file.
 */
package com.zenvetec.bbmrafkalyani.model;

public class DashboardSlider
{

    private String file;

    public DashboardSlider(String file)
    {
        this.file = file;
    }

    public String getFile()
    {
        return file;
    }
}
