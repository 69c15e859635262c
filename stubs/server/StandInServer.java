// Stand-in for the app's server (config, users, coins, withdraw), which can't be had: a small loopback HTTP server with real state, answering the calls SdkApiClient makes.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    /** The port the app's server settings name on this machine. */
    public static final int PORT = 18765;

    private static StandInServer instance;

    /** Each ad scene's waterfall: scene id to an array of {"platform", "ad_id"}. */
    public final JSONObject adScenes = new JSONObject();
    /** The app config: agreement addresses and intro, the service notice, the WeChat keys. */
    public final JSONObject appConfig = new JSONObject();
    /** The remote config: withdraw texts, feeds, splash, popup and native ad settings. */
    public final JSONObject remoteConfig = new JSONObject();
    /** The one user: id, session, login, coins (10000 = 1 yuan) and balances in yuan. */
    public final JSONObject user = new JSONObject();
    /** The withdraw amounts by kind: 4 the red packet list, 6 the red packet head. */
    public final Map<Integer, String[]> withdrawAmounts = new HashMap<>();
    /** The user's withdraw orders by id. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The reported events, by event id. */
    public final List<String> events = new ArrayList<>();
    /** The speed test's downloads served. */
    public final AtomicInteger downloads = new AtomicInteger();
    /** How long the speed test's delay request takes to answer, as a slow network's would. */
    public volatile long pingMillis;
    /** How many of the next ad scene answers are text that is no config. */
    public final AtomicInteger garbledScenes = new AtomicInteger();
    /** The feedback sent, each as the call's body. */
    public final List<JSONObject> feedback = new ArrayList<>();
    /** The lottery's seven check-in days ({"id", "checked", "prize": {"image_url", "fragment_count"}}). */
    public final JSONArray checkIns = new JSONArray();
    public boolean todayIsCheckIn;

    private StandInServer() {
        try {
            user.put("user_id", "10001").put("session_key", "s-10001").put("logged_in", false)
                    .put("coin_count", 0).put("cash_value", 6.6).put("withdrawable_money", 0.0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        withdrawAmounts.put(4, new String[]{"0.3", "1", "5", "10", "20", "50"});
        try {
            user.put("fragments", 0);
            for (int day = 1; day <= 7; day++) {
                checkIns.put(new JSONObject().put("id", "day-" + day).put("checked", false)
                        .put("prize", new JSONObject().put("image_url", "").put("fragment_count", day * 10)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        withdrawAmounts.put(6, new String[]{"100"});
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
                return garbledScenes.getAndUpdate(n -> Math.max(0, n - 1)) > 0 ? "<html>busy</html>" : new JSONObject(adScenes.toString());
            case "app/config":
                return new JSONObject(appConfig.toString());
            case "app/remote_config":
                return new JSONObject(remoteConfig.toString());
            case "user/info":
                return new JSONObject(user.toString());
            case "withdraw/configs":
                return withdrawConfigs(body.getInt("type"));
            case "withdraw/apply":
                return apply(body.getString("config_id"));
            case "withdraw/order":
                return checkOrder(body.getString("order_id"));
            case "withdraw/records":
                return new JSONObject().put("orders", new JSONArray(orders.values()));
            case "user/wx_login":
                user.put("logged_in", true).put("wx_code", body.getString("code"));
                return new JSONObject(user.toString());
            case "user/unbind":
                user.put("logged_in", false);
                return JSONObject.NULL;
            case "lottery/next_day":
                todayIsCheckIn = false;
                return JSONObject.NULL;
            case "lottery/activity":
                return new JSONObject().put("activity_id", "lottery-1").put("fragments", user.getInt("fragments"));
            case "lottery/check_ins":
                return new JSONObject().put("check_in_configs", checkIns).put("today_is_check_in", todayIsCheckIn);
            case "lottery/check_in":
                return checkIn(body.getString("item_id"));
            case "feedback":
                feedback.add(body);
                return JSONObject.NULL;
            case "event/report":
                events.add(body.getString("event_id"));
                return JSONObject.NULL;
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    private JSONObject withdrawConfigs(int type) throws JSONException {
        JSONArray items = new JSONArray();
        String[] amounts = withdrawAmounts.get(type);
        for (int i = 0; amounts != null && i < amounts.length; i++) {
            String id = type + "-" + i;
            JSONObject order = orderFor(id);
            items.put(new JSONObject().put("id", id).put("income", amounts[i])
                    .put("order_status", order == null ? 0 : order.getInt("status")));
        }
        return new JSONObject().put("withdraw_configs", items);
    }

    private JSONObject orderFor(String configId) throws JSONException {
        for (JSONObject order : orders.values()) {
            if (order.getString("config_id").equals(configId)) {
                return order;
            }
        }
        return null;
    }

    /** Takes the amount from the red packet balance into a new order, if the balance holds it. */
    private JSONObject apply(String configId) throws JSONException {
        String[] parts = configId.split("-");
        String amount = withdrawAmounts.get(Integer.parseInt(parts[0]))[Integer.parseInt(parts[1])];
        if (orderFor(configId) != null) {
            throw new IllegalArgumentException("已申请过该金额");
        }
        double cash = user.getDouble("cash_value");
        if (cash < Double.parseDouble(amount)) {
            throw new IllegalArgumentException("红包余额不足");
        }
        user.put("cash_value", Math.round((cash - Double.parseDouble(amount)) * 100) / 100.0);
        String orderId = "wd-" + (orders.size() + 1);
        JSONObject order = new JSONObject().put("order_id", orderId).put("config_id", configId)
                .put("cash_amount", amount).put("apply_time", System.currentTimeMillis())
                .put("auto_transfer", true).put("max_poll_num", 5).put("status", 1);
        orders.put(orderId, order);
        return order;
    }

    /** The order's state; an order being checked is paid out at its second check. */
    private JSONObject checkOrder(String orderId) throws JSONException {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("没有该订单");
        }
        int checks = order.optInt("checks") + 1;
        order.put("checks", checks);
        if (order.getInt("status") == 1 && checks >= 2) {
            order.put("status", 2).put("finished_time", System.currentTimeMillis());
        }
        return order;
    }

    /** Checks in the day, once a day: its prize's fragments go to the user. */
    private JSONObject checkIn(String itemId) throws JSONException {
        if (todayIsCheckIn) {
            throw new IllegalArgumentException("今天已签到");
        }
        for (int i = 0; i < checkIns.length(); i++) {
            JSONObject day = checkIns.getJSONObject(i);
            if (day.getString("id").equals(itemId) && !day.getBoolean("checked")) {
                day.put("checked", true);
                todayIsCheckIn = true;
                user.put("fragments", user.getInt("fragments") + day.getJSONObject("prize").getInt("fragment_count"));
                return day;
            }
        }
        throw new IllegalArgumentException("没有该签到");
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
            if (size > 0) {
                instance.downloads.incrementAndGet();
            } else {
                try {
                    Thread.sleep(instance.pingMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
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
