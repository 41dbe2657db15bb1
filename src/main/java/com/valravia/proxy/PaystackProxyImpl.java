/*
 * Connects the application to the Paystack REST API through a RESTEasy proxy of PaystackClient,
 * which init builds once after Spring injects the configured timeouts, base URL and secret key.
 * Each public method builds a request, calls the proxy, reads the body as a string, logs it,
 * parses it with org.json and maps it into a response object. That object starts as code 10 with
 * "Error Processing Request" and moves to code 0 only on the branches the method treats as
 * success. Any exception, including a body that is not JSON or a missing "status" field, is logged
 * and the default or partly filled response is returned. HeaderSetter adds the bearer token to
 * every request sent by the shared client.
 */
package com.valravia.proxy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.valravia.client.PaystackClient;
import com.valravia.vo.InitializeTransactionDto;
import com.valravia.vo.PayStackBankDto;
import com.valravia.vo.PaysStackAuthorizationDto;
import com.valravia.vo.VerfyBvnPaystackDto;
import com.valravia.vo.request.CreateChargeRequest;
import com.valravia.vo.response.CreateChargeResponse;
import com.valravia.vo.response.InitializeTransactionResponse;
import com.valravia.vo.response.PayStackBankResponse;
import com.valravia.vo.response.ServiceResponse;
import com.valravia.vo.response.VerifyAccountResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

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
public class PaystackProxyImpl implements PayStackProxy {

	/**
	 * Connection timeout in seconds (the builder applies TimeUnit.SECONDS), 20 when the property
	 * is absent; applied once in init.
	 */
	@Value("${paystack.connectionTimeout:20}")
	private long connectionTimeout;

	/**
	 * Read timeout in seconds, 20 when unset; a slow reply throws inside the proxy call, is
	 * caught, and the caller gets the code-10 default.
	 */
	@Value("${paystack.readTimeout:20}")
	private long readTimeout;

	/**
	 * Root URL for every path the PaystackClient interface declares; it is read only in init, so
	 * changing it needs a new bean.
	 */
	@Value("${paystack.baseUrl:defaultUrl}")
	private String baseUrl;

	/**
	 * Sent as "Bearer <secretKey>" by HeaderSetter, which reads this field from the outer instance
	 * on every request.
	 */
	@Value("${paystack.secretKey:secretKey}")
	private String secretKey;

	private static final Logger logger = LoggerFactory.getLogger(PaystackProxyImpl.class);

	/**
	 * Client and target are built once in init and shared by all calls on this bean.
	 */
	private ResteasyClient client;
	private ResteasyWebTarget target;
	
	/**
	 * Whatever bean is injected here is replaced in init, so every call goes through the
	 * RESTEasy-generated proxy.
	 */
	@Autowired(required=false)
	private PaystackClient proxy;

	/**
	 * Gson serves only to render request maps and headers into log lines; mapper turns the "data"
	 * JSON into DTOs or plain maps and lists.
	 */
	private Gson gson;
	private ObjectMapper mapper;

	/**
	 * Runs after property injection, so the timeouts, baseUrl and secretKey fields hold their
	 * configured values before they are used here.
	 */
	@PostConstruct
	void init() {
		gson = new Gson();
		mapper = new ObjectMapper();
		client = (ResteasyClient) ResteasyClientBuilder.newBuilder()
				.connectTimeout(connectionTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS).build();
		// The filter is registered on the client before the target and proxy are derived from it,
		// so every proxied request gets the auth header.
		client.register(new HeaderSetter());
		target = client.target(baseUrl);
		// Calling a PaystackClient method now sends the HTTP request that its annotations describe
		// and returns the raw Response.
		this.proxy = this.target.proxy(PaystackClient.class);
	}

	/**
	 * Checks run in this order: an empty body keeps the default; a non-200 status copies the
	 * top-level "message" if present; "status" false copies "message"; a missing "data" keeps the
	 * default message; otherwise the result is code 0 with the BVN DTO. For example, a 200 reply
	 * of {"status":true} returns code 10 with "Error Processing Request".
	 */
	@Override
	public VerifyAccountResponse verifyBvn(String bvn) {
		VerifyAccountResponse response = new VerifyAccountResponse(10,
				"Error Processing Request");
		try {
			logger.info("verify bvn request : {}", gson.toJson(bvn));
			Response rsp = this.proxy.verifyBvn(bvn);
			// The body is read once as a string so it can be logged and then parsed; a second
			// readEntity on the same Response would fail.
			String res = rsp.readEntity(String.class);
			logger.info("verify bvn response : {}", res);
			if (res == null || res.isEmpty()) {
				return response;
			}
			// A body that is not a JSON object makes this throw, and the catch below returns the
			// default response.
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() != Status.OK.getStatusCode()) {
				if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			// getBoolean throws when "status" is absent or not a boolean, which also ends in the
			// catch.
			if (!r.getBoolean("status") || !r.has("data")) {
				if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			response.setResponseCode(0);
			response.setStatusMessage("Operation Successful");
			VerfyBvnPaystackDto verifyBvnDto = mapper.readValue(r.getJSONObject("data").toString(), VerfyBvnPaystackDto.class);
			response.setVerfyBvnPaystackDto(verifyBvnDto);
			
			
		} catch (Exception ex) {
			logger.error("Error occurred during paystack bvn verification : ", ex);
		}

		return response;
	}

	/**
	 * Unlike verifyBvn there is no empty-body guard: an empty reply fails in the JSONObject
	 * constructor and returns the default. The amount is passed on exactly as the caller formatted
	 * it.
	 */
	@Override
	public InitializeTransactionResponse initializeTransaction(String email, String amount, String reference) {
		InitializeTransactionResponse response = new InitializeTransactionResponse(10,
				"Error Processing Request");
		try {
			HashMap<String, String> req = new HashMap<>();
			req.put("email", email);
			req.put("amount", amount);
			req.put("reference", reference);
			logger.info("Initialize transaction request : {}", gson.toJson(req));
			Response rsp = this.proxy.initializeTransaction(req);
			String res = rsp.readEntity(String.class);
			logger.info("Initialize transaction response : {}", res);
			JSONObject r = new JSONObject(res);
			// A 200 with "status" true and a "data" object is the only path to code 0; a non-200
			// reply only copies its top-level "message".
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					response.setResponseCode(0);
					response.setStatusMessage("Operation Successful");
					InitializeTransactionDto dto = mapper.readValue(
							r.getJSONObject("data").toString(), InitializeTransactionDto.class);
					response.setTransactionDto(dto);
					return response;
				}

				// "status" true without "data" falls through with the default message.
				if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getString("message"));
				}

			} else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred -- Initialize transaction : ", ex);
		}

		return response;
	}

	/**
	 * The four fields travel as a flat map that the shared transfer helper hands to the proxy as
	 * its request body.
	 */
	@Override
	public ServiceResponse initiateTransfer(String amount, String recipient, String reason, String reference) {
		HashMap<String, String> req = new HashMap<>();
		req.put("amount", amount);
		req.put("recipient", recipient);
		req.put("reason", reason);
		req.put("reference", reference);
		logger.info("Initiate transfer request : {}", gson.toJson(req));
		return transfer(this.proxy::initiateTransfer, req, "Initiate transfer");
	}

	/**
	 * Only the transfer code is logged, so the OTP does not appear in the log.
	 */
	@Override
	public ServiceResponse finalizeTransfer(String otp, String transferCode) {
		HashMap<String, String> req = new HashMap<>();
		req.put("transfer_code", transferCode);
		req.put("otp", otp);
		logger.info("Finalize transfer request : {}", transferCode);
		return transfer(this.proxy::finalizeTransfer, req, "Finalize transfer");
	}

	/**
	 * Shared by both transfer calls. Success needs HTTP 200, "status" true and a "data" key; the
	 * data is then mapped to a generic Object (nested maps and lists). On any other outcome a
	 * top-level "message" replaces the default whatever the status code, e.g. a 400 reply
	 * {"status":false,"message":"x"} yields code 10 with message "x".
	 */
	private ServiceResponse transfer(Function<Object, Response> call, HashMap<String, String> req, String name) {
		ServiceResponse response = new ServiceResponse(10,
				"Error Processing Request");
		try {
			// The Function takes Object, so the map arrives at the proxy method unchanged.
			Response rsp = call.apply(req);
			String res = rsp.readEntity(String.class);
			logger.info("{} response : {} - {}", name, rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode() && r.getBoolean("status") && r.has("data")) {
				response.setResponseCode(0);
				response.setStatusMessage("Operation Successful");
				response.setData(mapper.readValue(r.getJSONObject("data").toString(), Object.class));
			} else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}
		} catch (Exception ex) {
			logger.error("Error occurred -- {} : ", name, ex);
		}
		return response;
	}

	/**
	 * Uses the same guard sequence as verifyBvn, but "data" must be a JSON array. getJSONArray
	 * throws otherwise, which ends in the catch.
	 */
	@Override
	public PayStackBankResponse bankList() {
		PayStackBankResponse response = new PayStackBankResponse(10,
				"Error Processing Request");
		try {
			logger.info("get banklist - paystack request");
			Response rsp = this.proxy.bankList();
			String res = rsp.readEntity(String.class);
			logger.info("banklist - paystack response : {}", res);
			if (res == null || res.isEmpty()) {
				return response;
			}
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() != Status.OK.getStatusCode()) {
				if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			if (!r.getBoolean("status") || !r.has("data")) {
				if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			response.setResponseCode(0);
			response.setStatusMessage("Operation Successful");
			// The array is mapped to PayStackBankDto[] and wrapped with Arrays.asList, which gives
			// a fixed-size list backed by that array.
			List<PayStackBankDto> payStackBankDto = Arrays
					.asList(mapper.readValue(r.getJSONArray("data").toString(), PayStackBankDto[].class));
			response.setBankList(payStackBankDto);

		} catch (Exception ex) {
			logger.error("Error occurred - paystack get banks : ", ex);
		}
		return response;
	}

	/**
	 * Builds a typed request with a nested card. Outcomes: a 200 reply with "status" true and
	 * data.status "success" (any letter case) gives code 0 plus the authorization DTO. Any other
	 * data.status also gives code 0, with that status as the message and the whole data as a
	 * generic Object, e.g. "pending" gives code 0 and message "pending". "status" false takes
	 * data.message, a 400 reply takes data.message or the top-level message, and other codes take
	 * the top-level message.
	 */
	@Override
	public CreateChargeResponse createCharge(String email, String amount, String cvv, String number, String expiryMonth,
			String expireYear, String pin, String reference) {
		CreateChargeResponse response = new CreateChargeResponse(10,
				"Error Processing Request");
		try {
			CreateChargeRequest req = new CreateChargeRequest();
			req.setEmail(email);
			req.setAmount(amount);
			req.setPin(pin);
			req.setReference(reference);
			CreateChargeRequest.Card card = new CreateChargeRequest.Card();
			card.setCvv(cvv);
			// The card setters use snake_case names.
			card.setExpiry_month(expiryMonth);
			card.setExpiry_year(expireYear);
			card.setNumber(number);
			req.setCard(card);
			// card details and pin are kept out of the log
			logger.info("Create card charge request............ {} - {}", email, reference);
			// Only email and reference were logged above; the full response body is logged below.
			Response rsp = this.proxy.charge(req);
			String res = rsp.readEntity(String.class);
			logger.info("Create card charge response : {} - {}", rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					// getString throws if data has no "status", so such a reply ends in the catch
					// with the default response.
					if (r.getJSONObject("data").getString("status")
							.equalsIgnoreCase("success")) {
						response.setResponseCode(0);
						response.setStatusMessage("Operation Successful");
						PaysStackAuthorizationDto dto = mapper
								.readValue(
										r.getJSONObject("data").getJSONObject("authorization")
												.toString(),
										PaysStackAuthorizationDto.class);
						response.setDto(dto);
						return response;
					} else {
						response.setResponseCode(0);
						response.setStatusMessage(r.getJSONObject("data").getString("status"));
						response.setData(
								mapper.readValue(r.getJSONObject("data").toString(), Object.class));
					}
				} else if (!r.getBoolean("status")) {
					// This reads "message" from inside "data"; if "data" is absent or not an
					// object, the exception path returns the default.
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				}

			} else if (rsp.getStatus() == Status.BAD_REQUEST.getStatusCode()) {
				// On a 400 reply a nested data.message takes priority over the top-level message.
				if (r.has("data")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				} else if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
			}

			else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred -- Create card charge : ", ex);
		}

		return response;
	}

	/**
	 * Sends the OTP with the charge reference and applies the same outcome rules as createCharge:
	 * code 0 for both "success" and any other data.status, with the latter's status as the
	 * message.
	 */
	@Override
	public CreateChargeResponse submitOtp(String otp, String reference) {
		CreateChargeResponse response = new CreateChargeResponse(10,
				"Error Processing Request");
		try {
			HashMap<String, String> req = new HashMap<>();
			req.put("otp", otp);
			req.put("reference", reference);
			logger.info("Submit Otp request............ {}", gson.toJson(req));
			Response rsp = this.proxy.submitOtp(req);
			String res = rsp.readEntity(String.class);
			logger.info("Submit Otp response : {} - {}", rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					if (r.getJSONObject("data").getString("status")
							.equalsIgnoreCase("success")) {
						response.setResponseCode(0);
						response.setStatusMessage("Operation Successful");
						PaysStackAuthorizationDto dto = mapper
								.readValue(
										r.getJSONObject("data").getJSONObject("authorization")
												.toString(),
										PaysStackAuthorizationDto.class);
						response.setDto(dto);
						return response;
					} else {
						response.setResponseCode(0);
						response.setStatusMessage(r.getJSONObject("data").getString("status"));
						response.setData(
								mapper.readValue(r.getJSONObject("data").toString(), Object.class));
					}
				} else if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				}
			} else if (rsp.getStatus() == Status.BAD_REQUEST.getStatusCode()) {
				if (r.has("data")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				} else if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
			}

			else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred --Submit Otp : ", ex);
		}

		return response;
	}

	/**
	 * Sends a phone number with the charge reference and follows the same outcome rules as
	 * createCharge.
	 */
	@Override
	public CreateChargeResponse submitPhone(String phone, String reference) {
		CreateChargeResponse response = new CreateChargeResponse(10,
				"Error Processing Request");
		try {
			HashMap<String, String> req = new HashMap<>();
			req.put("phone", phone);
			req.put("reference", reference);
			logger.info("Submit Phone request............ {}", gson.toJson(req));
			Response rsp = this.proxy.submitPhone(req);
			String res = rsp.readEntity(String.class);
			logger.info("Submit Phone response : {} - {}", rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					if (r.getJSONObject("data").getString("status")
							.equalsIgnoreCase("success")) {
						response.setResponseCode(0);
						response.setStatusMessage("Operation Successful");
						PaysStackAuthorizationDto dto = mapper
								.readValue(
										r.getJSONObject("data").getJSONObject("authorization")
												.toString(),
										PaysStackAuthorizationDto.class);
						response.setDto(dto);
						return response;
					} else {
						response.setResponseCode(0);
						response.setStatusMessage(r.getJSONObject("data").getString("status"));
						response.setData(
								mapper.readValue(r.getJSONObject("data").toString(), Object.class));
					}
				} else if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				}
			} else if (rsp.getStatus() == Status.BAD_REQUEST.getStatusCode()) {
				if (r.has("data")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				} else if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
			}

			else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred --Submit Phone : ", ex);
		}
		return response;
	}

	/**
	 * Sends a birthday string, unchanged, with the charge reference and follows the same outcome
	 * rules as createCharge.
	 */
	@Override
	public CreateChargeResponse submitBirthday(String birthday, String reference) {
		CreateChargeResponse response = new CreateChargeResponse(10,
				"Error Processing Request");
		try {
			HashMap<String, String> req = new HashMap<>();
			req.put("birthday", birthday);
			req.put("reference", reference);
			logger.info("Submit Birthday request............ {}", gson.toJson(req));
			Response rsp = this.proxy.submitBirthday(req);
			String res = rsp.readEntity(String.class);
			logger.info("Submit Birthday response : {} - {}", rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					if (r.getJSONObject("data").getString("status")
							.equalsIgnoreCase("success")) {
						response.setResponseCode(0);
						response.setStatusMessage("Operation Successful");
						PaysStackAuthorizationDto dto = mapper
								.readValue(
										r.getJSONObject("data").getJSONObject("authorization")
												.toString(),
										PaysStackAuthorizationDto.class);
						response.setDto(dto);
						return response;
					} else {
						response.setResponseCode(0);
						response.setStatusMessage(r.getJSONObject("data").getString("status"));
						response.setData(
								mapper.readValue(r.getJSONObject("data").toString(), Object.class));
					}
				} else if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				}
			} else  if (rsp.getStatus() == Status.BAD_REQUEST.getStatusCode()) {
				if (r.has("data")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				} else if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
			}

			else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred --Birthday Otp : ", ex);
		}
		return response;
	}

	/**
	 * Passes only the reference to the proxy and interprets the reply with the createCharge rules,
	 * so a non-success data.status still returns code 0 with that status as the message.
	 */
	@Override
	public CreateChargeResponse confirmCharge(String reference) {
		CreateChargeResponse response = new CreateChargeResponse(10,
				"Error Processing Request");
		try {
			logger.info("Confirm charge request............ ");
			Response rsp = this.proxy.confirmCharge(reference);
			String res = rsp.readEntity(String.class);
			logger.info("Confirm charge response : {} - {}", rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					if (r.getJSONObject("data").getString("status")
							.equalsIgnoreCase("success")) {
						response.setResponseCode(0);
						response.setStatusMessage("Operation Successful");
						PaysStackAuthorizationDto dto = mapper
								.readValue(
										r.getJSONObject("data").getJSONObject("authorization")
												.toString(),
										PaysStackAuthorizationDto.class);
						response.setDto(dto);
						return response;
					} else {
						response.setResponseCode(0);
						response.setStatusMessage(r.getJSONObject("data").getString("status"));
						response.setData(
								mapper.readValue(r.getJSONObject("data").toString(), Object.class));
					}
				} else if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				}
			} else if (rsp.getStatus() == Status.BAD_REQUEST.getStatusCode()) {
				if (r.has("data")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				} else if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
			}

			else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred --Confirm charge : ", ex);
		}
		return response;
	}

	/**
	 * Charges a stored authorization code. It follows the createCharge rules except for a
	 * non-success data.status, which is treated as a failure.
	 */
	@Override
	public CreateChargeResponse chargeAuth(String authCode, String email, String amount, String reference) {

		CreateChargeResponse response = new CreateChargeResponse(10,
				"Error Processing Request");
		try {
			logger.info("Charge Auth request............ {}");
			Response rsp = this.proxy.chargeAuthorization(authCode, email, amount, reference);
			String res = rsp.readEntity(String.class);
			logger.info("Charge Auth response : {} - {}", rsp.getStatus(), res);
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() == Status.OK.getStatusCode()) {
				if (r.getBoolean("status") && r.has("data")) {
					if (r.getJSONObject("data").getString("status")
							.equalsIgnoreCase("success")) {
						response.setResponseCode(0);
						response.setStatusMessage("Operation Successful");
						PaysStackAuthorizationDto dto = mapper
								.readValue(
										r.getJSONObject("data").getJSONObject("authorization")
												.toString(),
										PaysStackAuthorizationDto.class);
						response.setDto(dto);
						return response;
					} else {
						// Unlike the other charge methods, a non-success status keeps code 10 and
						// takes its message from data.gateway_response, not data.status; getString
						// throws if that field is missing.
						response.setResponseCode(10);
						response.setStatusMessage(r.getJSONObject("data").getString("gateway_response"));
						response.setData(
								mapper.readValue(r.getJSONObject("data").toString(), Object.class));
					}
				} else if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				}
			} else if (rsp.getStatus() == Status.BAD_REQUEST.getStatusCode()) {
				if (r.has("data")) {
					response.setStatusMessage(r.getJSONObject("data").getString("message"));
				} else if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
			}

			else if (r.has("message")) {
				response.setStatusMessage(r.getString("message"));
			}

		} catch (Exception ex) {
			logger.error("Error occurred --Charge Auth : ", ex);
		}

		return response;
	}

	/**
	 * An inner, non-static class, so it can read the outer secretKey and gson; init creates one
	 * instance and registers it with the client.
	 */
	class HeaderSetter implements ClientRequestFilter {

		private Logger logger = LoggerFactory.getLogger(HeaderSetter.class);

		@Override
		public void filter(ClientRequestContext clientRequestContext) throws IOException {

			// add appends a value rather than replacing one, so an Authorization value already set
			// on a request stays alongside this one.
			clientRequestContext.getHeaders().add(HttpHeaders.AUTHORIZATION, "Bearer ".concat(secretKey));
			// the bearer token is kept out of the log
			MultivaluedMap<String, Object> loggedHeaders = new MultivaluedHashMap<>(clientRequestContext.getHeaders());
			loggedHeaders.remove(HttpHeaders.AUTHORIZATION);
			this.logger.info("URL - " + clientRequestContext.getUri().toString() + " Headers - "
					+ gson.toJson(loggedHeaders));
		}

	}
	
	
	/**
	 * Uses the same guard sequence as verifyBvn; on success the "data" object is returned as a
	 * generic map structure.
	 */
	@Override
	public ServiceResponse resolveAccountNumber(String accountNumber, String bankCode) {
		ServiceResponse response = new ServiceResponse(10,
				"Error Processing Request");
		try {
			logger.info("Resolve account number - paystack request - {} - {}", accountNumber, bankCode);
			Response rsp = this.proxy.resolveAccountNumber(accountNumber, bankCode);
			String res = rsp.readEntity(String.class);
			logger.info("banklist - paystack response : {}", res);
			if (res == null || res.isEmpty()) {
				return response;
			}
			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() != Status.OK.getStatusCode()) {
				if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			if (!r.getBoolean("status") || !r.has("data")) {
				if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			response.setResponseCode(0);
			response.setStatusMessage("Operation Successful");
		
			response.setData(mapper.readValue(r.getJSONObject("data").toString(), Object.class));


		} catch (Exception ex) {
			logger.error("Error occurred - paystack resolving account number : ", ex);
		}
		return response;
	}
	
	
	
	/**
	 * Adds one more check after the usual guards: data.status must equal "success" exactly. The
	 * match is case-sensitive, unlike the charge methods, and a missing status becomes "" through
	 * optString, so it fails. When the check fails, the top-level "message" comes back with code
	 * 10.
	 */
	@Override
	public ServiceResponse verifyPaystackTransaction(String reference) {
		ServiceResponse response = new ServiceResponse(10,
				"Error Processing Request");
		try {
			System.out.println("verify paystack transaction reference " + reference);
			logger.info(" verify paystack transaction reference ", reference);
			Response rsp = this.proxy.verifyTransaction(reference);
			String res = rsp.readEntity(String.class);
			logger.info("banklist - paystack response : {}", res);
			if (res == null || res.isEmpty()) {
				return response;
			}

			JSONObject r = new JSONObject(res);
			if (rsp.getStatus() != Status.OK.getStatusCode()) {
				if (r.has("message")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			if (!r.getBoolean("status") || !r.has("data")) {
				if (!r.getBoolean("status")) {
					response.setStatusMessage(r.getString("message"));
				}
				return response;
			}
			
			// has("data") was checked above, but optJSONObject returns null when "data" is not an
			// object; the next line then throws into the catch.
			JSONObject data = r.optJSONObject("data");
			String status = data.optString("status");

			if (!status.equals("success")) {
				response.setStatusMessage(r.getString("message"));
				return response;
			}
			response.setResponseCode(0);
			response.setStatusMessage("Operation Successful");

			response.setData(mapper.readValue(r.getJSONObject("data").toString(), Object.class));

		} catch (Exception ex) {
			logger.error("Error occurred - paystack resolving account number : ", ex);
		}
		return response;
	}

}
