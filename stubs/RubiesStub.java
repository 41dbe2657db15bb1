package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Rubies' API (context /rubies/): banks, accounts with names and (at Rubies) balances, BVN records,
 * and the transfers and virtual accounts it is sent, in memory. Transfers are debited from the settlement
 * account 1100000001, the one the secret key stands for.
 */
class RubiesStub implements ProviderStub.Api {
    static final String BANK = "090175";
    private static final String SOURCE = BANK + "/1100000001";

    private final String secretKey;
    private final JSONArray banks = new JSONArray()
            .put(new JSONObject().put("bankcode", BANK).put("bankname", "Rubies MFB"))
            .put(new JSONObject().put("bankcode", "058").put("bankname", "Guaranty Trust Bank"));
    /** bank code/account number -> accountname, and balance for an account at Rubies */
    private final Map<String, JSONObject> accounts = new HashMap<>(Map.of(
            SOURCE, new JSONObject().put("accountname", "VALRAVIA SETTLEMENT").put("balance", new BigDecimal("500000")),
            BANK + "/1100000002", new JSONObject().put("accountname", "ADAEZE OKAFOR").put("balance", new BigDecimal("12000")),
            "058/0123456789", new JSONObject().put("accountname", "TUNDE BELLO")));
    private final Map<String, JSONObject> bvns = new HashMap<>(Map.of("22222222222", new JSONObject()
            .put("firstName", "ADAEZE").put("lastName", "OKAFOR").put("dateOfBirth", "1990-04-12").put("bvn", "22222222222")));
    private final Map<String, JSONObject> transfers = new HashMap<>();
    private final Map<String, JSONObject> virtualAccounts = new HashMap<>();
    private int serial;

    RubiesStub(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public ProviderStub.Answer handle(String path, HttpExchange ex, String body) {
        if (!("Bearer " + secretKey).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            return new ProviderStub.Answer(401, error("41", "Invalid secret key"));
        }
        JSONObject in = new JSONObject(body);
        String number = in.optString("accountNumber");
        switch (path) {
            case "banklist":
                return ok(new JSONObject().put("banklist", banks));
            case "nameenquiry":
            case "balanceenquiry": {
                String bankCode = path.equals("nameenquiry") ? in.optString("bankCode") : BANK;
                JSONObject account = accounts.get(bankCode + "/" + number);
                if (account == null) {
                    return ok(error("25", "Account not found"));
                }
                return ok(new JSONObject(account.toString()).put("accountnumber", number).put("bankcode", bankCode));
            }
            case "fundtransfer": {
                BigDecimal amount = new BigDecimal(in.getString("amount"));
                JSONObject to = accounts.get(in.optString("bankCode") + "/" + number);
                JSONObject from = accounts.get(SOURCE);
                if (amount.signum() <= 0) {
                    return ok(error("13", "Invalid amount"));
                } else if (to == null) {
                    return ok(error("25", "Account not found"));
                } else if (transfers.containsKey(in.optString("reference"))) {
                    return ok(error("26", "Duplicate reference"));
                } else if (from.getBigDecimal("balance").compareTo(amount) < 0) {
                    return ok(error("51", "Insufficient funds"));
                }
                from.put("balance", from.getBigDecimal("balance").subtract(amount));
                if (to.has("balance")) {
                    to.put("balance", to.getBigDecimal("balance").add(amount));
                }
                JSONObject transfer = new JSONObject().put("reference", in.optString("reference")).put("amount", amount)
                        .put("accountnumber", number).put("accountname", to.getString("accountname"))
                        .put("bankcode", in.optString("bankCode")).put("status", "successful");
                transfers.put(transfer.getString("reference"), transfer);
                return ok(new JSONObject(transfer.toString()));
            }
            case "transactionquery": {
                JSONObject transfer = transfers.get(in.optString("reference"));
                return ok(transfer == null ? error("25", "Transaction not found") : new JSONObject(transfer.toString()));
            }
            case "createvirtualaccount": {
                if (in.optString("firstName").isEmpty() || in.optString("lastName").isEmpty()) {
                    return ok(error("13", "firstName and lastName are required"));
                }
                JSONObject account = new JSONObject().put("virtualaccount", String.format("99%08d", ++serial))
                        .put("accountname", in.getString("firstName") + " " + in.getString("lastName"))
                        .put("trackingref", in.optString("trackingRef")).put("status", "active");
                virtualAccounts.put(account.getString("virtualaccount"), account);
                return ok(new JSONObject(account.toString()));
            }
            case "getvirtualaccount":
            case "disablevirtualaccount": {
                JSONObject account = virtualAccounts.get(number);
                if (account == null) {
                    return ok(error("25", "Account not found"));
                } else if (path.equals("disablevirtualaccount")) {
                    account.put("status", "disabled");
                } else if (account.getString("status").equals("disabled")) {
                    return ok(error("15", "Virtual account is disabled"));
                }
                return ok(new JSONObject(account.toString()));
            }
            case "verifybvn": {
                JSONObject record = bvns.get(in.optString("bvn"));
                return ok(record == null ? error("25", "BVN not found") : new JSONObject().put("data", record));
            }
            default:
                return new ProviderStub.Answer(404, error("44", "Not found"));
        }
    }

    /** A reply: one that carries no responsecode yet is a success. */
    private static ProviderStub.Answer ok(JSONObject reply) {
        if (!reply.has("responsecode")) {
            reply.put("responsecode", "00").put("responsemessage", "Successful");
        }
        return new ProviderStub.Answer(200, reply);
    }

    private static JSONObject error(String code, String message) {
        return new JSONObject().put("responsecode", code).put("responsemessage", message);
    }
}
