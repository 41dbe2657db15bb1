/*
 * Declares the payment-gateway operations: BVN and account-number checks, bank listing,
 * transaction setup and verification, card charges with follow-up steps, and transfers. Every
 * amount, code and reference is passed as a String, and each call returns a response value object.
 */
package com.valravia.proxy;

import com.valravia.vo.response.CreateChargeResponse;
import com.valravia.vo.response.InitializeTransactionResponse;
import com.valravia.vo.response.PayStackBankResponse;
import com.valravia.vo.response.ServiceResponse;
import com.valravia.vo.response.VerifyAccountResponse;

public interface PayStackProxy {
    VerifyAccountResponse verifyBvn(String bvn);

    InitializeTransactionResponse initializeTransaction(String email, String payStackAmount, String reference);

    ServiceResponse initiateTransfer(String amount, String recipient, String reason, String reference);

    /**
     * Takes a transferCode and an OTP, not the reference given to initiateTransfer.
     */
    ServiceResponse finalizeTransfer(String otp, String transferCode);

    PayStackBankResponse bankList();

    CreateChargeResponse createCharge(String email, String amount, String cvv, String number, String expiryMonth, String expireYear, String pin, String reference);

    /**
     * Like the three methods after it, takes only a reference besides one value, so callers must
     * supply the reference used in createCharge.
     */
    CreateChargeResponse submitOtp(String otp, String reference);

    CreateChargeResponse submitPhone(String phone, String reference);

    CreateChargeResponse submitBirthday(String birthday, String reference);

    CreateChargeResponse confirmCharge(String reference);

    CreateChargeResponse chargeAuth(String authorisationCode, String email, String amount, String reference);

    ServiceResponse resolveAccountNumber(String accountNo, String bankCode);

    ServiceResponse verifyPaystackTransaction(String reference);
}
