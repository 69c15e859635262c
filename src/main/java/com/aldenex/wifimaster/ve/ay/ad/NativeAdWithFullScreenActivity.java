/*
 * Shows a native ad full screen and closes itself on its close button, on the ad's own close, on a
 * render error, or when loading fails, so the user is never stuck on an empty page. The loaded ad
 * is kept in a field so onDestroy can release it.
 */
package com.aldenex.wifimaster.ve.ay.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.lib.common.base.BaseActivity;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.nativead.wrap.AdCallback;
import com.to.adsdk.nativead.wrap.NativeAdWrap;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * A full-screen native ad after a function page; it closes on its close button, the ad's close,
 * or when there is no ad.
 */
public class NativeAdWithFullScreenActivity extends BaseActivity {

    /**
     * Key under which startSelf stores the from value.
     */
    private static final String EXTRA_FROM = "from";

    /**
     * Set only once an ad has loaded while the page is live; it stays null when there is no ad,
     * and onDestroy skips it then.
     */
    private NativeAdWrap nativeAd;

    /**
     * @param from the entry type of the function page
     */
    public static void startSelf(Context context, int from) {
        Intent intent = new Intent(context, NativeAdWithFullScreenActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // A context that is not an Activity has no task to start into, so NEW_TASK is added.
        // Callers passing an Activity keep the usual task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_ad_full_screen;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The close button works before any ad arrives, so the user can always leave.
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
        ViewGroup container = findViewById(R.id.fl_ad);
        AdScene scene = AdScene.NATIVE_INTERNAL;
        // The request uses the internal native ad scene for both its scene id and its ad type.
        AdRequest request = new AdRequest.Builder("11").setSceneId(scene.getAdSceneId())
                .setAdType(scene.getAdSceneDesc()).build();
        AdManager.getInstance().loadAd(this, request, new AdLoadListener<NativeAdWrap>() {
            @Override
            public void onAdRequest(AdResponse response) {
            }

            @Override
            public void onAdLoaded(NativeAdWrap ad, AdResponse response, boolean cache) {
                // The load can finish after the user has closed the page. Its ad is then neither
                // kept nor rendered, so nothing is added to a closing screen.
                if (isFinishing()) {
                    return;
                }
                // Kept before rendering so onDestroy can release the ad even if rendering fails.
                nativeAd = ad;
                ad.renderView(NativeAdWithFullScreenActivity.this, new AdCallback() {
                    @Override
                    public void onRendered(View view, int adType) {
                        // The rendered view goes into fl_ad.
                        container.addView(view);
                    }

                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void onClose() {
                        // The ad's own close ends the page just like the close button.
                        finish();
                    }

                    @Override
                    public void onAdError(AdError2 error) {
                        // A render error closes the page rather than leaving an empty container.
                        finish();
                    }
                });
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
                // No ad means nothing to show, so the page closes right away.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad only when one was loaded; finishing without an ad skips this.
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
    }
}
