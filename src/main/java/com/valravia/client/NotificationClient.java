/*
 * Declares JAX-RS POST endpoints for email, SMS and in-app notifications. Each takes any object as
 * its JSON body and returns the raw Response for the caller to inspect.
 */
package com.valravia.client;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.stereotype.Component;

@Component
public interface NotificationClient {

    @POST
    @Path("email-notification")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response sendEmailNotification(Object request);

    @POST
    @Path("sms-notification")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response sendSMSNotification(Object request);

    /**
     * Requests are typed as Object, so no payload shape is checked at compile time.
     */
    @POST
    @Path("in-app-notification")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response sendInAppNotification(Object request);

}
