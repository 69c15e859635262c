/*
 * Returns a new NativeRenderStyle2YesNo on every call, so no two ads share one render's stored
 * views.
 */
package com.to.adsdk.nativead.render.style;

import com.to.adsdk.AdRequest;

/**
 * The style that draws a native ad of a request and template style.
 */
public class NativeRenderFactory {

    public static BaseNativeRender createRender(AdRequest request, String style) {
        return new NativeRenderStyle2YesNo();
    }
}
