/*
 * Holds a referral summary: a status flag, a message, star, gold, pending and total counts kept as
 * Strings, and a list of ReferalDataa entries under "data". Gson can fill it from the serialized
 * names, or the constructor can build it. Every field also has a public setter, so unlike most
 * models here an instance stays mutable after creation.
 */
package com.zenvetec.bbmrafkalyani.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferalData {
    public ReferalData(Boolean status, String message, String star, String gold, String pending, String total, List<ReferalDataa> data) {
       this.status = status;
       this.message = message;
       this.star = star;
       this.gold = gold;
       this.pending = pending;
       this.total = total;
       this.data = data;
    }

    /**
     * This is a boxed Boolean rather than a boolean, so a response without "status" leaves it null
     * instead of false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("star")
    @Expose
    private String star;

    @SerializedName("gold")
    @Expose
    private String gold;

    @SerializedName("pending")
    @Expose
    private String pending;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("data")
    @Expose
    private List<ReferalDataa> data;

    /**
     * Returns the boxed value, so unboxing it in a condition such as if (data.isStatus()) throws
     * NullPointerException when status is null.
     */
    public Boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStar() {
        return star;
    }

    public String getGold() {
        return gold;
    }

    public String getPending() {
        return pending;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this object; it
     * is null when "data" was absent.
     */
    public List<ReferalDataa> getData() {
        return data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setData(List<ReferalDataa> data) {
        this.data = data;
    }
}
