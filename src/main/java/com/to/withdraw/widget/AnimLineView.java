/*
 * Draws a track and, over it, a fill sized by a fraction in 0..1. setCurrentPercent sets the
 * fraction at once, and animateTo steps it through setCurrentPercent frame by frame.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line (across, or down when taller than wide) filled to a fraction, at once or animated.
 */
public class AnimLineView extends View {

    private final Paint track = new Paint();
    private final Paint fill = new Paint();
    private float fraction;

    public AnimLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFE0E0E0);
        fill.setColor(0xFFFF5A3C);
    }

    public void setCurrentPercent(float fraction) {
        // Clamped: for example, 1.4 draws as full and -0.2 as empty.
        this.fraction = Math.max(0, Math.min(1, fraction));
        invalidate();
    }

    /** Fills the line to the fraction over 500 ms, then tells the listener. */
    public void animateTo(float target, Animator.AnimatorListener listener) {
        // Starts from the line's current fraction.
        ValueAnimator animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(500);
        animator.addUpdateListener(a -> setCurrentPercent((float) a.getAnimatedValue()));
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, track);
        // A view taller than wide fills from the top down; otherwise it fills from the left. For
        // example, a 200 by 10 view at 0.25 fills x from 0 to 50. A square view fills across.
        if (h > w) {
            canvas.drawRect(0, 0, w, h * fraction, fill);
        } else {
            canvas.drawRect(0, 0, w * fraction, h, fill);
        }
    }
}
