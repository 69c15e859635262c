package com.lib.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * App helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Starts the app of the package from its launcher activity. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
