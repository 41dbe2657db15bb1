/*
 * An outgoing body with an account number and bank code. It is fixed at construction and written
 * field by field, with nulls left out.
 */
package com.valravia.vo.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NameEnquiryRequest {
    private String accountNumber;
    private String bankCode;

    public NameEnquiryRequest(String accountNumber, String bankCode) {
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
    }
}
