/*
 * Shared helpers that drive the app through its UI as a user would. waitFor advances the main
 * looper until a condition holds. tap and find locate views by their exact text, and next turns
 * the intent the app last started into a live activity. A test therefore usually taps, calls next,
 * then waits on the new page. statementAgreed, install and adSources prepare preferences,
 * installed packages and the server's ad config; the tests call them before launch.
 */
package com.aldenex.wifimaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.util.AdConfigManager;
import server.StandInServer;

/** Test helpers: waiting on the app, taps by text, installed apps, the ad config on the server. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper (and the app's time) until the condition holds, letting background work
     * and the stand-in server answer (10 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 50 ms give at most 50 s of the app's clock and about 10 s of real
        // sleep. The condition is checked before every round, so one that already holds costs
        // nothing.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checking once more turns a timeout into a failed assertion rather than a silent return.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Like texts, this sees only visible views with a whole-text match, and only in the activity's
     * own window, not in its dialogs.
     */
    public static boolean shows(Activity activity, String text) {
        return AppLauncher.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Taps the view showing the text (or the row that holds it). */
    public static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Labels are often plain TextViews inside a clickable row, so the climb stops at the first
        // clickable ancestor. If none is clickable, the loop ends at the decor, whose parent is
        // not a View, and clicks that.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        // idle runs only what the click posted for the current time; delayed work needs a later
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first, returning the first exact match; unlike texts it does not skip hidden views.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Creates the activity the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be claimed once,
        // and calling next twice for one start fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is the failure message, so a wrong start shows what was started instead.
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // The activity is built from the app's own intent, so it receives the extras the app put
        // there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user agreed to the privacy statement at an earlier start. */
    public static void statementAgreed() {
        // commit writes synchronously, so the flag is stored before the app is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_tosdk", 0).edit()
                .putBoolean("sp_key_is_app_statement_agreed", true).commit();
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Only the package name is set, on both the package info and its application info.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Gives the scene the waterfall of (platform, ad id) pairs on the server, and fetches it. */
    public static void adSources(String sceneId, String... platformAndId) throws Exception {
        JSONArray sources = new JSONArray();
        // Arguments are read in pairs, so ("2", "at-r1") becomes one source with platform "2" and
        // ad_id "at-r1". An odd count throws ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < platformAndId.length; i += 2) {
            sources.put(new JSONObject().put("platform", platformAndId[i]).put("ad_id", platformAndId[i + 1]));
        }
        adSources(sceneId, sources);
    }

    /** Gives the scene the waterfall of sources on the server, and fetches it. */
    public static void adSources(String sceneId, JSONArray sources) throws Exception {
        // start() returns the server whose adScenes map holds each scene's sources;
        // fetchConfig(true) then makes the app fetch again.
        StandInServer.start().adScenes.put(sceneId, sources);
        AdConfigManager.getInstance().fetchConfig(true);
        // The expected text joins each source as platform:ad_id inside brackets, so the example
        // pair gives "[2:at-r1]".
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.getJSONObject(i);
            text.append(i == 0 ? "" : ", ").append(source.get("platform")).append(':').append(source.get("ad_id"));
        }
        String expected = text.append(']').toString();
        // The wait ends only when String.valueOf of the scene's config list equals that text, so
        // the fetch is done before the test goes on.
        waitFor(() -> String.valueOf(AdConfigManager.getInstance().getConfigList(sceneId)).equals(expected));
    }
}
