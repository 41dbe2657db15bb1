/*
 * Sends email, SMS and in-app notifications through NotificationProxy to the local ProviderStub
 * server. Each must return code 0 and appear in the stub's outbox under its own key, while a bare
 * string body must get code 10.
 */
package com.valravia;

import com.valravia.proxy.NotificationProxy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class NotificationProxyTest extends StandInTest {

    @Autowired
    private NotificationProxy notification;

    @Test
    void emailSmsAndInAppReachTheOutbox() {
        assertEquals(0, notification.sendEmail(Map.of("to", "ada@example.com", "subject", "Receipt")).getResponseCode());
        assertEquals(0, notification.sendSMS(Map.of("to", "08030000001", "message", "Paid")).getResponseCode());
        assertEquals(0, notification.sendPushNotification(Map.of("userId", "42", "message", "Paid")).getResponseCode());
        // Each channel's messages are listed under their own outbox key; index 0 is this test's
        // first message on that channel.
        assertEquals("ada@example.com", stub.outbox.get("email-notification").get(0).getString("to"));
        assertEquals("08030000001", stub.outbox.get("sms-notification").get(0).getString("to"));
        assertEquals("42", stub.outbox.get("in-app-notification").get(0).getString("userId"));
    }

    @Test
    void refusedRequestGivesCode10() {
        assertEquals(10, notification.sendEmail("not a JSON object").getResponseCode());
    }
}
