/*
 * Holds one static check that sends a "demo_event" StatEvent carrying the context's package name.
 */
package app.sdk.umeng;

import android.content.Context;

/**
 * The statistics agent's own checks.
 */
public final class UmengAgent {

    private UmengAgent() {
    }

    /** Sends a demo event, to see that events arrive. */
    public static void sendDemoEvent(Context context) {
        StatEvent.create("demo_event").put("package", context.getPackageName()).send();
    }
}
