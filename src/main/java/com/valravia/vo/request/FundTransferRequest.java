/*
 * An outgoing transfer body set once through the constructor. Jackson writes the private fields by
 * name and leaves out any that are null. For example, passing null for narration2 sends no
 * narration2 key at all.
 */
package com.valravia.vo.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FundTransferRequest {
    private String amount;
    private String accountNumber;
    private String bankCode;
    private String accountName;
    private String narration;
    private String reference;
    private String currency;
    private String narration2;

    /**
     * Eight positional strings. Their order must match the parameter list, or values land under
     * the wrong keys.
     */
    public FundTransferRequest(String amount, String accountNumber, String bankCode, String accountName,
                               String narration, String reference, String currency, String narration2) {
        this.amount = amount;
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
        this.accountName = accountName;
        this.narration = narration;
        this.reference = reference;
        this.currency = currency;
        this.narration2 = narration2;
    }
}
