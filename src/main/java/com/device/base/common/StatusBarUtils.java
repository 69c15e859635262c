/*
 * Each method hands an activity and its title bar to StatusBarUtil.I1IILIIL. The two setters do
 * the same thing, and fitTitleBar first checks that its context is an activity.
 */
package com.device.base.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

/**
 * The withdraw pages' status bar: transparent over the page, the title bar padded below it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color, View titleBar) {
        StatusBarUtil.I1IILIIL(activity, titleBar);
    }

    public static void fitTitleBar(Context context, View titleBar) {
        // A context that is not an Activity, such as the application context, makes this call do
        // nothing.
        if (context instanceof Activity) {
            StatusBarUtil.I1IILIIL((Activity) context, titleBar);
        }
    }

    public static void setStatusBar(Activity activity, int color, View titleBar) {
        StatusBarUtil.I1IILIIL(activity, titleBar);
    }
}
