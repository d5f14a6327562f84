/*
 * Read-only pair of message text and sender; it has no setters, so only reflection-based parsing
 * fills it.
 */
package com.zenvetec.bbmrafkalyani.model;

public class MessageModel
{
    private String message;
    private String sender;

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }
}
