// Stand-in for the GDT ad SDK: loads self-rendered native ads for a placement.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import standin.PlaceholderAd;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * count is ignored here: a fill always gives one ad, however many are asked.
     */
    public void loadData(int count) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(posId)) {
                listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData()));
            } else {
                listener.onNoAD(new AdError(5004, "没有广告"));
            }
        });
    }
}
