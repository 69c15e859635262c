/*
 * A concrete native style whose only job is to name its layout resource.
 */
package com.to.adsdk.nativead.render.style;

import com.to.tosdk.R;

/**
 * The native style with a title, a text, an action and a close.
 */
public class NativeRenderStyle2YesNo extends BaseNativeRender {

    @Override
    public int getLayoutRes() {
        return R.layout.to_native_render_style2;
    }
}
