/*
 * Builds an outgoing charge body. It has only setters, so Jackson reads the private fields
 * directly. Any field left unset is left out of the JSON, in both the outer object and Card.
 */
package com.valravia.vo.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateChargeRequest {
    private String email;
    /**
     * Amount is sent as a string exactly as given. No number formatting or scaling happens here.
     */
    private String amount;
    private Card card;
    private String pin;
    private String reference;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * A nested object written under the key card. If setCard is never called, the whole card key
     * is left out.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Card {
        private String number;
        private String cvv;
        private String expiry_month;
        /**
         * The JSON keys are the field names as written, such as expiry_month, not camel case.
         */
        private String expiry_year;

        public void setNumber(String number) {
            this.number = number;
        }

        public void setCvv(String cvv) {
            this.cvv = cvv;
        }

        public void setExpiry_month(String expiry_month) {
            this.expiry_month = expiry_month;
        }

        public void setExpiry_year(String expiry_year) {
            this.expiry_year = expiry_year;
        }
    }
}
