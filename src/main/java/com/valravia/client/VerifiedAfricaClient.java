/*
 * Declares one JAX-RS POST call to the id-service path, sending any object as the JSON body plus
 * userid and apiKey request headers.
 */
package com.valravia.client;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.annotations.jaxrs.HeaderParam;
import org.springframework.stereotype.Component;

@Component
public interface VerifiedAfricaClient {

    @POST
    @Path("sfx-verify/v3/id-service/")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    Response validateBVN(Object request, @HeaderParam("userid")String userId, @HeaderParam("apiKey")String apiKey);

}
