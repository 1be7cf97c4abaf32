// Stand-in for the remote API behind RetrofitClient/ApiConfig (player profile lookup and the
// feedback mail). A plain JDK HttpServer on the loopback address. A tag is known when it is a key
// of the "profiles" node of the database JSON file given to start(); every feedback received is
// appended as one JSON line to the feedback file given to start().
package stubs.servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    private static HttpServer server;

    /**
     * Starts the server on the given port (0 for an ephemeral one) and returns its base URL,
     * "http://127.0.0.1:PORT/", for the "api.base.url" property.
     */
    public static String start(int port, File databaseFile, final File feedbackFile) throws IOException {
        JsonObject profiles;
        try (Reader reader = Files.newBufferedReader(databaseFile.toPath(), StandardCharsets.UTF_8)) {
            profiles = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("profiles");
        }
        final Set<String> knownTags = profiles != null ? profiles.keySet() : Collections.<String>emptySet();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/clashroyale/profile/json/get", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String tag = query(exchange).get("tag");
                answer(exchange, tag != null && knownTags.contains(tag) ? "success" : "error");
            }
        });
        server.createContext("/v1/firebase/feedback/json/post", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String line = new Gson().toJson(query(exchange)) + "\n";
                synchronized (ApiServer.class) {
                    Files.write(feedbackFile.toPath(), line.getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                answer(exchange, "success");
            }
        });
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    /**
     * Writes the ResponseModel shape {"uv":{"success":{"status":...}}}; the app treats a status
     * containing "success" as found and anything else as no player.
     */
    private static void answer(HttpExchange exchange, String status) throws IOException {
        JsonObject success = new JsonObject();
        success.addProperty("status", status);
        JsonObject uv = new JsonObject();
        uv.add("success", success);
        JsonObject body = new JsonObject();
        body.add("uv", uv);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
