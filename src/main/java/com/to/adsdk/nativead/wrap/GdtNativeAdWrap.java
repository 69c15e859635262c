/*
 * Draws a GDT self-rendered native ad in the style-two layout and bridges its events. Exposure,
 * click and the dislike view each send a report with category "11" through GdtAdLoader, and click
 * and dislike also reach the AdCallback. renderView builds and binds a fresh view on each call,
 * and destroyAd releases the GDT data.
 */
package com.to.adsdk.nativead.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.tosdk.R;

import java.util.Arrays;

/**
 * A GDT self-rendered native ad, drawn in the native style's layout.
 */
public class GdtNativeAdWrap extends NativeAdWrap {

    private final NativeUnifiedADData adData;

    public GdtNativeAdWrap(com.to.adsdk.AdRequest adSource, NativeUnifiedADData adData) {
        super(adSource);
        this.adData = adData;
    }

    @Override
    public void renderView(Context context, AdCallback callback) {
        // Inflated without a parent, so the caller must add the view it gets through onRendered to
        // its own container.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.to_native_render_style2, null);
        TextView title = view.findViewById(R.id.tv_native_title);
        TextView desc = view.findViewById(R.id.tv_native_desc);
        View action = view.findViewById(R.id.tv_native_action);
        title.setText(adData.getTitle());
        desc.setText(adData.getDesc());
        // A dislike tap reports the close event and calls onClose; removing the view is left to
        // the callback.
        view.findViewById(R.id.tv_native_dislike).setOnClickListener(v -> {
            GdtAdLoader.getInstance().reportRequest("9000000043", "11", adSource);
            callback.onClose();
        });
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                GdtAdLoader.getInstance().reportRequest("9000000041", "11", adSource);
            }

            @Override
            public void onADClicked() {
                GdtAdLoader.getInstance().reportRequest("9000000042", "11", adSource);
                callback.onClick(view);
            }
        });
        // Binding comes after the event listener is set, so the title, text and action views are
        // registered as clickable with the listener already in place, and onRendered runs only
        // once binding is done.
        adData.bindAdToView(context, view, Arrays.asList(title, desc, action));
        callback.onRendered(view, adType);
    }

    @Override
    public void pauseAd() {
    }

    @Override
    public void resumeAd() {
    }

    @Override
    public void destroyAd() {
        adData.destroy();
    }
}
