/*
 * Keeps its transfers and orders in plain maps, numbered from one shared counter, for the life of
 * the object. Status lookups need both the reference and the order number to match. Every call
 * except banks must also carry the MerchantID header. An order walks from pin to dob and then to
 * SUCCESS, and a bad value marks it FAIL, after which every later step is refused. A status query
 * shows PENDING while the order waits for input.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Opay's API (context /opay/): the banks it holds, transfers to them, and card payments that ask
 * for pin, OTP, phone and date of birth in turn, in memory. Signed calls must carry the HMAC-SHA512 of their
 * body under the secret key and the merchant id; the others the public key. The one OTP it takes is 543210.
 */
class OpayStub implements ProviderStub.Api {
    static final String OTP = "543210";
    private static final List<String> STEPS = List.of("pin", "otp", "phone", "dob");

    private final String publicKey;
    private final String secretKey;
    private final String merchantId;
    private final Map<String, JSONArray> banks = Map.of("NG", new JSONArray()
            .put(new JSONObject().put("code", "100004").put("name", "OPay"))
            .put(new JSONObject().put("code", "058").put("name", "Guaranty Trust Bank")));
    private final Map<String, JSONObject> transfers = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int serial;

    OpayStub(String publicKey, String secretKey, String merchantId) {
        this.publicKey = publicKey;
        this.secretKey = secretKey;
        this.merchantId = merchantId;
    }

    @Override
    public ProviderStub.Answer handle(String path, HttpExchange ex, String body) throws Exception {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (path.equals("banks")) {
            if (!publicKey.equals(authorization)) {
                return new ProviderStub.Answer(403, error("02001", "unauthorized"));
            }
            JSONArray list = banks.get(body.replace("\"", "").trim());
            return new ProviderStub.Answer(200, list == null ? error("02002", "country not supported") : ok(list));
        }
        boolean signed = List.of("transfer/toBank", "transfer/status/toBank", "transaction/status").contains(path);
        String expected = signed ? "Bearer " + HexFormat.of().formatHex(hmac(body)) : "Bearer " + publicKey;
        if (!expected.equals(authorization) || !merchantId.equals(ex.getRequestHeaders().getFirst("MerchantID"))) {
            return new ProviderStub.Answer(403, error("02000", signed ? "signature mismatch" : "unauthorized"));
        }
        JSONObject in = new JSONObject(body);
        switch (path) {
            case "transfer/toBank": {
                String bankCode = in.getJSONObject("receiver").optString("bankCode");
                boolean known = banks.get("NG").toList().stream().anyMatch(b -> ((Map<?, ?>) b).get("code").equals(bankCode));
                JSONObject transfer = new JSONObject().put("reference", in.getString("reference")).put("orderNo", "OT" + (++serial))
                        .put("amount", in.optString("amount")).put("currency", in.optString("currency"))
                        .put("status", known ? "SUCCESSFUL" : "FAILED");
                if (!known) {
                    transfer.put("failureReason", "invalid bank code " + bankCode);
                }
                transfers.put(transfer.getString("reference"), transfer);
                return new ProviderStub.Answer(200, ok(transfer));
            }
            case "transfer/status/toBank":
                return new ProviderStub.Answer(200, found(transfers.get(in.optString("reference")), in));
            case "transaction/initialize": {
                JSONObject order = new JSONObject().put("reference", in.getString("reference")).put("orderNo", "OC" + (++serial))
                        .put("amount", in.optString("amount")).put("currency", in.optString("currency"));
                if (in.optString("cardNumber").matches("\\d{12,19}")) {
                    order.put("status", "INPUT-PIN");
                } else {
                    order.put("status", "FAIL").put("failureReason", "invalid card number");
                }
                orders.put(order.getString("orderNo"), order);
                return new ProviderStub.Answer(200, ok(order));
            }
            case "transaction/status": {
                JSONObject order = orders.get(in.optString("orderNo"));
                JSONObject status = order == null ? null : new JSONObject(order.toString());
                if (status != null && status.getString("status").startsWith("INPUT-")) {
                    status.put("status", "PENDING");
                }
                return new ProviderStub.Answer(200, found(status, in));
            }
            default:
                break;
        }
        if (!path.startsWith("transaction/input-") || !STEPS.contains(path.substring("transaction/input-".length()))) {
            return new ProviderStub.Answer(404, error("02404", "not found"));
        }
        String step = path.substring("transaction/input-".length());
        JSONObject order = orders.get(in.optString("orderNo"));
        if (order == null || !order.getString("reference").equals(in.optString("reference"))) {
            return new ProviderStub.Answer(200, error("02006", "order not found"));
        }
        if (!order.getString("status").equals("INPUT-" + step.toUpperCase())) {
            return new ProviderStub.Answer(200, error("02007", "order is not waiting for " + step));
        }
        String value = in.optString(step);
        if (value.isEmpty() || step.equals("pin") && !value.matches("\\d{4}") || step.equals("otp") && !OTP.equals(value)) {
            order.put("status", "FAIL").put("failureReason", "invalid " + step);
        } else {
            int next = STEPS.indexOf(step) + 1;
            order.put("status", next < STEPS.size() ? "INPUT-" + STEPS.get(next).toUpperCase() : "SUCCESS");
        }
        return new ProviderStub.Answer(200, ok(order));
    }

    private byte[] hmac(String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        return mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
    }

    /** The record asked for by reference and order number, or an error. */
    private static JSONObject found(JSONObject record, JSONObject in) {
        return record != null && record.getString("orderNo").equals(in.optString("orderNo"))
                && record.getString("reference").equals(in.optString("reference")) ? ok(record) : error("02006", "order not found");
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().put("code", "00000").put("message", "SUCCESSFUL").put("data", data);
    }

    private static JSONObject error(String code, String message) {
        return new JSONObject().put("code", code).put("message", message);
    }
}
