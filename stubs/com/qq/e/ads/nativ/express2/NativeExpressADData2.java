// Stand-in for the GDT ad SDK: a loaded native express ad; its view is the placeholder ad with a 关闭 button.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

public class NativeExpressADData2 {
    private final Context context;
    private AdEventListener listener;
    private FrameLayout view;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering never fails here, so onRenderFail is never called, unlike the SDK, which may
     * report it.
     */
    public void render() {
        view = PlaceholderAd.framed(context, "GDT", 600, () -> listener.onClick(), "关闭", () -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onAdClosed();
        });
        PlaceholderAd.post(() -> {
            listener.onRenderSuccess();
            listener.onExposed();
        });
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
