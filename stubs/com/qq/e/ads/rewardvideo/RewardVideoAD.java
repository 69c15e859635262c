// Stand-in for the GDT ad SDK: a reward video that loads and plays as the placeholder ad; closing it after the play rewards.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import standin.PlaceholderAd;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(posId)) {
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(5004, "没有广告"));
            }
        });
    }

    public void showAD(Activity activity) {
        PlaceholderAd.show(activity, "GDT", listener::onADClick, () -> {
            listener.onVideoComplete();
            // The reward map is always empty here; the SDK fills it with the reward's details.
            listener.onReward(Collections.emptyMap());
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
