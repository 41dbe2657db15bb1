/*
 * Sends email, SMS and push notifications, each returning its outcome as a ServiceResponse.
 */
package com.valravia.proxy;

import com.valravia.vo.response.ServiceResponse;

public interface NotificationProxy {

    ServiceResponse sendEmail(Object request);

    ServiceResponse sendSMS(Object request);

    ServiceResponse sendPushNotification(Object request);
}
