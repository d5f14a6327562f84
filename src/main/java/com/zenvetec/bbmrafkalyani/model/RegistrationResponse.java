/*
 * Read-only holder of a status flag and message; it has no setters, so only reflection-based
 * parsing fills it.
 */
package com.zenvetec.bbmrafkalyani.model;

public class RegistrationResponse
{
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
