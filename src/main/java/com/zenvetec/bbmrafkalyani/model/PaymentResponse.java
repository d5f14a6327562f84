/*
 * Reply carrying a status flag, a message and a list of PaymentResponseData. getData returns null
 * when the reply has no data.
 */
package com.zenvetec.bbmrafkalyani.model;

import java.util.List;

public class PaymentResponse
{
    private boolean status;
    private String message;
    private List<PaymentResponseData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PaymentResponseData> getData() {
        return data;
    }
}
