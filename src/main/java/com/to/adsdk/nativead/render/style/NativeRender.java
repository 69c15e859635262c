/*
 * Gives the network the views that should respond to clicks on the ad.
 */
package com.to.adsdk.nativead.render.style;

import android.view.View;

import java.util.List;

/**
 * Draws a self-rendered native ad; its clickable views are handed to the network.
 */
public interface NativeRender {
    List<View> getClickableViews();
}
