/*
 * Packs a token, username, subdomain, mode and version for a request; the class declares no
 * accessors, so only the constructor sets the fields.
 */
package com.zenvetec.bbmrafkalyani.model;

public class TransferSendData {
    private String token;
    private String username;
    private String mode,version,subdomain;

    /**
     * subdomain is the third argument here, though it is declared last among the fields.
     */
    public TransferSendData(String token, String username, String subdomain,String mode, String version) {
        this.token = token;
        this.username = username;
        this.subdomain = subdomain;
        this.mode = mode;
        this.version = version;
    }
}
