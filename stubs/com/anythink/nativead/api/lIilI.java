// Stand-in for the AnyThink (TopOn) mediation SDK: a loaded native ad, under the names the code calls.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.nativead.IIillI.ILL.I1IILIIL_2;

import java.util.List;

import core.mediation.base.api.AdInfo;
import standin.PlaceholderAd;

public class lIilI {
    private final AdInfo info;
    private final I1IILIIL_2 content = new I1IILIIL_2("AnyThink");
    private IliL_2 eventListener;
    private Lll1_2 dislikeListener;

    lIilI(AdInfo info) {
        this.info = info;
    }

    /** Pause. */
    public void IliL() {
    }

    /** Resume. */
    public void IIillI() {
    }

    /** Destroy. */
    public void I1IILIIL() {
        eventListener = null;
        dislikeListener = null;
    }

    /** Sets the event listener. */
    public void I1IILIIL(IliL_2 listener) {
        eventListener = listener;
    }

    /** Sets the dislike listener. */
    public void I1IILIIL(Lll1_2 listener) {
        dislikeListener = listener;
    }

    /** Renders the ad into the view through the renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void I1IILIIL(ATNativeAdView view, ILL_2 renderer) {
        View adView = renderer.I1IILIIL(view.getContext(), 2);
        renderer.I1IILIIL(adView, content);
        view.removeAllViews();
        view.addView(adView);
        View close = content.getCloseView();
        if (close != null) {
            close.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.I1IILIIL(view, info);
                }
            });
        }
    }

    /** Prepares the clicks of the views; the impression follows. */
    public void I1IILIIL(ATNativeAdView view, List<View> clickViews, Object layoutParams) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.I1IILIIL(view, info);
                    }
                });
            }
        }
        // The impression is posted right after this call, whereas AnyThink reports it only once
        // the ad's view is actually shown.
        PlaceholderAd.post(() -> {
            if (eventListener != null) {
                eventListener.ILL(view, info);
            }
        });
    }
}
