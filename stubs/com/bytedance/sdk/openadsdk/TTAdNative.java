// Stand-in for the TT (Pangle) ad SDK: loads ads for a slot and answers on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

public class TTAdNative {

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(slot.codeId)) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            } else {
                listener.onError(20001, "没有广告");
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(slot.codeId)) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            } else {
                listener.onError(20001, "没有广告");
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Loads the same placeholder as a draw-feed request, whereas Pangle requests an
        // interstitial express ad here.
        loadExpressDrawFeedAd(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(slot.codeId)) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            } else {
                listener.onError(20001, "没有广告");
            }
        });
    }
}
