/*
 * Drives OpayProxy against the local ProviderStub server: bank lists by country, a bank transfer
 * and its status lookup, a signature made under the wrong key, and a card payment answered step by
 * step.
 */
package com.valravia;

import com.valravia.proxy.OpayProxy;
import com.valravia.vo.response.PayStackBankResponse;
import com.valravia.vo.response.ServiceResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

class OpayProxyTest extends StandInTest {

    @Autowired
    private OpayProxy opay;

    @Test
    void getBankForTheCountry() {
        // "NG" is a known country whose first bank is OPay; "ZZ" is unknown and must give code 10.
        assertEquals("OPay", ((PayStackBankResponse) opay.getBank("NG")).getBankList().get(0).getName());
        assertEquals(10, opay.getBank("ZZ").getResponseCode());
    }

    @Test
    void transferToABankAndItsStatus() {
        ServiceResponse sent = opay.fundTransfer("OP-T1", "150000", "NGN", "NG", "TUNDE BELLO", "Guaranty Trust Bank",
                "0123456789", "058", "Rent & bills");
        assertEquals(0, sent.getResponseCode());
        // The response data holds the provider's whole reply, so the order number sits at
        // data.data.orderNo and is sent back with the reference to look up the status.
        String orderNo = (String) field(field(sent.getData(), "data"), "orderNo");
        assertEquals(0, opay.transactionStatus("OP-T1", orderNo).getResponseCode());

        ServiceResponse failed = opay.fundTransfer("OP-T2", "150000", "NGN", "NG", "TUNDE BELLO", "Nowhere Bank",
                "0123456789", "999", "Rent");
        // An unknown bank code must give code 10, with the provider's failure reason as the status
        // message.
        assertEquals(10, failed.getResponseCode());
        assertEquals("invalid bank code 999", failed.getStatusMessage());
    }

    @Test
    void signatureUnderAnotherKeyIsRefused() {
        // Swapping the key makes the signatures stop matching. The finally block restores it
        // because the Spring context, and so this proxy bean, is shared by later tests.
        ReflectionTestUtils.setField(opay, "secretKey", "OPAYPRV_wrong");
        try {
            ServiceResponse refused = opay.transactionStatus("OP-T1", "OT1");
            assertEquals(10, refused.getResponseCode());
            assertTrue(refused.getStatusMessage().contains("signature mismatch"), refused.getStatusMessage());
        } finally {
            ReflectionTestUtils.setField(opay, "secretKey", "OPAYPRV_standin");
        }
    }

    @Test
    void cardPaymentStepByStep() {
        ServiceResponse init = opay.initializeTransaction("20000", "123", "12", "30", "5399830000000008", "NG", "NGN",
                "ada@example.com", "Adaeze", "Okafor", "Order 1", "OP-C1", "BankCard");
        // The first card step comes back as the status message, and the data is the order number
        // that every later step needs.
        assertEquals("INPUT-PIN", init.getStatusMessage());
        String orderNo = (String) init.getData();
        // While the order waits for input, a status query is expected to give code 99.
        assertEquals(99, opay.initializeTransactionStatus(orderNo, "OP-C1").getResponseCode());
        assertEquals("INPUT-OTP", opay.inputPin(orderNo, "OP-C1", "1234").getStatusMessage());
        assertEquals("INPUT-PHONE", opay.inputOtp(orderNo, "OP-C1", "543210").getStatusMessage());
        assertEquals("INPUT-DOB", opay.inputPhone(orderNo, "OP-C1", "08030000001").getStatusMessage());
        assertEquals(0, opay.inputDob(orderNo, "OP-C1", "1990-04-12").getResponseCode());
        // After the last step, the status query must report success.
        assertEquals("Operation Successful", opay.initializeTransactionStatus(orderNo, "OP-C1").getStatusMessage());
    }

    @Test
    void failedCardStepFailsThePayment() {
        String orderNo = (String) opay.initializeTransaction("20000", "123", "12", "30", "5399830000000008", "NG", "NGN",
                "ada@example.com", "Adaeze", "Okafor", "Order 2", "OP-C2", "BankCard").getData();
        opay.inputPin(orderNo, "OP-C2", "1234");
        ServiceResponse wrongOtp = opay.inputOtp(orderNo, "OP-C2", "000000");
        assertEquals(10, wrongOtp.getResponseCode());
        assertEquals("invalid otp", wrongOtp.getStatusMessage());
        // A wrong OTP ends the order for good, so a later status query repeats "invalid otp"
        // rather than showing it as pending.
        assertEquals("invalid otp", opay.initializeTransactionStatus(orderNo, "OP-C2").getStatusMessage());
    }
}
