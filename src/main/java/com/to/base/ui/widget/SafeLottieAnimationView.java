/*
 * A LottieAnimationView whose XML constructor installs a failure listener. A failure to load its
 * animation is then logged under the class name instead of being left to Lottie's default failure
 * handling.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.device.base.common.LogUtils;

/**
 * A Lottie view whose animation failing to load is logged instead of crashing the screen.
 */
public class SafeLottieAnimationView extends LottieAnimationView {

    public SafeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFailureListener(error -> LogUtils.e("SafeLottieAnimationView", error));
    }
}
