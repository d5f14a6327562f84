/*
 * Maps one notification entry from JSON; Gson fills the fields by their serialized names through
 * the implicit constructor, and a getter returns null when its key is absent.
 */
package com.zenvetec.bbmrafkalyani.model;

import com.google.gson.annotations.SerializedName;

public class Notificationlist {

    @SerializedName("Ntitle")
    private String Ntitle;

    @SerializedName("Ndesc")
    private String Ndesc;

    @SerializedName("remark2")
    private String remark2;

    public String getNtitle() {
        return Ntitle;
    }

    public String getNdesc() {
        return Ndesc;
    }

    public String getRemark2() {
        return remark2;
    }
}
