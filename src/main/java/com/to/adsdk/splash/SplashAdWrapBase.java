/*
 * Adds to LoadedAd the one step every splash wrapper must supply: showing the ad in a container of
 * an activity.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;

public abstract class SplashAdWrapBase extends LoadedAd {

    public SplashAdWrapBase(AdRequest adSource) {
        super(adSource);
    }

    public abstract void show(Activity activity, ViewGroup container);

}
