// Stand-in for the app's server (config, users, coins, withdraw), which can't be had: a small loopback HTTP server with real state, answering the calls SdkApiClient makes.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StandInServer {

    /** The port the app's server settings name on this machine. */
    public static final int PORT = 18765;

    private static StandInServer instance;

    /** Each ad scene's waterfall: scene id to an array of {"platform", "ad_id"}. */
    public final JSONObject adScenes = new JSONObject();
    /** The app config: agreement addresses and intro, the service notice, the WeChat keys. */
    public final JSONObject appConfig = new JSONObject();

    private StandInServer() {
    }

    /** Starts the server once per process and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            StandInServer server = new StandInServer();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            instance = server;
        }
        return instance;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            page(exchange);
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            Object data;
            synchronized (this) {
                data = answer(exchange.getRequestURI().getPath().substring(1), body);
            }
            answer.put("code", 0).put("msg", "").put("data", data);
        } catch (JSONException | IllegalArgumentException e) {
            try {
                answer.put("code", 400).put("msg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // a plain put of a string does not fail
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, JSONObject body) throws JSONException {
        switch (path) {
            case "ad/scene":
                return new JSONObject(adScenes.toString());
            case "app/config":
                return new JSONObject(appConfig.toString());
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    /**
     * The agreement pages (a plain HTML page naming the path), and the speed test's download
     * (?size= bytes).
     */
    private static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/speedtest")) {
            String query = exchange.getRequestURI().getQuery();
            int size = query != null && query.startsWith("size=") ? Integer.parseInt(query.substring(5)) : 0;
            exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[16 * 1024];
                for (int sent = 0; sent < size; sent += chunk.length) {
                    out.write(chunk, 0, Math.min(chunk.length, size - sent));
                }
            }
            return;
        }
        byte[] bytes = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(path.startsWith("/agreement/") ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }
}
