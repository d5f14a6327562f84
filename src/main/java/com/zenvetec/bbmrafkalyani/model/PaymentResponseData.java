/*
 * Describes one payment history entry with amount, remark, date, time, type, status, mode, bamount
 * and aamount, all kept as Strings exactly as given. Because it implements Serializable and has
 * only String fields, an instance can travel through Java serialization, for example as an Intent
 * extra.
 */
package com.zenvetec.bbmrafkalyani.model;

import java.io.Serializable;

public class PaymentResponseData implements Serializable {

    private String amount,remark, date,time, type,status,mode,bamount,aamount;

    /**
     * Takes nine positional String arguments in the same order as the field list; no value is
     * parsed or checked.
     */
    public PaymentResponseData(String amount,String remark, String date,String time, String type, String status,String mode, String bamount,String aamount) {
        this.amount = amount;
        this.remark =remark;
        this.date = date;
        this.time = time;
        this.type = type;
        this.status =status;
        this.mode =mode;
        this.bamount =bamount;
        this.aamount =aamount;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMode() {
        return mode;
    }

    public String getBamount() {
        return bamount;
    }

    public String getAamount() {
        return aamount;
    }
}
