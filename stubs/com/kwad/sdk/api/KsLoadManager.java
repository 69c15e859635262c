// Stand-in for the KS ad SDK: loads ads for a scene and answers on the main thread.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

public class KsLoadManager {

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    /**
     * Every failure here gives 40003 with one fixed message, whatever the cause, and a fill always
     * yields exactly one ad; the SDK reports each failure's own code.
     */
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (scene.posId > 0 && PlaceholderAd.hasFill(String.valueOf(scene.posId))) {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            } else {
                listener.onError(40003, "没有广告");
            }
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        PlaceholderAd.post(() -> {
            if (scene.posId > 0 && PlaceholderAd.hasFill(String.valueOf(scene.posId))) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            } else {
                listener.onError(40003, "没有广告");
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (scene.posId > 0 && PlaceholderAd.hasFill(String.valueOf(scene.posId))) {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            } else {
                listener.onError(40003, "没有广告");
            }
        });
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        PlaceholderAd.post(() -> {
            if (scene.posId > 0 && PlaceholderAd.hasFill(String.valueOf(scene.posId))) {
                listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
            } else {
                listener.onError(40003, "没有广告");
            }
        });
    }

    /**
     * The scene is ignored here; each call returns a new, empty content page.
     */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
