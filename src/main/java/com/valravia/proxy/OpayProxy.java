/*
 * Declares the Opay operations as plain string-argument calls, each returning a ServiceResponse,
 * in line with the endpoints of OpayClient.
 */
package com.valravia.proxy;

import com.valravia.vo.response.ServiceResponse;

public interface OpayProxy {


    /**
     * Bank transfer fields are all strings, the amount included, with a reference to identify the
     * transfer.
     */
    ServiceResponse fundTransfer(String reference, String amount,
                                 String currency, String country,
                                 String accountName, String bankName,
                                 String accountNumber, String bankCode, String reason);

    ServiceResponse getBank(String countryCode);

    ServiceResponse transactionStatus(String reference, String orderNumber);

    /**
     * Card details, customer identity and payType go in one call; the status and input calls below
     * each take an order number and reference instead.
     */
    ServiceResponse initializeTransaction(String amount, String cardCVC,
                                          String cardDateMonth, String cardDateYear, String cardNumber,
                                          String country, String currency,
                                          String customerEmail, String firstName,
                                          String lastName, String reason,
                                          String reference, String payType);

    ServiceResponse initializeTransactionStatus(String orderNumber, String reference);

    /**
     * Each input call submits one value, a PIN, OTP, phone or date of birth, against an order
     * number and reference.
     */
    ServiceResponse inputPin(String orderNumber, String reference, String pin);


    ServiceResponse inputOtp(String orderNumber, String reference, String otp);


    ServiceResponse inputPhone(String orderNumber, String reference, String phone);


    ServiceResponse inputDob(String orderNumber, String reference, String dob);



}
