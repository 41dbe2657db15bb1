/*
 * Drives PayStackProxy against the local ProviderStub server. It covers BVN lookup, a refused key,
 * the bank list, account resolution, a transaction completed by a card charge stepped through OTP,
 * phone and birthday, reuse of the authorization this issues, and a transfer that needs an OTP.
 */
package com.valravia;

import com.valravia.proxy.PayStackProxy;
import com.valravia.vo.response.CreateChargeResponse;
import com.valravia.vo.response.InitializeTransactionResponse;
import com.valravia.vo.response.ServiceResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

class PaystackProxyTest extends StandInTest {

    @Autowired
    private PayStackProxy paystack;

    @Test
    void verifyBvn() {
        // A known BVN fills the typed BVN DTO; an unknown one gives code 10 with the provider's
        // own message.
        assertEquals("ADAEZE", paystack.verifyBvn("22222222222").getVerfyBvnPaystackDto().getFirst_name());
        ServiceResponse unknown = paystack.verifyBvn("11111111111");
        assertEquals(10, unknown.getResponseCode());
        assertEquals("Unable to resolve BVN", unknown.getStatusMessage());
    }

    @Test
    void refusedKeyGivesItsMessage() {
        // The key is restored in finally because later tests share this proxy bean.
        ReflectionTestUtils.setField(paystack, "secretKey", "sk_wrong");
        try {
            ServiceResponse refused = paystack.bankList();
            assertEquals(10, refused.getResponseCode());
            assertEquals("Invalid key", refused.getStatusMessage());
        } finally {
            ReflectionTestUtils.setField(paystack, "secretKey", "sk_test_standin");
        }
    }

    @Test
    void bankListAndResolveAccountNumber() {
        assertEquals("Access Bank", paystack.bankList().getBankList().get(0).getName());
        ServiceResponse resolved = paystack.resolveAccountNumber("0690000031", "044");
        assertEquals(0, resolved.getResponseCode());
        assertEquals("ADAEZE OKAFOR", field(resolved.getData(), "account_name"));
        // An empty account number is refused with the provider's message, not the generic one.
        assertEquals("Account number is required", paystack.resolveAccountNumber("", "044").getStatusMessage());
    }

    @Test
    void transactionStaysUnpaidUntilACardChargeCompletesIt() {
        InitializeTransactionResponse init = paystack.initializeTransaction("ada@example.com", "50000", "PS-T1");
        assertEquals("PS-T1", init.getTransactionDto().getReference());
        // An initialized but unpaid transaction must give code 10 on verify.
        assertEquals(10, paystack.verifyPaystackTransaction("PS-T1").getResponseCode());

        CreateChargeResponse charge = paystack.createCharge("ada@example.com", "50000", "408", "4084084084084081",
                "12", "2030", "1234", "PS-T1");
        assertEquals("send_otp", charge.getStatusMessage());
        // The wrong OTP is refused but leaves the charge waiting for its OTP, so the right one
        // sent next still moves it on to the phone step.
        assertEquals(10, paystack.submitOtp("000000", "PS-T1").getResponseCode());
        assertEquals("send_phone", paystack.submitOtp("123456", "PS-T1").getStatusMessage());
        assertEquals("send_birthday", paystack.submitPhone("08030000001", "PS-T1").getStatusMessage());
        String code = paystack.submitBirthday("1990-04-12", "PS-T1").getDto().getAuthorization_code();
        // The authorization code issued by the birthday step must be the one the charge later
        // reports.
        assertEquals(code, paystack.confirmCharge("PS-T1").getDto().getAuthorization_code());
        // Completing the charge makes the earlier transaction PS-T1 verify as successful.
        assertEquals("success", field(paystack.verifyPaystackTransaction("PS-T1").getData(), "status"));
    }

    @Test
    void chargeAuthTakesOnlyAnIssuedAuthorization() {
        paystack.createCharge("tunde@example.com", "7000", "408", "4084084084084081", "12", "2030", "1234", "PS-C1");
        paystack.submitOtp("123456", "PS-C1");
        paystack.submitPhone("08030000002", "PS-C1");
        String code = paystack.submitBirthday("1988-01-30", "PS-C1").getDto().getAuthorization_code();

        // Reusing the code with the same email and a new reference must succeed and report that
        // same code.
        CreateChargeResponse again = paystack.chargeAuth(code, "tunde@example.com", "7000", "PS-C2");
        assertEquals(0, again.getResponseCode());
        assertEquals(code, again.getDto().getAuthorization_code());
        // A code that was never issued is refused with the provider's message.
        CreateChargeResponse never = paystack.chargeAuth("AUTH_never", "tunde@example.com", "7000", "PS-C3");
        assertEquals("Invalid authorization code", never.getStatusMessage());
    }

    @Test
    void transferWaitsForItsOtp() {
        ServiceResponse initiated = paystack.initiateTransfer("25000", "RCP_tunde", "Rent", "PS-TR1");
        assertEquals("otp", field(initiated.getData(), "status"));
        String transferCode = (String) field(initiated.getData(), "transfer_code");
        // A wrong OTP leaves the transfer waiting, so the same transfer code can still be
        // finalized with the right OTP.
        ServiceResponse wrongOtp = paystack.finalizeTransfer("000000", transferCode);
        assertEquals("Invalid OTP", wrongOtp.getStatusMessage());
        assertEquals("success", field(paystack.finalizeTransfer("123456", transferCode).getData(), "status"));
    }
}
