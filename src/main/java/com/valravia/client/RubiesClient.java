/*
 * Declares the Rubies endpoints as a JAX-RS interface for a client proxy, with paths relative to a
 * base URL fixed when the proxy is built. Every method is a POST with a JSON body and a JSON
 * Accept header, no method takes a token, and each returns the raw Response for the caller to
 * read.
 */
package com.valravia.client;

import com.valravia.vo.request.CreateVirtualAccountRequest;
import com.valravia.vo.request.FundTransferRequest;
import com.valravia.vo.request.NameEnquiryRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.stereotype.Component;

@Component
public interface RubiesClient {

    @POST
    @Path("banklist")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response getBanks(Object request);

    /**
     * Name and balance enquiries share NameEnquiryRequest as their body type.
     */
    @POST
    @Path("nameenquiry")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response nameEnquiry(NameEnquiryRequest request);

    @POST
    @Path("balanceenquiry")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response balanceEnquiry(NameEnquiryRequest request);

    @POST
    @Path("transactionquery")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response transactionStatusQuery(Object request);

    /**
     * Transfer and virtual-account creation take typed bodies; the listing, status, get, disable
     * and BVN calls accept any object the JSON provider can write.
     */
    @POST
    @Path("fundtransfer")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response fundTransfer(FundTransferRequest request);

    @POST
    @Path("createvirtualaccount")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response createVirtualAccount(CreateVirtualAccountRequest request);

    @POST
    @Path("getvirtualaccount")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response getVirtualAccount(Object request);

    @POST
    @Path("disablevirtualaccount")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response disableVirtualAccount(Object request);

    @POST
    @Path("verifybvn")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response verifyBvn(Object request);

}
