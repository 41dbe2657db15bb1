/*
 * Wraps a remote payment gateway's HTTP API behind ServiceResponse results: bank transfers and
 * their status, the multi-step card charge flow (initialize, status, then PIN, OTP, phone or
 * date-of-birth input), and a bank list lookup. init builds the shared Gson, ObjectMapper and a
 * RESTEasy proxy once; getBank goes through that proxy, while every other method builds its own
 * RestTemplate and posts JSON to baseUrl plus an endpoint path. Each call starts from code 10
 * "Error Processing Request" and overwrites it only when the gateway answers 200 with code "00000"
 * and a data object. Code 0 means success or a further step, 99 means pending and 10 means
 * failure, with the exception message as status when a call throws.
 */
package com.valravia.proxy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravia.client.OpayClient;
import com.valravia.utils.Utils;
import com.valravia.vo.PayStackBankDto;
import com.valravia.vo.request.InitializeTransactionRequest;
import com.valravia.vo.request.OpayFundTransferRequest;
import com.valravia.vo.response.PayStackBankResponse;
import com.valravia.vo.response.ServiceResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * One Spring bean shares these fields across all calls; only init writes them, and every public
 * method reads them and holds no other state.
 */
@Component
public class OpayProxyImpl implements OpayProxy {
    /**
     * Both timeouts are in seconds, 20 by default, and apply only to the RESTEasy client built in
     * init, which getBank uses; the other calls go through RestTemplate instances that do not read
     * them.
     */
    @Value("${paystack.connectionTimeout:20}")
    private long connectionTimeout;
    @Value("${paystack.readTimeout:20}")
    private long readTimeout;
    /**
     * Endpoint paths are appended with plain string concatenation, so the base must end with a
     * slash: a base ending in "/api/" gives "/api/transfer/toBank", while one ending in "/api"
     * gives "/apitransfer/toBank".
     */
    @Value("${opay.baseUrl:defaultUrl}")
    private String baseUrl;
    @Value("${opay.publicKey:publicKey}")
    private String publicKey;
    /**
     * Key for the HMAC bearer token on transfer, transfer-status and transaction-status calls,
     * while publicKey is sent as a plain bearer token on the initialize and input calls and as the
     * first argument to bankList.
     */
    @Value("${opay.secretKey:secretKey}")
    private String secretKey;
    @Value("${opay.merchantId:merchantId}")
    private String merchantId;
    private static final Logger logger = LoggerFactory.getLogger(OpayProxyImpl.class);

    private ResteasyClient client;
    private ResteasyWebTarget target;
    /**
     * Even when Spring injects a bean here, init replaces it with a proxy built on baseUrl, so
     * after startup this field always holds the proxy created in init.
     */
    @Autowired(required = false)
    private OpayClient proxy;
    private Gson gson;
    /**
     * Turns response text into untyped maps and lists for ServiceResponse data, and turns the bank
     * array into PayStackBankDto objects.
     */
    private ObjectMapper mapper;



    @PostConstruct
    void init() {
        gson = new GsonBuilder().disableHtmlEscaping().create();
        mapper = new ObjectMapper();
        client = ((ResteasyClientBuilder) ResteasyClientBuilder.newBuilder())
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
        // Registered on the client, so it runs for each request the proxy below sends.
        client.register(new HeaderSetter());
        target = client.target(this.baseUrl);
        // The proxy's methods map onto paths under baseUrl; getBank is the only caller in this
        // class.
        proxy = target.proxy(OpayClient.class);
    }

    @Override
    public ServiceResponse fundTransfer(String reference, String amount, String currency, String country,
                                        String accountName, String bankName, String accountNumber, String bankCode,
                                        String reason){
        // Stays as returned when the HTTP status is not 200, when "code" is missing or not
        // "00000", when "data" is missing, or when data.status is none of SUCCESSFUL, PENDING,
        // INITIAL or FAILED.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            OpayFundTransferRequest req = new OpayFundTransferRequest();
            req.setReference(reference);
            req.setAmount(amount);
            req.setCurrency(currency);
            req.setCountry(country);
            req.setReason(reason);
            OpayFundTransferRequest.Receiver receiver = new
                    OpayFundTransferRequest.Receiver(accountNumber, bankCode, accountName);
            req.setReceiver(receiver);
            // Gson output is also the exact string signed two lines below, so the logged text is
            // what the HMAC covers.
            logger.info("fund transfer request : {}", gson.toJson(req));
            String url =baseUrl+"transfer/toBank";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // the bearer token is the HMAC of the request body signed with the secret key
            headers.setBearerAuth(Utils.calculateHMAC(gson.toJson(req),secretKey));
            // Every gateway call in this class sends the merchant id in this header next to the
            // bearer token.
            headers.set("MerchantID", merchantId);
            // The body is serialized by RestTemplate's own message converter when posted, not by
            // the Gson instance used for the log and the signature.
            HttpEntity<OpayFundTransferRequest> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            // With RestTemplate's default error handler a 4xx or 5xx reply throws, so those cases
            // reach the catch block and the exception message becomes the status message.
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("fund transfer response : {}", res);
            // Only exactly 200 is parsed; a 201 or 202 leaves the default error response in place.
            if(res.getStatusCode() == HttpStatus.OK) {
                JSONObject r = new JSONObject(res.getBody());
                // Each getString or getJSONObject below throws JSONException if its key is missing
                // or has the wrong type, and that is also reported through the catch block.
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESSFUL")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        // The whole envelope, not just data, is returned as a map, so callers read
                        // the transfer fields under the "data" key.
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("PENDING")
                            || r.getJSONObject("data").getString("status").equalsIgnoreCase("INITIAL")) {
                        // Pending and initial transfers return 99 with the gateway's orderNo as
                        // data, which together with the reference is what transactionStatus needs
                        // for a later check.
                        response.setResponseCode(99);
                        response.setStatusMessage("PENDING");
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAILED")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    }
                }
            }
        }catch (Exception ex){
            // The credit account number goes into the log so a failed transfer can be traced to
            // its receiver.
            logger.error("Error occurred during fund transfer for credit account : {}",accountNumber,ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse getBank(String countryCode) {
        // This subclass of ServiceResponse carries the bank list; it keeps the default code 10
        // unless every step below succeeds.
        PayStackBankResponse response = new PayStackBankResponse(10, "Error Processing Request");
        try {
            logger.info("get banklist - opay request");
            // Sent through the RESTEasy proxy, so the timeouts and the HeaderSetter logging from
            // init apply here.
            final Response rsp = this.proxy.bankList(this.publicKey,countryCode);
            String res = rsp.readEntity(String.class);
            logger.info("banklist - opay response : {}", res);
            // A null or empty body returns the default error before any JSON parsing.
            if (res==null || res.isEmpty()){return response;}
            // Parsing happens before the status check, so a non-JSON error body throws and lands
            // in the catch block instead of the status branch.
            JSONObject r = new JSONObject(res);

            if (rsp.getStatus() != Response.Status.OK.getStatusCode()) {
                return response;
            }

            // The "data" array is re-serialized and mapped to PayStackBankDto[]; a missing or
            // non-array "data" throws, so the list and code 0 are set only when mapping succeeds.
            List<PayStackBankDto> payStackBankDto = Arrays.asList(mapper.readValue(r.getJSONArray("data").toString(), PayStackBankDto[].class));
            response.setBankList(payStackBankDto);
            response.setResponseCode(0);
            response.setStatusMessage("Operation Successful");

        } catch (final Exception ex) {
            // Unlike the other methods, this catch does not copy the exception message, so the
            // caller sees the default status message.
            logger.error("Error occurred - opay get banks : ", ex);
        }
        return response;
    }

    @Override
    public ServiceResponse transactionStatus(String reference, String orderNumber) {
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            // LinkedHashMap keeps insertion order, so the signed and logged JSON always lists
            // orderNo before reference, then any later keys.
            HashMap<String, String> req = new LinkedHashMap<>();
            req.put("orderNo",orderNumber);
            req.put("reference",reference);
            String url =baseUrl+"transfer/status/toBank";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The token is computed over Gson's serialization of the map, the same string logged
            // three lines below.
            headers.setBearerAuth(Utils.calculateHMAC(gson.toJson(req),secretKey));
            headers.set("MerchantID", merchantId);

            logger.info("transaction status query request : {}", gson.toJson(req));
            HttpEntity<HashMap> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("transactionStatusQuery response : {}", res);
            // Parses a 200 body the same way fundTransfer does, using the transfer status words
            // SUCCESSFUL, PENDING, INITIAL and FAILED.
            if(res.getStatusCode() == HttpStatus.OK) {

                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESSFUL")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        // On success the full envelope becomes data, as in fundTransfer.
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("PENDING")
                            || r.getJSONObject("data").getString("status").equalsIgnoreCase("INITIAL")) {
                        response.setResponseCode(99);
                        response.setStatusMessage("PENDING");
                        // Still pending: 99 with orderNo, so the caller can run this status query
                        // again with the same pair.
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAILED")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred during transaction status query : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse initializeTransaction(String amount, String cardCVC, String cardDateMonth, String cardDateYear,
                                                 String cardNumber, String country, String currency, String customerEmail,
                                                 String firstName, String lastName, String reason, String reference, String payType) {
        // First step of the card flow; its orderNo result is what the status and input methods
        // below take as orderNumber.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {

            // The request object carries the raw card number, CVC and expiry values given by the
            // caller.
            InitializeTransactionRequest req = new InitializeTransactionRequest(amount, cardCVC, cardDateMonth, cardDateYear,
                    cardNumber, country, currency, customerEmail, firstName, lastName, reason, reference, payType);

            String url =baseUrl+"transaction/initialize";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // This call is not HMAC-signed; the public key itself is the bearer token.
            headers.setBearerAuth(publicKey);
            headers.set("MerchantID", merchantId);
            // Only the reference and the headers are logged; the request object with the card
            // fields is not.
            logger.info("initializeTransaction request : |{}| - Headers - |{}|", reference, headers);
            HttpEntity<InitializeTransactionRequest> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("initializeTransaction response : {}", res);

            if(res.getStatusCode() == HttpStatus.OK) {
                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    // SUCCESS returns code 0 with just the orderNo as data, not the whole
                    // envelope.
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESS")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAIL")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    } else {
                        response.setResponseCode(0);
                        response.setStatusMessage(r.getJSONObject("data").getString("status"));
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred during initializeTransaction : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse initializeTransactionStatus(String orderNumber, String reference) {
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            // Same orderNo-then-reference body as transactionStatus, but posted to the card
            // transaction status endpoint.
            HashMap<String, String> req = new LinkedHashMap<>();
            req.put("orderNo",orderNumber);
            req.put("reference",reference);
            String url =baseUrl+"transaction/status";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // Signed with the secret key like the transfer calls, unlike the other card-flow
            // steps, which send the public key.
            headers.setBearerAuth(Utils.calculateHMAC(gson.toJson(req),secretKey));
            headers.set("MerchantID", merchantId);

            logger.info("initializeTransactionStatus request : {}", gson.toJson(req));
            HttpEntity<HashMap> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("initializeTransactionStatus response : {}", res);
            if(res.getStatusCode() == HttpStatus.OK) {

                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    // Card endpoints use SUCCESS rather than SUCCESSFUL; on success the whole
                    // envelope is returned as data.
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESS")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("PENDING")
                            || r.getJSONObject("data").getString("status").equalsIgnoreCase("INITIAL")) {
                        response.setResponseCode(99);
                        response.setStatusMessage("PENDING");
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAIL")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    }else{
                        response.setResponseCode(0);
                        response.setStatusMessage(r.getJSONObject("data").getString("status"));
                        // Data here is orderNo, a slash, then the data object's JSON text; for
                        // orderNo "77" it reads "77/" followed by the full data object including
                        // that orderNo again.
                        response.setData(r.getJSONObject("data").getString("orderNo")+"/"+r.getJSONObject("data"));
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred during initializeTransaction : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse inputPin(String orderNumber, String reference, String pin) {
        // Sends the customer's PIN for an order created by initializeTransaction; orderNumber and
        // reference must match that order.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            HashMap<String, String> req = new LinkedHashMap<>();
            req.put("orderNo",orderNumber);
            req.put("reference",reference);
            req.put("pin",pin);
            String url =baseUrl+"transaction/input-pin";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.setBearerAuth(publicKey);
            headers.set("MerchantID", merchantId);

            // Only orderNo and reference are logged; the PIN itself is left out of the log line.
            logger.info("inputPin request : orderNo={}, reference={}", orderNumber, reference);
            HttpEntity<HashMap> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("inputPin response : {}", res);
            if(res.getStatusCode() == HttpStatus.OK) {
                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    // This method has no PENDING or INITIAL branch, so those statuses fall to the
                    // final else and return code 0 with the raw status as the message, not 99.
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESS")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        // On success the whole envelope is returned as data, as in
                        // initializeTransactionStatus.
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAIL")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    } else {
                        // A status other than SUCCESS or FAIL, for example another input step,
                        // returns code 0 with that status as message and orderNo as data.
                        response.setResponseCode(0);
                        response.setStatusMessage(r.getJSONObject("data").getString("status"));
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred during inputPin : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse inputOtp(String orderNumber, String reference, String otp) {
        // Same flow as inputPin but for the one-time code, and here PENDING and INITIAL map to 99
        // with orderNo.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            HashMap<String, String> req = new LinkedHashMap<>();
            req.put("orderNo",orderNumber);
            req.put("reference",reference);
            req.put("otp",otp);
            String url =baseUrl+"transaction/input-otp";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.setBearerAuth(publicKey);
            headers.set("MerchantID", merchantId);

            // As in inputPin, the OTP value is not written to the log.
            logger.info("inputOtp request : orderNo={}, reference={}", orderNumber, reference);
            HttpEntity<HashMap> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("inputOtp response : {}", res);
            if(res.getStatusCode() == HttpStatus.OK) {
                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESS")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("PENDING")
                            || r.getJSONObject("data").getString("status").equalsIgnoreCase("INITIAL")) {
                        response.setResponseCode(99);
                        response.setStatusMessage("PENDING");
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAIL")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    } else {
                        // Remaining statuses are code 0 with the raw status as message and orderNo
                        // as data, so the caller uses the message to pick the next input step.
                        response.setResponseCode(0);
                        response.setStatusMessage(r.getJSONObject("data").getString("status"));
                        response.setData(r.getJSONObject("data").getString("orderNo") );
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred : inputOtp : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse inputPhone(String orderNumber, String reference, String phone) {
        // Sends the phone number for the order; its response handling matches inputOtp, so PENDING
        // and INITIAL map to 99.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            HashMap<String, String> req = new LinkedHashMap<>();
            req.put("orderNo",orderNumber);
            req.put("reference",reference);
            req.put("phone",phone);
            String url =baseUrl+"transaction/input-phone";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.setBearerAuth(publicKey);
            headers.set("MerchantID", merchantId);

            // The whole request body, including the phone number, is logged through Gson.
            logger.info("inputPhone request : {}", gson.toJson(req));
            HttpEntity<HashMap> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("inputPhone response : {}", res);
            if(res.getStatusCode() == HttpStatus.OK) {
                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESS")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("PENDING")
                            || r.getJSONObject("data").getString("status").equalsIgnoreCase("INITIAL")) {
                        response.setResponseCode(99);
                        response.setStatusMessage("PENDING");
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAIL")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    } else {
                        // A status other than SUCCESS, PENDING, INITIAL or FAIL is code 0 with the
                        // status as message and orderNo as data.
                        response.setResponseCode(0);
                        response.setStatusMessage(r.getJSONObject("data").getString("status"));
                        response.setData(r.getJSONObject("data").getString("orderNo") );
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred : inputPhone : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    @Override
    public ServiceResponse inputDob(String orderNumber, String reference, String dob) {
        // Sends the date of birth string as given, with no format check here; response handling
        // matches inputOtp and inputPhone.
        ServiceResponse response = new ServiceResponse(10, "Error Processing Request");
        try {
            HashMap<String, String> req = new LinkedHashMap<>();
            req.put("orderNo",orderNumber);
            req.put("reference",reference);
            req.put("dob",dob);
            String url =baseUrl+"transaction/input-dob";
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.setBearerAuth(publicKey);
            headers.set("MerchantID", merchantId);

            // The full body, including the dob value, is logged through Gson.
            logger.info("inputDob request : {}", gson.toJson(req));
            HttpEntity<HashMap> request = new HttpEntity<>(req, headers);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> res = restTemplate.postForEntity( url, request , String.class );
            logger.info("inputDob response : {}", res);
            if(res.getStatusCode() == HttpStatus.OK) {

                JSONObject r = new JSONObject(res.getBody());
                if (r.has("code") && r.getString("code").equalsIgnoreCase("00000") && r.has("data")) {
                    if (r.getJSONObject("data").getString("status").equalsIgnoreCase("SUCCESS")) {
                        response.setResponseCode(0);
                        response.setStatusMessage("Operation Successful");
                        response.setData(mapper.readValue(r.toString(), Object.class));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("PENDING")
                            || r.getJSONObject("data").getString("status").equalsIgnoreCase("INITIAL")) {
                        response.setResponseCode(99);
                        response.setStatusMessage("PENDING");
                        response.setData(r.getJSONObject("data").getString("orderNo"));
                    } else if (r.getJSONObject("data").getString("status").equalsIgnoreCase("FAIL")) {
                        response.setResponseCode(10);
                        response.setStatusMessage(r.getJSONObject("data").getString("failureReason"));
                    } else {
                        // Unmatched statuses return code 0 with the raw status and orderNo, as in
                        // the other input calls.
                        response.setResponseCode(0);
                        response.setStatusMessage(r.getJSONObject("data").getString("status"));
                        response.setData(r.getJSONObject("data").getString("orderNo") );
                    }
                }
            }
        }catch (Exception ex){
            logger.error("Error occurred : inputDob : ", ex);
            response.setStatusMessage(ex.getMessage());
        }
        return response;
    }

    /** Logs the URL and headers of every request sent through the RESTEasy client. */
    class HeaderSetter implements ClientRequestFilter {

        /**
         * A separate logger named after HeaderSetter, so these request lines can be filtered apart
         * from the outer class's logs.
         */
        private Logger logger = LoggerFactory.getLogger(HeaderSetter.class);

        /**
         * Called by RESTEasy before each request leaves the client, after the proxy has filled in
         * the URI and headers.
         */
        public void filter(final ClientRequestContext clientRequestContext) throws IOException {

            // Uses the enclosing instance's gson, which is why HeaderSetter is an inner class and
            // why init sets gson before registering it.
            logger.info("URL - " + clientRequestContext.getUri().toString() + " Headers - " + gson.toJson(clientRequestContext.getHeaders()));
        }
    }


}
