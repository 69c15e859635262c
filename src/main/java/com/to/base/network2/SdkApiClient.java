/*
 * Sends every server call as a JSON POST on a shared thread pool and delivers the reply's data or
 * error on the main thread. The public methods only choose a path and build a body with body. post
 * then resolves the base address from envType, runs request off the main thread, parses the reply
 * envelope and posts the outcome through MAIN. Callbacks receive the data field as text, which
 * callers hand to the matching parse method. envType and channel are read when a call is made, so
 * they must be set before the first call they should affect.
 */
package com.to.base.network2;

import android.os.Handler;
import android.os.Looper;

import com.to.tosdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.ActivityStackManager;

/**
 * The client of the app's server: each call posts a JSON body to the server of envType and hands
 * the answer's "data" to the callback on the main thread. The answer is
 * {"code": 0 on success, "msg": text, "data": any}.
 */
public class SdkApiClient {

    /** The server: 1 test, 2 gray, 3 release; each one's address is a setting (string resource). */
    public static int envType = 3;
    /** The app's channel, sent with the user's calls. */
    public static String channel = "";

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent calls do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the main thread and may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getPayPlanScene(ResultCallback<String> callback) {
        post("ad/scene", new JSONObject(), callback);
    }

    /** The app config (AppConfig). */
    public static void getAppConfig(ResultCallback<String> callback) {
        post("app/config", new JSONObject(), callback);
    }

    /** The remote config (withdraw texts, feeds, splash, popups, native ads). */
    public static void getRemoteConfig(ResultCallback<String> callback) {
        post("app/remote_config", new JSONObject(), callback);
    }

    /** The user, with their coins and balances (UserResponse). */
    public static void getSysUserInfo(ResultCallback<String> callback) {
        post("user/info", new JSONObject(), callback);
    }

    /** The amounts of a kind of withdraw (WithdrawConfigList): 4 red packet list, 6 red packet head. */
    public static void getWithdrawConfigList(String userId, String sessionKey, int type, ResultCallback<String> callback) {
        post("withdraw/configs", body("user_id", userId, "session_key", sessionKey, "type", type), callback);
    }

    /** Applies for the amount of the config (WithdrawApplyResult). */
    public static void applyWithdraw(String userId, String sessionKey, String configId, ResultCallback<String> callback) {
        post("withdraw/apply", body("user_id", userId, "session_key", sessionKey, "config_id", configId), callback);
    }

    /** The state of a withdraw order (WithdrawOrder). */
    public static void getWithdrawOrder(String orderId, ResultCallback<String> callback) {
        post("withdraw/order", body("order_id", orderId), callback);
    }

    /** The user's withdraw orders ({"orders": [...]}). */
    public static void getWithdrawRecords(String sessionKey, ResultCallback<String> callback) {
        post("withdraw/records", body("session_key", sessionKey), callback);
    }

    /** Logs the user in with the code WeChat gave (UserResponse). */
    public static void wxLogin(String code, ResultCallback<String> callback) {
        post("user/wx_login", body("code", code, "channel", channel), callback);
    }

    /** Debug: unbinds the user's WeChat. */
    public static void deleteBindUser(ResultCallback<String> callback) {
        post("user/unbind", new JSONObject(), callback);
    }

    /** Debug: moves the check-in to the next day. */
    public static void doUpdateCheckIn(ResultCallback<String> callback) {
        post("lottery/next_day", new JSONObject(), callback);
    }

    /** The lottery activity (LotteryActivityConfig). */
    public static void getLotteryActivity(ResultCallback<String> callback) {
        post("lottery/activity", new JSONObject(), callback);
    }

    /** The check-in days of the lottery activity (CheckInInfo). */
    public static void getCheckIns(String activityId, ResultCallback<String> callback) {
        post("lottery/check_ins", body("activity_id", activityId), callback);
    }

    /** Checks in the day: its prize's fragments go to the user. */
    public static void checkIn(String activityId, String itemId, ResultCallback<String> callback) {
        post("lottery/check_in", body("activity_id", activityId, "item_id", itemId), callback);
    }

    /** Sends feedback; imgUrls are the addresses of the uploaded screenshots, comma-joined. */
    public static void submitFeedback(String sessionKey, String type, String contact, String content, String imgUrls,
                                      ResultCallback<String> callback) {
        post("feedback", body("session_key", sessionKey, "type", type, "contact", contact, "content", content,
                "img_urls", imgUrls), callback);
    }

    /** Reports an event; the callback may be null. */
    public static void reportDotAction(String sessionKey, EventReport report, ResultCallback<String> callback) {
        // report.eventId is read directly. With a null callback the request still runs, and its
        // reply is dropped.
        post("event/report", body("session_key", sessionKey, "event_id", report.eventId), callback);
    }

    /** A request body of name, value pairs. */
    private static JSONObject body(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                // put throws JSONException for a NaN or infinite number. That is rethrown
                // unchecked, so the public methods need no throws clause.
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    static String baseUrl() {
        // 1 picks the test resource and 2 the gray one. Any other value, including 3, falls to
        // release.
        int res = envType == 1 ? R.string.to_server_url_test
                : envType == 2 ? R.string.to_server_url_gray : R.string.to_server_url_release;
        return ActivityStackManager.getApplication().getString(res);
    }

    static void post(String path, JSONObject body, ResultCallback<String> callback) {
        // The address is fixed on the caller's thread before queueing, so changing envType later
        // does not affect requests already made. The path is appended as it is, so each address
        // resource must end with a slash.
        String url = baseUrl() + path;
        EXECUTOR.execute(() -> {
            int code;
            String msg;
            String data = null;
            try {
                // For an HTTP status of 400 or above, getInputStream throws. That lands in the
                // IOException branch with code -1, as does a reply that is not JSON.
                JSONObject answer = new JSONObject(request(url, body.toString()));
                // A reply without a code reads as -1 and goes to onFailure.
                code = answer.optInt("code", -1);
                msg = answer.optString("msg");
                // Missing or JSON-null data becomes an empty string. Objects and arrays become
                // their JSON text, such as {"order_id":"7"}, and numbers become their string form.
                data = answer.isNull("data") ? "" : String.valueOf(answer.get("data"));
            } catch (IOException | JSONException e) {
                code = -1;
                // valueOf turns a null exception message into the text "null", so msg is never
                // null.
                msg = String.valueOf(e.getMessage());
            }
            // The request has already run at this point, so a null callback skips only the
            // delivery.
            if (callback == null) {
                return;
            }
            // Copied into effectively final locals so that the lambda can capture them.
            int finalCode = code;
            String finalMsg = msg;
            String finalData = data;
            MAIN.post(() -> {
                // Only code 0 is success. Any other code, including the -1 set for network or
                // parse failures, reaches onFailure with msg, and data is not delivered.
                if (finalCode == 0) {
                    callback.onSuccess(finalCode, finalData);
                } else {
                    callback.onFailure(finalCode, finalMsg);
                }
            });
        });
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A 5 s connect limit and a 10 s read limit. A timeout surfaces as an IOException and
            // so becomes code -1.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is written and the stream closed before the reply is read. Reading the
            // input stream is what completes the exchange.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Reads in 4096-byte chunks until read signals the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                // The reply is decoded as UTF-8 whatever charset the server declares.
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs in finally, so the connection is released on failure too.
            connection.disconnect();
        }
    }
}
