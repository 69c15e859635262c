// Stand-in for the TT (Pangle) ad SDK: a loaded splash ad whose view is the placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    /**
     * Ignores the listener, so no download progress is ever reported, whereas Pangle reports an
     * app-download ad's progress through it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The view; it reports its show once it is attached. */
    public View getSplashView() {
        View view = PlaceholderAd.splash(context, "TT", () -> listener.onAdClicked(null, 4), () -> listener.onAdSkip());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 4);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
