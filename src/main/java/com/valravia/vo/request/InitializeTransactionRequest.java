/*
 * An outgoing card-payment body set once through its thirteen-argument constructor. Jackson writes
 * each private field under its Java name, such as cardCVC or customerEmail, and leaves out every
 * null.
 */
package com.valravia.vo.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InitializeTransactionRequest {
    /**
     * All values, amount included, are strings copied as given. No check or formatting is done
     * here.
     */
    private String amount;
    private String cardCVC;
    private String cardDateMonth;
    private String cardDateYear;
    private String cardNumber;
    private String country;
    private String currency;
    private String customerEmail;
    private String firstName;
    private String lastName;
    private String reason;
    private String reference;
    private String payType;

    /**
     * Each argument maps to the field of the same name. Because every parameter is a String, a
     * wrong order compiles but sends, for example, a month under cardDateYear.
     */
    public InitializeTransactionRequest(String amount, String cardCVC, String cardDateMonth, String cardDateYear,
                                        String cardNumber, String country, String currency, String customerEmail,
                                        String firstName, String lastName, String reason, String reference,
                                        String payType) {
        this.amount = amount;
        this.cardCVC = cardCVC;
        this.cardDateMonth = cardDateMonth;
        this.cardDateYear = cardDateYear;
        this.cardNumber = cardNumber;
        this.country = country;
        this.currency = currency;
        this.customerEmail = customerEmail;
        this.firstName = firstName;
        this.lastName = lastName;
        this.reason = reason;
        this.reference = reference;
        this.payType = payType;
    }
}
