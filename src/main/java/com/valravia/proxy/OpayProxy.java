package com.valravia.proxy;

import com.valravia.vo.response.ServiceResponse;

public interface OpayProxy {


    ServiceResponse fundTransfer(String authorization, String merchantId,
                                 String amount, String reference,
                                 String accountNumber, String bankCode,
                                 String accountName, String type, String currency);

    ServiceResponse getBank(String authorization);

    ServiceResponse transactionStatus(String authorization, String reference);

    ServiceResponse initializeTransaction(String authorization, String merchantId,
                                          String amount, String reference, String currency,
                                          String email, String bankCode,
                                          String callbackUrl, String country,
                                          String type, String startDate,
                                          String endDate, String accountNumber);

    ServiceResponse initializeTransactionStatus(String authorization, String reference);

    ServiceResponse inputPin(String authorization, String type, String pin);


    ServiceResponse inputOtp(String authorization, String type, String otp);


    ServiceResponse inputPhone(String authorization, String type, String phone);


    ServiceResponse inputDob(String authorization, String type, String dob);



}
