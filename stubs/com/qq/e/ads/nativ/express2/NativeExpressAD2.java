// Stand-in for the GDT ad SDK: loads native express ads for a placement.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

public class NativeExpressAD2 {

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String posId;
    private final AdLoadListener listener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, as is the video option below; the SDK sizes and plays its ads by them.
     */
    public void setAdSize(int width, int height) {
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(posId)) {
                listener.onLoadSuccess(Collections.singletonList(new NativeExpressADData2(context)));
            } else {
                listener.onNoAD(new AdError(5004, "没有广告"));
            }
        });
    }
}
