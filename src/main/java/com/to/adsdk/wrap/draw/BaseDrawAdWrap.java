/*
 * Adds to LoadedAd the step every draw ad wrapper must supply: rendering a view for a context and
 * reporting the outcome to a DrawAdListener.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;

public abstract class BaseDrawAdWrap extends LoadedAd{
    public BaseDrawAdWrap(AdRequest adSource) {
        super(adSource);
    }

    public abstract void renderView(Context context, DrawAdListener listener);

}
