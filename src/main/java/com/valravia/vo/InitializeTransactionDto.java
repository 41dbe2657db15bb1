/*
 * Holds the three values read from a transaction-initialization reply. Jackson binds the JSON keys
 * authorization_url, access_code and reference through the snake-case getters and setters.
 */
package com.valravia.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra keys in the reply are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InitializeTransactionDto {
    private String authorization_url;
    private String access_code;
    private String reference;

    public String getAuthorization_url() {
        return authorization_url;
    }

    public void setAuthorization_url(String authorization_url) {
        this.authorization_url = authorization_url;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
