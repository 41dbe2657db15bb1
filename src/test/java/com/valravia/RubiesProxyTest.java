/*
 * Drives RubiesProxy against the local ProviderStub server: bank list and a refused key, name and
 * balance enquiry, a transfer and its status, a virtual account's life from creation to disabling,
 * and BVN checks whose number must not appear in any captured output.
 */
package com.valravia;

import com.valravia.proxy.RubiesProxy;
import com.valravia.vo.response.CreateVirtualAccountResponse;
import com.valravia.vo.response.ServiceResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.util.ReflectionTestUtils;

@ExtendWith(OutputCaptureExtension.class)
class RubiesProxyTest extends StandInTest {

    @Autowired
    private RubiesProxy rubies;

    @Test
    void getBankAndRefusedKey() {
        // The response data is the provider's parsed reply; its banklist is expected to hold two
        // banks.
        assertEquals(2, ((List<?>) field(rubies.getBank().getData(), "banklist")).size());
        // The key is restored in finally because later tests share this proxy bean.
        ReflectionTestUtils.setField(rubies, "secretKey", "SK_wrong");
        try {
            assertEquals("Invalid secret key", rubies.getBank().getStatusMessage());
        } finally {
            ReflectionTestUtils.setField(rubies, "secretKey", "SK_rubies_standin");
        }
    }

    @Test
    void nameAndBalanceEnquiry() {
        assertEquals("TUNDE BELLO", field(rubies.nameEnquiry("0123456789", "058").getData(), "accountname"));
        ServiceResponse unknown = rubies.nameEnquiry("0000000000", "058");
        // An unknown account gives code 10 with the provider's message.
        assertEquals(10, unknown.getResponseCode());
        assertEquals("Account not found", unknown.getStatusMessage());
        assertEquals("ADAEZE OKAFOR", field(rubies.balanceEnquiry("1100000002").getData(), "accountname"));
    }

    @Test
    void fundTransferDebitsTheSourceAndIsQueried() {
        // Balances are read first and compared as differences, so transfers made by other tests
        // sharing the server do not break the check. The request names only the destination; the
        // test expects 1100000001 to be debited by 2000.
        Object before = field(rubies.balanceEnquiry("1100000001").getData(), "balance");
        Object creditedBefore = field(rubies.balanceEnquiry("1100000002").getData(), "balance");
        ServiceResponse sent = rubies.fundTransfer("2000", "1100000002", "090175", "ADAEZE OKAFOR", "Refund", "RB-T1",
                "NGN", "Order 7");
        assertEquals(0, sent.getResponseCode());
        assertEquals(((Integer) before) - 2000, field(rubies.balanceEnquiry("1100000001").getData(), "balance"));
        assertEquals(((Integer) creditedBefore) + 2000, field(rubies.balanceEnquiry("1100000002").getData(), "balance"));
        assertEquals("successful", field(rubies.transactionStatusQuery("RB-T1").getData(), "status"));

        ServiceResponse tooMuch = rubies.fundTransfer("90000000", "0123456789", "058", "TUNDE BELLO", "Rent", "RB-T2",
                "NGN", "");
        // 90000000 is more than the source holds. The refused transfer must also be unknown to a
        // later status query, which gives code 10.
        assertEquals("Insufficient funds", tooMuch.getStatusMessage());
        assertEquals(10, rubies.transactionStatusQuery("RB-T2").getResponseCode());
    }

    @Test
    void virtualAccountIsCreatedReadAndDisabled() {
        CreateVirtualAccountResponse created = rubies.createVirtualAccount("Ada", "Okafor", "ada@example.com",
                "08030000001", "22222222222", "1990-04-12", "TRK-1");
        // The name comes from the reply's accountname, which createVirtualAccount copies out of
        // the response data.
        assertEquals("Ada Okafor", created.getAccountName());
        assertEquals("active", field(rubies.getVirtualAccount(created.getAccountNumber()).getData(), "status"));
        assertEquals(0, rubies.disableVirtualAccount(created.getAccountNumber()).getResponseCode());
        // After disabling, a read returns the provider's message instead of the account.
        assertEquals("Virtual account is disabled", rubies.getVirtualAccount(created.getAccountNumber()).getStatusMessage());
    }

    @Test
    void verifyBvn(CapturedOutput output) {
        assertEquals("ADAEZE", field(field(rubies.verifyBvn("22222222222", "RB-B1").getData(), "data"), "firstName"));
        assertEquals("BVN not found", rubies.verifyBvn("11111111111", "RB-B2").getStatusMessage());
        // OutputCaptureExtension collects everything printed during the test, so this fails if any
        // log line carries the BVN.
        assertFalse(output.getAll().contains("22222222222"), "the BVN is not logged");
    }
}
