/*
 * Declares a JAX-RS proxy interface for a bank API. It has five POST calls, each sending a typed
 * JSON request: transaction query and notify, account lookup, amount validation and
 * settlement-account retrieval. A sixth call is a GET that lists prefixes. Every method returns
 * the raw Response, leaving status checks and entity reading to the caller.
 */
package com.valravia.client;

import com.valravia.vo.request.WemaAccountAmountRequest;
import com.valravia.vo.request.WemaAccountLookRequest;
import com.valravia.vo.request.WemaAccountSettlementRequest;
import com.valravia.vo.request.WemaTxnNotifyRequest;
import com.valravia.vo.request.WemaTxnQueryRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.stereotype.Component;

@Component
public interface WemaBankClient {

    @POST
    @Path("Trans/TransQuery")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response transactionQuery(WemaTxnQueryRequest request);

    @POST
    @Path("Trans/TransNotify")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response transactionNotify(WemaTxnNotifyRequest request);

    @POST
    @Path("Account/AccountLookup")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response accountLookup(WemaAccountLookRequest request);

    @POST
    @Path("Account/AccountAmountValidation")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response accountAmountValidation(WemaAccountAmountRequest request);

    /**
     * Named get but sent as POST, carrying its criteria in the request body.
     */
    @POST
    @Path("Account/GetSettlementAcc")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response getAccountSettlement(WemaAccountSettlementRequest request);

    /**
     * The GET takes no body, so the Consumes annotation has no request entity to apply to.
     */
    @GET
    @Path("Prefix")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response getAllPrefix();
}
