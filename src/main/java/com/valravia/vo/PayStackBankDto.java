/*
 * Holds one bank's name and code. Unknown JSON fields are ignored when Jackson reads it, so fuller
 * bank records still map.
 */
package com.valravia.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayStackBankDto {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
