/*
 * Carries the authorization_code key of a JSON reply. Every other key in that reply is ignored on
 * reading.
 */
package com.valravia.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaysStackAuthorizationDto {
    private String authorization_code;

    public String getAuthorization_code() {
        return authorization_code;
    }

    public void setAuthorization_code(String authorization_code) {
        this.authorization_code = authorization_code;
    }
}
