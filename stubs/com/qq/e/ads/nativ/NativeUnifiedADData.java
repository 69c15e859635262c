// Stand-in for the GDT ad SDK: a self-rendered native ad (the placeholder's texts); the app draws it and binds its clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.PlaceholderAd;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    /**
     * Fixed texts here; the SDK returns the loaded ad's own title and description.
     */
    public String getTitle() {
        return "广告 · GDT";
    }

    public String getDesc() {
        return "占位广告";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Binds the ad to the app's views: a tap on one is a click; the exposure follows. */
    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
