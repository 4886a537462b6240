/* Stand-in for the servers this app talks to and that can't be had here: one small HTTP server
 * (JDK HttpServer, Gson) doing their work on in-memory data seeded from stubs/server/seed.json. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes "METHOD /path" to handlers. Start it on port 0 for a free port.
 */
public class StubServer {
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    public final SdkBackend sdk;
    public final AppBackend app;

    public interface Handler {
        /** Returns the object to answer as JSON, or a byte[] to answer as is. */
        Object handle(Call call) throws Exception;
    }

    /** One request: its query, its headers, its raw body and the body read as JSON. */
    public static class Call {
        public final Map<String, String> query;
        public final Headers headers;
        public final byte[] body;
        /** The HTTP status of the answer; a handler sets it to answer other than 200. */
        public int status = 200;

        Call(Map<String, String> query, Headers headers, byte[] body) {
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8);
            return text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }
    }

    private StubServer(int port, JsonObject seed) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sdk = new SdkBackend(seed.getAsJsonObject("sdk"));
        sdk.register(this);
        app = new AppBackend(seed.getAsJsonObject("app"));
        app.register(this);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Handler handler = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        byte[] out;
        int status = 200;
        if (handler == null) {
            status = 404;
            out = new byte[0];
        } else {
            try {
                Call call = new Call(parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                        readAll(exchange.getRequestBody()));
                Object result = handler.handle(call);
                status = call.status;
                out = result instanceof byte[] ? (byte[]) result : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
