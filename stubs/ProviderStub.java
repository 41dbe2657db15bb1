package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the servers this service calls, which can't be reached here: Paystack, Opay, Rubies,
 * Wema and the notification service. One JDK HttpServer on localhost, one context a provider, all state
 * in memory; the keys it takes are the ones in application.properties. Not the real providers.
 * Start: see the README (port 8090 unless another is given).
 */
public class ProviderStub {

    /** What one provider answers to a request below its context. */
    interface Api {
        Answer handle(String path, HttpExchange ex, String body) throws Exception;
    }

    record Answer(int status, Object json) {
    }

    private final HttpServer server;
    /** What the notification service was given, by endpoint. */
    public final Map<String, List<JSONObject>> outbox = new HashMap<>();

    public ProviderStub(int port) throws IOException {
        Properties settings = new Properties();
        settings.load(ProviderStub.class.getResourceAsStream("/application.properties"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        serve("/paystack/", new PaystackStub(settings.getProperty("paystack.secretKey")));
        serve("/opay/", new OpayStub(settings.getProperty("opay.publicKey"), settings.getProperty("opay.secretKey"),
                settings.getProperty("opay.merchantId")));
        serve("/rubies/", new RubiesStub(settings.getProperty("rubies.secretKey")));
        serve("/wema/", (path, ex, body) -> path.equals("Prefix")
                ? new Answer(200, new JSONArray().put(new JSONObject().put("prefix", "7001").put("name", "Valravia Collections"))
                        .put(new JSONObject().put("prefix", "7002").put("name", "Valravia Wallets")))
                : new Answer(404, new JSONObject().put("message", "Not found")));
        serve("/notification/", (path, ex, body) -> {
            JSONObject message = new JSONObject(body); // a body that is not a JSON object is refused with 400
            outbox.computeIfAbsent(path, k -> new ArrayList<>()).add(message);
            return new Answer(200, new JSONObject().put("status", "queued"));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void serve(String context, Api api) {
        server.createContext(context, ex -> {
            Answer answer;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String path = ex.getRequestURI().getPath().substring(context.length()).replaceAll("^/+", "");
                answer = api.handle(path, ex, body);
            } catch (Exception e) {
                answer = new Answer(400, new JSONObject().put("status", false).put("message", "Bad request: " + e.getMessage()));
            }
            byte[] out = answer.json().toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(answer.status(), out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /** The query string or form body as a map. */
    static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        ProviderStub stub = new ProviderStub(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Provider stand-in listening on http://localhost:" + stub.port() + "/");
    }
}
