/*
 * A plain FrameLayout that holds the splash ad's view. It has only the constructor used when a
 * layout is inflated from XML.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the splash ad's view.
 */
public class ToSplashContainerLayout extends FrameLayout {

    public ToSplashContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
