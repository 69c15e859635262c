package com.aldenex.wifimaster.ve.ay.wf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.aldenex.wifimaster.core.extra.IntentExtras;
import com.lib.common.utils.PrefStore;

import app.config.ActivityStackManager;
import app.sdk.umeng.StatEvent;
import confused.SGA;

/**
 * The popups shown outside the app on device events (6 home, 7 unlock, 8 network switch,
 * 9 charging, 13 unplugged), and the function pages they open.
 */
public final class SGManager {

    private SGManager() {
    }

    /** Listens for the device events; a popup comes while no screen of the app is in front. */
    public static void register(Application app) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // the standing state delivered at registration is no event
                if (isInitialStickyBroadcast()) {
                    return;
                }
                int type = typeOf(intent);
                if (type != 0 && !ActivityStackManager.isForeground() && isAllowed(type)) {
                    show(context, type);
                }
            }
        }, filter);
    }

    private static int typeOf(Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                return "homekey".equals(intent.getStringExtra("reason")) ? 6 : 0;
            case Intent.ACTION_USER_PRESENT:
                return 7;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                return intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) ? 0 : 8;
            case Intent.ACTION_POWER_CONNECTED:
                return 9;
            case Intent.ACTION_POWER_DISCONNECTED:
                return 13;
            default:
                return 0;
        }
    }

    /** False once the user ticked "don't show again" on a popup of the type. */
    private static boolean isAllowed(int type) {
        return PrefStore.getInstance("cleaner_cache").getLong("SP_KEY_EXTERNAL_NEVER_NOTIFY" + type, 0) == 0;
    }

    private static void show(Context context, int type) {
        Intent intent = new Intent(context, SGA.randomPageClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentExtras.putEntryType(intent, type);
        context.startActivity(intent);
    }

    /** A function page opened from the entry type is up. */
    public static void onShowPage(int entryType) {
        StatEvent.create("show_page").put("entry", String.valueOf(entryType)).send();
    }

    /** The ad of a function page opened from the entry type has shown. */
    public static void onShowAd(int entryType) {
        StatEvent.create("show_ad").put("entry", String.valueOf(entryType)).send();
    }

    /** A popup has shown. */
    public static void saveGuideShow() {
        PrefStore.getInstance("cleaner_cache").put("sp_key_guide_show_time", System.currentTimeMillis());
    }

    public static void onShowPopup(int type) {
        StatEvent.create("show_popup").put("entry", String.valueOf(type)).send();
    }

    /** The popup of the type opened its function: 1 action, 2 background, 3 countdown. */
    public static void onClickPopup(int type, int clickType) {
        StatEvent.create("click_popup").put("entry", String.valueOf(type)).put("click", String.valueOf(clickType)).send();
    }
}
