/*
 * Exit splash page: it shows one splash ad from a fixed placement with no second request, and
 * tells the listener given to startExitSplash when the page finishes.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.content.Intent;

/**
 * 退出广告
 */
public class ToExitSplashAdActivity extends AbstractSplashActivity {

    private static final String TAG = "ToExitSplashAdActivity";
    /**
     * Static so it reaches the new activity instance; each startExitSplash replaces any listener
     * that has not fired yet.
     */
    private static SplashFinishListener callback;

    public static void startExitSplash(Activity from, SplashFinishListener listener) {
        Intent intent = new Intent(from, ToExitSplashAdActivity.class);
        callback = listener;
        from.startActivity(intent);
    }


    @Override
    protected void goNext() {
        super.goNext();
        // Fires once the page is finishing (a goNext while paused only defers), then is cleared.
        if (callback != null && isFinishing()) {
            callback.onSplashFinished();
            callback = null;
        }
    }

    @Override
    protected String getSecondAdScene() {
        return null;
    }

    @Override
    protected String getFirstAdPlacementId() {
        return "YOUR_AD_PLACEMENT_ID";
    }

    @Override
    protected String getSecondAdPlacementId() {
        // Null disables the second splash request in loadSplashAd.
        return null;
    }

    @Override
    protected boolean isCustomSplashStyle() {
        // False means the SplashStyleConfig resources are ignored.
        return false;
    }

    @Override
    protected String getFirstAdScene() {
        return "返回键退出-闪屏";
    }
}
