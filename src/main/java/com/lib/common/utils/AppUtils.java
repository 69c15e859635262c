/*
 * Stateless static helpers over Android's ActivityManager, PackageManager and FileProvider; each
 * call does its work at once and keeps nothing.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the app's service of the class is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On API 26 and later, getRunningServices lists only the caller's own services;
        // Integer.MAX_VALUE puts no limit on how many are returned.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares the fully qualified class name, so a short name never matches.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** The version name of the app's manifest. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name normally resolves; "" is returned if it does not.
            return "";
        }
    }

    /** Opens the file in an app that shows its type, through the app's file provider of the suffix. */
    public static void openFile(Activity activity, File file, String mimeType, String authoritySuffix) {
        // The authority is the package name plus the suffix. It must match a FileProvider declared
        // in the manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + authoritySuffix, file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** Starts the app of the package from its launcher activity. */
    public static void launchApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity, and then nothing
        // happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may not be an Activity, for example the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
