/*
 * A stateless singleton whose check asks ConnectivityManager, through the application context, on
 * every call.
 */
package com.lib.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.ActivityStackManager;

/**
 * The phone's network.
 */
public final class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the phone is on a network. */
    public boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ActivityStackManager.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which reads as unavailable; the call needs the
        // ACCESS_NETWORK_STATE permission.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected network counts, so one that is still connecting reads as unavailable.
        return info != null && info.isConnected();
    }
}
