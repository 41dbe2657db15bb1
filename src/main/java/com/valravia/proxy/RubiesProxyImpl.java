/*
 * Wraps a remote payment provider's REST API behind RubiesProxy. init builds a RESTEasy client
 * with both timeouts and a filter that adds a bearer Authorization header. It then turns the base
 * URL into a typed RubiesClient proxy. Each public method builds a request body, either a request
 * object or an immutable Map, and hands it to send together with the matching proxy method. send
 * fills in a fresh response that starts at code 10 with "Error Processing Request".
 * createVirtualAccount then copies the new account's number and name out of that response's data.
 */
package com.valravia.proxy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valravia.client.RubiesClient;
import com.valravia.vo.request.CreateVirtualAccountRequest;
import com.valravia.vo.request.FundTransferRequest;
import com.valravia.vo.request.NameEnquiryRequest;
import com.valravia.vo.response.CreateVirtualAccountResponse;
import com.valravia.vo.response.ServiceResponse;
import com.valravia.vo.response.VerifyAccountResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RubiesProxyImpl implements RubiesProxy {
    /**
     * Seconds to wait for a connection; 20 when the property is absent.
     */
    @Value("${rubies.connectionTimeout:20}")
    private long connectionTimeout;
    /**
     * Seconds to wait for a reply once connected; 20 when the property is absent.
     */
    @Value("${rubies.readTimeout:20}")
    private long readTimeout;
    /**
     * Read once in init to build the target, so setting this field later does not move the proxy.
     */
    @Value("${rubies.baseUrl:defaultUrl}")
    private String baseUrl;
    /**
     * Read by HeaderSetter on every request rather than copied in init, so replacing the field (as
     * the tests do by reflection) changes the header of all later calls.
     */
    @Value("${rubies.secretKey:secretKey}")
    private String secretKey;
    private static final Logger logger = LoggerFactory.getLogger(RubiesProxyImpl.class);
    private ResteasyClient client;
    private ResteasyWebTarget target;
    /**
     * Any bean injected here is replaced by the proxy that init builds.
     */
    @Autowired(required = false)
    private RubiesClient proxy;
    /**
     * Used only in send, to turn a successful reply's text into plain maps and lists for the
     * response data.
     */
    private ObjectMapper mapper;

    @PostConstruct
    void init() {
        mapper = new ObjectMapper();
        // The cast keeps the chain on ResteasyClientBuilder, so build returns a ResteasyClient
        // rather than a plain JAX-RS Client.
        this.client = ((ResteasyClientBuilder) ResteasyClientBuilder
                .newBuilder())
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
        this.client.register(new HeaderSetter());
        this.target = this.client.target(baseUrl);
        this.proxy = target.proxy(RubiesClient.class);
    }

    @Override
    public ServiceResponse getBank() {
        // Each call creates its own fallback response, so calls running at the same time never
        // share one response object; the empty map only fills send's request slot.
        return send("get banks", Map.of(), proxy::getBanks, new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public ServiceResponse nameEnquiry(String accountNumber, String bankCode) {
        return send("name enquiry", new NameEnquiryRequest(accountNumber, bankCode), proxy::nameEnquiry,
                new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public ServiceResponse balanceEnquiry(String accountNumber) {
        // Sends the same request type as name enquiry, with the bank code left null.
        return send("balance enquiry", new NameEnquiryRequest(accountNumber, null), proxy::balanceEnquiry,
                new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public ServiceResponse transactionStatusQuery(String reference) {
        // Map.of throws NullPointerException for a null reference before send's try block, so that
        // exception reaches the caller instead of producing code 10; the same holds for the other
        // Map.of calls below.
        return send("transaction status query", Map.of("reference", reference), proxy::transactionStatusQuery,
                new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public ServiceResponse fundTransfer(String amount, String accountNumber, String bankCode, String accountName,
                                        String narration, String referenceNumber, String currency, String narration2) {
        FundTransferRequest req = new FundTransferRequest(amount, accountNumber, bankCode, accountName, narration,
                referenceNumber, currency, narration2);
        return send("fund transfer", req, proxy::fundTransfer, new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public CreateVirtualAccountResponse createVirtualAccount(String firstName, String lastName, String email, String phone,
                                                             String bvn, String dateOfBirth, String trackingRef) {
        CreateVirtualAccountRequest req = new CreateVirtualAccountRequest(firstName, lastName, email, phone, bvn,
                dateOfBirth, trackingRef);
        CreateVirtualAccountResponse response = send("create virtual account", req, proxy::createVirtualAccount,
                new CreateVirtualAccountResponse(10, "Error Processing Request"));
        // Code 0 is set only by send, on HTTP 200 with responsecode "00". In that case data is the
        // whole reply parsed into a map. For example,
        // {"responsecode":"00","virtualaccount":"…","accountname":"Ada Okafor"} gives account name
        // "Ada Okafor".
        if (response.getResponseCode() == 0) {
            Map<?, ?> data = (Map<?, ?>) response.getData();
            response.setAccountNumber((String) data.get("virtualaccount"));
            response.setAccountName((String) data.get("accountname"));
        }
        return response;
    }

    @Override
    public ServiceResponse getVirtualAccount(String accountNumber) {
        return send("get virtual account", Map.of("accountNumber", accountNumber), proxy::getVirtualAccount,
                new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public ServiceResponse disableVirtualAccount(String accountNumber) {
        return send("disable virtual account", Map.of("accountNumber", accountNumber), proxy::disableVirtualAccount,
                new ServiceResponse(10, "Error Processing Request"));
    }

    @Override
    public VerifyAccountResponse verifyBvn(String bvn, String referenceNumber) {
        return send("verify bvn", Map.of("bvn", bvn, "reference", referenceNumber), proxy::verifyBvn,
                new VerifyAccountResponse(10, "Error Processing Request"));
    }

    /** Sends the request; a reply with responsecode 00 gives code 0 and the reply as data, any other its message. */
    private <R, T extends ServiceResponse> T send(String call, R request, Function<R, Response> client, T response) {
        try {
            // Only the call name and, below, the HTTP status are logged, never the request or
            // reply body.
            logger.info("{} - rubies request", call);
            // Performs the HTTP call. Timeouts and refused connections throw here and end in the
            // catch block, which leaves the response at its preset code and message.
            Response rsp = client.apply(request);
            // The body is read once as text because it is parsed twice, by JSONObject and by
            // Jackson.
            String res = rsp.readEntity(String.class);
            logger.info("{} - rubies response : {}", call, rsp.getStatus());
            // A body that is not a JSON object throws here, so the response keeps code 10 and
            // "Error Processing Request".
            JSONObject r = new JSONObject(res);
            // Both checks must pass: a 200 carrying responsecode "01" is not a success, and a
            // missing responsecode gives "" from optString.
            if (rsp.getStatus() == Response.Status.OK.getStatusCode() && "00".equals(r.optString("responsecode"))) {
                response.setResponseCode(0);
                response.setStatusMessage("Operation Successful");
                response.setData(mapper.readValue(res, Object.class));
            } else if (r.has("responsemessage")) {
                response.setStatusMessage(r.getString("responsemessage"));
            }
        } catch (Exception ex) {
            logger.error("Error occurred - rubies {} : ", call, ex);
        }
        return response;
    }

    /**
     * Declared as an inner class rather than a static one so that it reads the enclosing
     * instance's current secretKey.
     */
    class HeaderSetter implements ClientRequestFilter {
        public void filter(ClientRequestContext clientRequestContext) throws IOException {
            clientRequestContext.getHeaders().add(HttpHeaders.AUTHORIZATION, "Bearer ".concat(secretKey));
        }
    }
}
