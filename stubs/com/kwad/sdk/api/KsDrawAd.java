// Stand-in for the KS ad SDK: a loaded draw (full-screen video feed) ad; its view is the placeholder ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view; it is shown and plays once it is attached. */
    public View getDrawView(Context context) {
        View view = PlaceholderAd.view(context, "KS");
        view.setOnClickListener(v -> listener.onAdClicked());
        // No video plays here: attaching reports show and start, and no pause, end or error
        // follows, unlike the SDK.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
