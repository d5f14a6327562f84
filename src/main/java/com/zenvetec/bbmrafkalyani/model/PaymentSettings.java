package com.zenvetec.bbmrafkalyani.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reads payment options from JSON and turns the integer flags easy_upi_enabled and gateway_enabled
 * into booleans.
 */
public class PaymentSettings {
    @SerializedName("success")
    private boolean success;

    @SerializedName("easy_upi_enabled")
    private int easyUpi;

    @SerializedName("gateway_enabled")
    private int gateway;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only the exact value 1 counts as enabled; 0, 2 or a missing key, which leaves the field at
     * 0, all give false.
     */
    public boolean isEasyUpi() {
        return easyUpi == 1;
    }

    public boolean isGateway() {
        return gateway == 1;
    }
}
