// Stand-in for the TT (Pangle) ad SDK: a loaded express (network-drawn) ad; render draws the placeholder ad, an interaction one shows it over the page.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Draws the ad; its view is shown once it is attached. */
    public void render() {
        View view = PlaceholderAd.view(context, "TT");
        view.setOnClickListener(v -> listener.onAdClicked(v, 4));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 4);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // A fixed size of -1 by 600 is reported, whereas Pangle reports the size of the view it
        // rendered.
        PlaceholderAd.post(() -> listener.onRenderSuccess(view, -1, 600));
    }

    /** Shows an interaction express ad: the placeholder over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        View shown = PlaceholderAd.show(activity, "TT express", () -> listener.onAdClicked(null, 3), () -> {
        }).getWindow().getDecorView();
        listener.onAdShow(shown, 3);
    }
}
