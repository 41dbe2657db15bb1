/*
 * Fetches the list of account prefixes from a remote service through a RESTEasy client proxy built
 * once in the constructor, and turns the JSON reply into WemaPrefix objects. Failures never reach
 * the caller: a non-200 status or any exception gives an empty list.
 */
package com.valravia.proxy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valravia.client.WemaBankClient;
import com.valravia.vo.response.WemaPrefix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Created with new (see UPTest), outside Spring: the base URL comes from the system property wema.baseUrl. */
public class WemaBankProxyImpl {
    private static final Logger logger = LoggerFactory.getLogger(WemaBankProxyImpl.class);
    private final WemaBankClient proxy;
    private final ObjectMapper mapper = new ObjectMapper();

    public WemaBankProxyImpl() {
        ResteasyClient client = (ResteasyClient) ResteasyClientBuilder.newBuilder().build();
        // The property is read only once, here, so changing it later has no effect on this
        // instance.
        this.proxy = client.target(System.getProperty("wema.baseUrl")).proxy(WemaBankClient.class);
    }

    public List<WemaPrefix> getAllPrefix() {
        try {
            Response rsp = proxy.getAllPrefix();
            // The body is read as text first so the same content can be both logged and then
            // parsed.
            String res = rsp.readEntity(String.class);
            logger.info("get all prefix - wema response : {} - {}", rsp.getStatus(), res);
            // Only 200 is parsed. Any other status, for example 404, falls through to the empty
            // list below.
            if (rsp.getStatus() == Response.Status.OK.getStatusCode()) {
                // Arrays.asList gives a fixed-size list, so callers cannot add to it. The empty
                // fallback list can be added to.
                return Arrays.asList(mapper.readValue(res, WemaPrefix[].class));
            }
        } catch (Exception ex) {
            // Network, read and JSON parse errors all land here and are swallowed after logging.
            logger.error("Error occurred - wema get all prefix : ", ex);
        }
        return new ArrayList<>();
    }
}
