/*
 * Declares the Paystack endpoints as a JAX-RS interface for a client proxy, with paths relative to
 * a base URL fixed when the proxy is built. No method takes a token, so any authorization header
 * has to be added outside these signatures. Unannotated parameters become the request body, sent
 * as JSON where @Consumes says so, and each call returns the raw Response.
 */
package com.valravia.client;

import com.valravia.vo.request.CreateChargeRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.stereotype.Component;

@Component
public interface PaystackClient {

    /**
     * The BVN is placed into the URL path, so this is a GET with no body.
     */
    @GET
    @Path("bank/resolve_bvn/{bvn}")
    @Produces(MediaType.APPLICATION_JSON)
    Response verifyBvn(@PathParam("bvn") String bvn);

    @POST
    @Path("transaction/initialize")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response initializeTransaction(Object request);

    @GET
    @Path("transaction/verify/{reference}")
    @Produces(MediaType.APPLICATION_JSON)
    Response verifyTransaction(@PathParam("reference") String reference);

    @POST
    @Path("transfer")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response initiateTransfer(Object request);

    @POST
    @Path("transfer/finalize_transfer")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response finalizeTransfer(Object request);

    @GET
    @Path("bank")
    @Produces(MediaType.APPLICATION_JSON)
    Response bankList();

    @POST
    @Path("charge")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response charge(CreateChargeRequest request);

    /**
     * Unlike the JSON calls, this one posts url-encoded form fields, and the amount travels as a
     * string exactly as given.
     */
    @POST
    @Path("transaction/charge_authorization")
    @Consumes("application/x-www-form-urlencoded")
    @Produces(MediaType.APPLICATION_JSON)
    Response chargeAuthorization(@FormParam("authorization_code") String authorizationCode,@FormParam("email") String email,@FormParam("amount") String amount,@FormParam("reference") String reference);

    /**
     * submit_otp, submit_phone and submit_birthday each take an untyped JSON body posted under the
     * charge path.
     */
    @POST
    @Path("charge/submit_otp")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response submitOtp(Object request);

    @POST
    @Path("charge/submit_phone")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response submitPhone(Object request);

    @POST
    @Path("charge/submit_birthday")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response submitBirthday(Object request);

    /**
     * Looks up a charge by its reference in the path.
     */
    @GET
    @Path("charge/{reference}")
    @Produces(MediaType.APPLICATION_JSON)
    Response confirmCharge(@PathParam("reference")String reference);

    /**
     * Account number and bank code go in the query string.
     */
    @GET
    @Path("/bank/resolve")
    @Produces(MediaType.APPLICATION_JSON)
    Response resolveAccountNumber(@QueryParam("account_number")String account, @QueryParam("bank_code")String bankCode);
}
