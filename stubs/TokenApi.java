// Stand-in for the token API that FirebaseMessageReceiver posts new push tokens to; not the real
// service. It keeps each application's newest token and answers with it as JSON.
// Start: java stubs/TokenApi.java <port>, then point the app at it with the system property
// token_api_url=http://127.0.0.1:<port>/api/token/new-token
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TokenApi {
    /** Each application's newest token. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/token/new-token", TokenApi::newToken);
        server.start();
        return server;
    }

    private static void newToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        String application = form.get("application");
        String token = form.get("newToken");
        int status = 400;
        String reply = "{\"error\":\"a POST form with newToken and application is required\"}";
        if ("POST".equals(exchange.getRequestMethod()) && application != null && token != null) {
            tokens.put(application, token);
            status = 200;
            reply = "{\"application\":" + quote(application) + ",\"newToken\":" + quote(tokens.get(application)) + "}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("Token API stand-in on http://127.0.0.1:" + port + "/api/token/new-token");
    }
}
