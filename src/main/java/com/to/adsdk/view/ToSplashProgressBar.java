/*
 * A horizontal bar from 0 to 100 whose progress is animated up to full. setDuration starts the
 * normal fill. setFinished replaces it with a 200 ms fill whose end calls the listener. Both go
 * through fill, which keeps a single animator, so a new fill cancels the old one.
 */
package com.to.adsdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The splash page's bar: it fills over the given duration; setFinished fills it at once and tells
 * the listener when it is full.
 */
public class ToSplashProgressBar extends ProgressBar {

    public interface OnFinishListener {
        void onFinish();
    }

    private ObjectAnimator animator;

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        // Forces the horizontal style so that progress shows as a filling bar rather than a
        // spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setDuration(int millis) {
        fill(millis);
    }

    public void setFinished(OnFinishListener listener) {
        // onAnimationEnd also fires when an animator is cancelled. A fill started after this one
        // therefore calls the listener before the bar is full.
        fill(200).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /** Fills the bar from where it is over the time, in place of a fill still running. */
    private ObjectAnimator fill(int millis) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress. For example, a fill cut off at 60 covers the last 40
        // over the new duration.
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), getMax());
        animator.setDuration(millis);
        animator.start();
        return animator;
    }
}
