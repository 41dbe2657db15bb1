/*
 * Builds an outgoing transfer body whose top-level values are set one by one, plus a nested
 * receiver. Unset values are omitted, so the JSON holds only what was set.
 */
package com.valravia.vo.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

/** Signed with gson and sent with Jackson: both write the fields in this order, leaving nulls out. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OpayFundTransferRequest {
    /**
     * Renaming a field changes its JSON key, and moving one changes the key order of the written
     * body.
     */
    private String reference;
    private String amount;
    private String currency;
    private String country;
    private String reason;
    private Receiver receiver;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Receiver {
        private String bankAccountNumber;
        private String bankCode;
        private String name;

        /**
         * The JSON keys come from the field names, not the parameters: accountNumber goes out as
         * bankAccountNumber and accountName as name.
         */
        public Receiver(String accountNumber, String bankCode, String accountName) {
            this.bankAccountNumber = accountNumber;
            this.bankCode = bankCode;
            this.name = accountName;
        }
    }
}
