/*
 * Read-only holder for one element of DashboardResponse.data, with eleven string values. None is
 * annotated, so Gson fills each from a JSON key identical to its field name. With no no-argument
 * constructor, Gson allocates the object directly, so a key missing from the reply leaves its
 * field null and its getter returns null.
 */
package com.zenvetec.bbmrafkalyani.model;

public class DashboardResponseData
{

    private String md;

    private String mad;

    private String mw;

    private String maw;

    private String mt;

    private String mat;

    private String mbt;

    private String mabt;

    private String wb;

    private String wot;

    private String wct;

    /**
     * Parameter order follows field order, and all are Strings, so a swapped pair compiles without
     * error.
     */
    public DashboardResponseData(String md, String mad, String mw, String maw, String mt, String mat, String mbt, String mabt, String wb, String wot, String wct) {
        this.md = md;
        this.mad = mad;
        this.mw = mw;
        this.maw = maw;
        this.mt = mt;
        this.mat = mat;
        this.mbt = mbt;
        this.mabt = mabt;
        this.wb = wb;
        this.wot = wot;
        this.wct = wct;
    }

    public String getMd() {
        return md;
    }

    public String getMad() {
        return mad;
    }

    public String getMw() {
        return mw;
    }

    public String getMaw() {
        return maw;
    }

    public String getMt() {
        return mt;
    }

    public String getMat() {
        return mat;
    }

    public String getMbt() {
        return mbt;
    }

    public String getMabt() {
        return mabt;
    }

    public String getWb() {
        return wb;
    }

    public String getWot() {
        return wot;
    }

    public String getWct() {
        return wct;
    }
}
