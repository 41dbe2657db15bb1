/*
 * Sends notifications over HTTP through a RESTEasy proxy of NotificationClient built once at
 * startup, and turns each reply into a ServiceResponse. init must run before any send, since it
 * creates the client, registers the header filter and assigns the proxy the sends use. The three
 * send methods share one shape: start from code 10, log the request as JSON, call the proxy, log
 * the body, and switch to code 0 only on HTTP 200.
 */
package com.valravia.proxy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.valravia.client.NotificationClient;
import com.valravia.vo.response.ServiceResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class NotificationProxyImpl implements NotificationProxy {
    /**
     * Timeouts are in seconds and read from rubies properties, defaulting to 20 each.
     */
    @Value("${rubies.connectionTimeout:20}")
    private long connectionTimeout;
    @Value("${rubies.readTimeout:20}")
    private long readTimeout;
    @Value("${notification.service.baseUrl:defaultUrl}")
    private String baseUrl;
    private static final Logger logger = LoggerFactory.getLogger(NotificationProxyImpl.class);
    private ResteasyClient client;
    private ResteasyWebTarget target;
    /**
     * Optional injection; init replaces whatever is injected with its own proxy.
     */
    @Autowired(required = false)
    private NotificationClient proxy;
    private Gson gson;
    private ObjectMapper mapper;

    @PostConstruct
    void init() {
        this.gson = new Gson();
        mapper = new ObjectMapper();
        // Both timeouts apply to every call made through this one shared client.
        this.client = ((ResteasyClientBuilder) ResteasyClientBuilder
                .newBuilder())
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
        this.client.register(new HeaderSetter());
        this.target = this.client.target(baseUrl);
        this.proxy = target.proxy(NotificationClient.class);
    }

    @Override
    public ServiceResponse sendEmail(Object request) {
        // Any status other than 200, including other 2xx codes, leaves this error response with
        // code 10.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            logger.info("send email notification request : {}", gson.toJson(request));
            Response rsp = proxy.sendEmailNotification(request);
            // The body is read before the status check so it is logged whatever the outcome.
            String res = rsp.readEntity(String.class);
            logger.info("send email notification response : {}", res);
            if (rsp.getStatus() == Response.Status.OK.getStatusCode()) {
                response.setResponseCode(0);
                response.setStatusMessage("Operation Successful");
            }
        } catch (Exception ex) {
            // Failures such as timeouts or an unreachable host are logged and swallowed, so the
            // caller sees code 10 rather than an exception.
            logger.error("Error occurred - Email Notification : ", ex);
        }
        return response;
    }

    @Override
    public ServiceResponse sendSMS(Object request) {
        // Same flow as sendEmail; only the endpoint and log text differ.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            logger.info("send SMS notification request : {}", gson.toJson(request));
            Response rsp = proxy.sendSMSNotification(request);
            String res = rsp.readEntity(String.class);
            logger.info("send SMS notification response : {}", res);
            if (rsp.getStatus() == Response.Status.OK.getStatusCode()) {
                response.setResponseCode(0);
                response.setStatusMessage("Operation Successful");
            }
        } catch (Exception ex) {
            logger.error("Error occurred - SMS notification : ", ex);
        }
        return response;
    }

    @Override
    public ServiceResponse sendPushNotification(Object request) {
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            // The request is serialized with Gson only for logging; the proxy sends the object
            // itself.
            logger.info("send In-app notification request : {}", gson.toJson(request));
            Response rsp = proxy.sendInAppNotification(request);
            String res = rsp.readEntity(String.class);
            logger.info("send in-app notification response : {}", res);
            if (rsp.getStatus() == Response.Status.OK.getStatusCode()) {
                response.setResponseCode(0);
                response.setStatusMessage("Operation Successful");
            }
        } catch (Exception ex) {
            logger.error("Error occurred - In app notification : ", ex);
        }
        return response;
    }

    /**
     * Filter registered on the client in init, adding Authorization and Content-Type headers to
     * every outgoing request.
     */
    class HeaderSetter implements ClientRequestFilter {
        public void filter(ClientRequestContext clientRequestContext) throws IOException {
            clientRequestContext.getHeaders().add("Authorization", "Bearer ");
            clientRequestContext.getHeaders().add("Content-Type", "application/json");

        }
    }

}
