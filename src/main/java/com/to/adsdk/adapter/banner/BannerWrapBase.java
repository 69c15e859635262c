/*
 * Gives every banner wrap the shared loaded-ad base built from its request, plus a callback that
 * receives the banner's view.
 */
package com.to.adsdk.adapter.banner;

import android.view.View;

import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;

/**
 * A loaded banner: its view goes into the page.
 */
public abstract class BannerWrapBase extends LoadedAd {

    /** Hears a banner's view when it is there. */
    public interface ViewCallback {
        void onView(View bannerView);
    }

    public BannerWrapBase(AdRequest request) {
        super(request);
    }
}
