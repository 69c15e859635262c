// Stand-in for the TT (Pangle) ad SDK: loads ads for a slot and answers on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.PlaceholderAd;

public class TTAdNative {

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public TTAdNative(Context context) {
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
}
