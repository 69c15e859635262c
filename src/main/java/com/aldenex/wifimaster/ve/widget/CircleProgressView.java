/*
 * Dial view that draws a fixed 270-degree track and a fill arc sized by progress. animateTo runs
 * one ValueAnimator through the given values. Each update stores progress, reports it and redraws,
 * and the end is reported only for a run that was not cancelled. cancel stops any run and empties
 * the dial; animateTo calls it first, so runs never overlap.
 */
package com.aldenex.wifimaster.ve.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: an arc filled to a progress from 0 to 1, which moves through values in turn.
 */
public class CircleProgressView extends View {

    /** What a run through values reports. */
    public interface AnimationListener {
        void onAnimationEnd();

        void onProgress(float progress);
    }

    /**
     * Track and fill share style and width and differ only in colour.
     */
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(24);
        track.setColor(0xFFE0E6EF);
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(24);
        fill.setColor(0xFF2F80ED);
    }

    /** Moves through the values (each 0..1), 600 ms a step, then reports the end. */
    public void animateTo(float[] values, AnimationListener listener) {
        // Stops any earlier run, so that run's listener is not told it ended. Because cancel also
        // zeroes progress, path[0] is always 0 and every run starts from an empty dial.
        cancel();
        float[] path = new float[values.length + 1];
        path[0] = progress;
        System.arraycopy(values, 0, path, 1, values.length);
        animator = ValueAnimator.ofFloat(path);
        // Keyframes are spaced evenly: {0.3, 0.6, 0.9} gives the path {0, 0.3, 0.6, 0.9} over 1800
        // ms.
        animator.setDuration(600L * values.length);
        animator.addUpdateListener(a -> {
            // Kept in the field so onDraw and the next run can read it.
            progress = (float) a.getAnimatedValue();
            listener.onProgress(progress);
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each run gets its own flag. Animator.cancel fires onAnimationEnd after
            // onAnimationCancel, and this flag keeps that end from being reported.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /** Stops and empties the dial. */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        // Reset even when no animator exists, so cancel always leaves an empty dial.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by the stroke width so the 24-px stroke is not clipped at the view's edges.
        float inset = track.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at 135 degrees, measured clockwise from three o'clock, and sweeps 270, leaving
        // the gap at the bottom.
        canvas.drawArc(bounds, 135, 270, false, track);
        // The sweep scales with progress; 0.5 draws 135 degrees.
        canvas.drawArc(bounds, 135, 270 * progress, false, fill);
    }
}
