/*
 * Checks the bearer secret key on every call, then answers by path from in-memory maps. Bank
 * resolution reads the query string and charge_authorization reads a form-encoded body; the other
 * calls read JSON. Only a charge that reaches success issues an authorization code, which is tied
 * to that charge's email, and it marks the matching transaction as success, creating it if needed.
 * A transfer stays in status otp until finalize receives the right OTP.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Paystack's API (context /paystack/): banks, accounts and BVN records it holds, and the
 * transactions, card charges, authorizations and transfers it is sent, in memory. A charge asks for its
 * OTP, phone and birthday in turn; the one OTP it takes is 123456, as a test account's.
 */
class PaystackStub implements ProviderStub.Api {
    static final String OTP = "123456";

    private final String secretKey;
    private final JSONArray banks = new JSONArray()
            .put(new JSONObject().put("name", "Access Bank").put("code", "044"))
            .put(new JSONObject().put("name", "Guaranty Trust Bank").put("code", "058"));
    private final Map<String, String> accounts = new HashMap<>(Map.of(
            "044/0690000031", "ADAEZE OKAFOR", "058/0123456789", "TUNDE BELLO"));
    private final Map<String, JSONObject> bvns = new HashMap<>(Map.of("22222222222", new JSONObject()
            .put("first_name", "ADAEZE").put("last_name", "OKAFOR").put("dob", "1990-04-12")
            .put("mobile", "08030000001").put("bvn", "22222222222")));
    private final Map<String, String> recipients = new HashMap<>(Map.of("RCP_tunde", "058/0123456789"));
    private final Map<String, JSONObject> transactions = new HashMap<>();
    private final Map<String, JSONObject> charges = new HashMap<>();
    /** authorization code -> the email it was issued to */
    private final Map<String, String> authorizations = new HashMap<>();
    private final Map<String, JSONObject> transfers = new HashMap<>();
    private int serial;

    PaystackStub(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public ProviderStub.Answer handle(String path, HttpExchange ex, String body) {
        if (!("Bearer " + secretKey).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            return fail(401, "Invalid key");
        }
        if (path.startsWith("bank/resolve_bvn/")) {
            JSONObject record = bvns.get(path.substring("bank/resolve_bvn/".length()));
            return record == null ? fail(400, "Unable to resolve BVN") : ok("BVN resolved", record);
        }
        switch (path) {
            case "bank":
                return new ProviderStub.Answer(200, new JSONObject().put("status", true).put("message", "Banks retrieved").put("data", banks));
            case "bank/resolve": {
                Map<String, String> q = ProviderStub.form(ex.getRequestURI().getRawQuery());
                String number = q.getOrDefault("account_number", "");
                if (number.isEmpty()) {
                    return fail(422, "Account number is required");
                }
                String name = accounts.get(q.get("bank_code") + "/" + number);
                return name == null ? fail(422, "Could not resolve account name. Check parameters or try again.")
                        : ok("Account number resolved", new JSONObject().put("account_number", number).put("account_name", name));
            }
            case "transaction/initialize": {
                JSONObject in = new JSONObject(body);
                String reference = in.optString("reference", "T" + (++serial));
                if (!in.optString("email").contains("@") || !in.optString("amount").matches("[1-9]\\d*")) {
                    return fail(400, "Invalid email or amount");
                }
                if (transactions.containsKey(reference)) {
                    return fail(400, "Duplicate Transaction Reference");
                }
                String accessCode = "AC" + (++serial);
                transactions.put(reference, new JSONObject().put("reference", reference).put("email", in.getString("email"))
                        .put("amount", in.getString("amount")).put("status", "abandoned"));
                return ok("Authorization URL created", new JSONObject().put("reference", reference).put("access_code", accessCode)
                        .put("authorization_url", "http://localhost/paystack/checkout/" + accessCode));
            }
            case "charge": {
                JSONObject in = new JSONObject(body);
                if (!in.getJSONObject("card").optString("number").matches("\\d{12,19}")) {
                    return fail(400, "Invalid card number");
                }
                String reference = in.optString("reference", "T" + (++serial));
                JSONObject charge = new JSONObject().put("reference", reference).put("email", in.optString("email"))
                        .put("amount", in.optString("amount")).put("status", "send_otp");
                charges.put(reference, charge);
                return ok("Charge attempted", charge);
            }
            case "charge/submit_otp":
                return step(new JSONObject(body), "otp", "send_phone");
            case "charge/submit_phone":
                return step(new JSONObject(body), "phone", "send_birthday");
            case "charge/submit_birthday":
                return step(new JSONObject(body), "birthday", "success");
            case "transaction/charge_authorization": {
                Map<String, String> in = ProviderStub.form(body);
                String email = authorizations.get(in.get("authorization_code"));
                if (email == null || !email.equals(in.get("email"))) {
                    return fail(400, "Invalid authorization code");
                }
                JSONObject charge = new JSONObject().put("reference", in.get("reference")).put("email", email)
                        .put("amount", in.get("amount")).put("status", "success")
                        .put("authorization", new JSONObject().put("authorization_code", in.get("authorization_code")));
                transactions.put(in.get("reference"), charge);
                return ok("Charge attempted", charge);
            }
            case "transfer": {
                JSONObject in = new JSONObject(body);
                if (!recipients.containsKey(in.optString("recipient"))) {
                    return fail(400, "Recipient specified is invalid");
                }
                JSONObject transfer = new JSONObject().put("transfer_code", "TRF_" + (++serial)).put("status", "otp")
                        .put("reference", in.optString("reference")).put("amount", in.optString("amount"))
                        .put("recipient", in.getString("recipient")).put("reason", in.optString("reason"));
                transfers.put(transfer.getString("transfer_code"), transfer);
                return ok("Transfer requires OTP to continue", transfer);
            }
            case "transfer/finalize_transfer": {
                JSONObject in = new JSONObject(body);
                JSONObject transfer = transfers.get(in.optString("transfer_code"));
                if (transfer == null || !transfer.getString("status").equals("otp")) {
                    return fail(400, "Transfer is not currently awaiting OTP");
                }
                if (!OTP.equals(in.optString("otp"))) {
                    return fail(400, "Invalid OTP");
                }
                return ok("Transfer has been queued", transfer.put("status", "success"));
            }
            default:
                break;
        }
        if (path.startsWith("transaction/verify/")) {
            JSONObject transaction = transactions.get(path.substring("transaction/verify/".length()));
            return transaction == null ? fail(400, "Transaction reference not found") : ok("Verification successful", transaction);
        }
        if (path.startsWith("charge/") && charges.containsKey(path.substring("charge/".length()))) {
            return ok("Charge retrieved", charges.get(path.substring("charge/".length())));
        }
        return fail(404, "Not found");
    }

    /** A charge's next step: the field it was waiting for moves it on to next; success completes its transaction. */
    private ProviderStub.Answer step(JSONObject in, String field, String next) {
        JSONObject charge = charges.get(in.optString("reference"));
        if (charge == null || !charge.getString("status").equals("send_" + field)) {
            return fail(400, "Charge is not awaiting " + field);
        }
        String value = in.optString(field);
        if (value.isEmpty() || field.equals("otp") && !OTP.equals(value)) {
            return fail(400, "Invalid " + field);
        }
        charge.put("status", next);
        if (next.equals("success")) {
            String code = "AUTH_" + (++serial);
            authorizations.put(code, charge.getString("email"));
            charge.put("authorization", new JSONObject().put("authorization_code", code));
            transactions.computeIfAbsent(charge.getString("reference"), r -> new JSONObject(charge.toString()))
                    .put("status", "success");
        }
        return ok("Charge attempted", charge);
    }

    private static ProviderStub.Answer ok(String message, JSONObject data) {
        return new ProviderStub.Answer(200, new JSONObject().put("status", true).put("message", message).put("data", data));
    }

    private static ProviderStub.Answer fail(int status, String message) {
        return new ProviderStub.Answer(status, new JSONObject().put("status", false).put("message", message));
    }
}
