/*
 * Declares the Opay HTTP endpoints as a JAX-RS interface that a client proxy can implement, each
 * path relative to a base URL set when the proxy is built. Every call is a POST that takes the
 * Authorization header value from its caller and returns the raw Response for the caller to read.
 * @Produces sets a JSON Accept header on each call.
 */
package com.valravia.client;

import com.valravia.vo.request.InitializeTransactionRequest;
import com.valravia.vo.request.OpayFundTransferRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

@Component
@Consumes
public interface OpayClient {

    @POST
    @Path("banks")
    @Produces(MediaType.APPLICATION_JSON)
    Response bankList(@HeaderParam("Authorization") String token, Object request);

    /**
     * Besides the token, a transfer also carries a MerchantID header; the request parameter has no
     * JAX-RS annotation, so it is sent as the body.
     */
    @POST
    @Path("transfer/toBank")
    @Produces(MediaType.APPLICATION_JSON)
    Response fundTransferToBank(@HeaderParam("Authorization") String token, @HeaderParam("MerchantID") String merchantId, @RequestBody OpayFundTransferRequest request);

    @POST
    @Path("transfer/status/toBank")
    @Produces(MediaType.APPLICATION_JSON)
    Response fundTransferStatusToBank(@HeaderParam("Authorization") String token, Object request);

    @POST
    @Path("transaction/initialize")
    @Produces(MediaType.APPLICATION_JSON)
    Response initializeTransaction(@HeaderParam("Authorization") String authorization, @RequestBody InitializeTransactionRequest request);

    @POST
    @Path("transaction/status")
    @Produces(MediaType.APPLICATION_JSON)
    Response initializeTransactionStatus(@HeaderParam("Authorization") String token, Object request);

    /**
     * The input-* calls take an untyped body; OpayProxy's matching methods each take an order
     * number and reference along with the value submitted.
     */
    @POST
    @Path("/transaction/input-pin")
    @Produces(MediaType.APPLICATION_JSON)
    Response inputPin(@HeaderParam("Authorization") String token, Object request);

    @POST
    @Path("/transaction/input-otp")
    @Produces(MediaType.APPLICATION_JSON)
    Response inputOtp(@HeaderParam("Authorization") String token, Object request);

    @POST
    @Path("/transaction/input-phone")
    @Produces(MediaType.APPLICATION_JSON)
    Response inputPhone(@HeaderParam("Authorization") String token, Object request);

    @POST
    @Path("/transaction/input-dob")
    @Produces(MediaType.APPLICATION_JSON)
    Response inputDob(@HeaderParam("Authorization") String token, Object request);

}
