/*
 * Reports whether a network is connected right now, and whether the app was built debuggable.
 */
package com.device.base.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone and the app's build.
 */
public final class MachineUtils {

    private MachineUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // No active network gives null, which counts as unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isDebuggable(Context context) {
        // Reads the FLAG_DEBUGGABLE bit of the app's own flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
