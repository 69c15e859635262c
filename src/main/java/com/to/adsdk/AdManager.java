/*
 * Every category except splash goes through start. start first hands over a loader kept for the
 * scene through keep, then fills the request's waterfall from AdConfigManager, skips sources that
 * have no loader for the category, and calls load. Splash goes through showAdInView, which
 * dispatches on the current source's platform; on an unknown platform or a TT failure it advances
 * and calls itself again. Kept loaders live in one map on the singleton, shared by all callers.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.callback.SplashListener;

import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.cache.BaseAdLoader;
import com.to.adsdk.loader.gdt.GdtInterstitialAdLoader;
import com.to.adsdk.loader.gdt.GdtNativeExpressAdLoader;
import com.to.adsdk.loader.gdt.GdtNativeUnifiedAdLoader;
import com.to.adsdk.loader.gdt.GdtRewardVideoAdLoader;
import com.to.adsdk.loader.toat.ATInterstitialAdLoader;
import com.to.adsdk.loader.toat.AtBannerAdLoader;
import com.to.adsdk.loader.toat.AtNativeAdLoader;
import com.to.adsdk.loader.toat.AtRewardVideoAdLoader;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.TtAdLoader;
import com.to.adsdk.loader.kuaishou.KsDrawAdLoader;
import com.to.adsdk.loader.kuaishou.KsInterstitialAdLoader;
import com.to.adsdk.loader.kuaishou.KsRewardVideoAdLoader;
import com.to.adsdk.loader.tt.TtDrawAdLoader;
import com.to.adsdk.loader.tt.TtFullScreenAdLoader;
import com.to.adsdk.splash.ATSplashAdWrap;
import com.to.adsdk.splash.GdtSplashAdWrap;
import com.to.adsdk.splash.KSSplashAdWrap;
import com.to.adsdk.splash.TTSplashAdWrap;

import java.util.HashMap;
import java.util.Map;

import app.config.util.AdConfigManager;
import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * Runs ad requests: takes an ad kept for the scene, or loads the current source of the scene's
 * waterfall (from the ad config) with the loader of its platform and category.
 */
public class AdManager {

    /** Platforms of a waterfall's sources. */
    public static final String PLATFORM_GDT = "8";
    /**
     * These codes are compared with getSourceName. PLATFORM_TT "15" has the same digits as the
     * draw category, but createLoader's "category/platform" key keeps the two apart.
     */
    public static final String PLATFORM_TT = "15";
    public static final String PLATFORM_KS = "28";
    public static final String PLATFORM_AT = "2";

    private static final AdManager INSTANCE = new AdManager();

    /**
     * One loader per scene id; keep replaces any earlier one, and start removes it when used.
     */
    private final Map<String, BaseAdLoader<?>> kept = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Interstitial. */
    public void showAd(Context context, AdRequest request, AdLoadListener listener) {
        // showAd, loadAd and fetchAd run the same path; the request's category, not the method,
        // picks the loader.
        start(context, request, listener, false);
    }

    /** Native. */
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        start(context, request, listener, false);
    }

    /** Loads an ad ahead and keeps it for the scene's next request. */
    public void preloadAd(Context context, AdRequest request, AdLoadListener listener) {
        // Preloading skips the kept-loader lookup and passes true to load.
        start(context, request, listener, true);
    }

    /** Banner. */
    public void fetchAd(Context context, AdRequest request, AdLoadListener listener) {
        start(context, request, listener, false);
    }

    /** Loads an ad ahead with nobody waiting for the result. */
    public void preloadAd(Context context, AdRequest request) {
        // A no-op listener: results are neither delivered nor logged here.
        preloadAd(context, request, new AdLoadListener<Object>() {
            @Override
            public void onAdRequest(AdResponse response) {
            }

            @Override
            public void onAdLoaded(Object ad, AdResponse response, boolean cache) {
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
            }
        });
    }

    /**
     * Splash: loads the current source of the request's waterfall into the container; the
     * network's wrap moves on to the next source when its own fails.
     */
    public void showAdInView(Activity activity, AdRequest request, ViewGroup container, SplashListener listener) {
        // Fills the waterfall only on the first call; recursive calls after tryAdvance find
        // sources present and keep the advanced index.
        takeSources(request);
        String source = request.getSourceName();
        if (PLATFORM_GDT.equals(source)) {
            new GdtSplashAdWrap(activity, request, container, listener).loadAd();
        } else if (PLATFORM_AT.equals(source)) {
            new ATSplashAdWrap(activity, request, container, listener).loadAd();
        } else if (PLATFORM_KS.equals(source)) {
            // KS takes a numeric position id, which KsAdLoader parses from the ad id string.
            long positionId = KsAdLoader.getInstance().parseAdCodeId(request.getPreferredAdId());
            new KSSplashAdWrap(activity, request, positionId, listener).loadAd(container);
        } else if (PLATFORM_TT.equals(source)) {
            loadTtSplash(activity, request, container, listener);
        } else if (request.tryAdvance()) {
            showAdInView(activity, request, container, listener);
        } else {
            // No response is built on this path, so the listener gets null.
            listener.onAdError(noSource(request), null);
        }
    }

    private static void takeSources(AdRequest request) {
        // If the config gives null or an empty list, hasSources stays false, and getSourceName
        // falls back to the builder's sourceName with a null ad id.
        if (!request.hasSources()) {
            request.setSources(AdConfigManager.getInstance().getConfigList(request.getSceneId()));
        }
    }

    private static AdError2 noSource(AdRequest request) {
        // Code 1 with the code string "-1" marks a request that never reached a network's loader.
        return new AdError2(1, "-1", "no ad source for " + request.getSceneId());
    }

    private void loadTtSplash(Activity activity, AdRequest request, ViewGroup container, SplashListener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(request.getPreferredAdId()).build();
        // Passes event "9000000038" and category "10" to TtAdLoader.reportRequest before loading.
        TtAdLoader.getInstance().reportRequest("9000000038", "10", request);
        // Built once before the load, so the error and success callbacks get the same response
        // naming this source.
        AdResponse response = TtAdLoader.buildAdResponse(request.getSceneId(), request.getPreferredAdId(), PLATFORM_TT);
        new TTAdNative(activity).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Advancing may land on another network; showAdInView then dispatches on the new
                // source's platform. Only when the waterfall is exhausted does the listener get
                // code 3, with the network's error code as text.
                if (request.tryAdvance()) {
                    showAdInView(activity, request, container, listener);
                } else {
                    listener.onAdError(new AdError2(3, String.valueOf(code), message), response);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                listener.onAdLoaded(new TTSplashAdWrap(request, ad, listener), response);
            }
        });
    }

    public void keep(BaseAdLoader<?> loader) {
        // Keyed by the loader's scene id, so a second kept loader for the same scene replaces the
        // first.
        kept.put(loader.getSceneId(), loader);
    }

    private void start(Context context, AdRequest request, AdLoadListener listener, boolean preload) {
        if (!preload) {
            // Removed before use, so a kept loader serves at most one request; if deliverCache
            // returns false, the loader is dropped and a fresh load follows.
            BaseAdLoader<?> keeper = kept.remove(request.getSceneId());
            if (keeper != null && keeper.deliverCache(listener)) {
                return;
            }
        }
        takeSources(request);
        BaseAdLoader<?> loader = createLoader(context, request, listener);
        // Skips sources that have no loader for the category: a category "14" request with sources
        // [GDT, AT] gets null for "14/8", advances, and builds AtBannerAdLoader for "14/2".
        while (loader == null && request.tryAdvance()) {
            loader = createLoader(context, request, listener);
        }
        if (loader == null) {
            // A splash request (category "10") always ends here, since no case matches it.
            listener.onAdError(noSource(request), null);
            return;
        }
        loader.load(preload);
    }

    private BaseAdLoader<?> createLoader(Context context, AdRequest request, AdLoadListener listener) {
        String source = request.getSourceName();
        // Null when there is no current source and the builder gave none.
        if (source == null) {
            return null;
        }
        // The key joins category and platform, e.g. "13/15" for a TT interstitial, which gets
        // TtFullScreenAdLoader.
        switch (request.getCategory() + "/" + source) {
            case "13/" + PLATFORM_GDT:
                return new GdtInterstitialAdLoader(context, request, listener);
            case "13/" + PLATFORM_AT:
                return new ATInterstitialAdLoader(context, request, listener);
            case "13/" + PLATFORM_KS:
                return new KsInterstitialAdLoader(context, request, listener);
            case "13/" + PLATFORM_TT:
                return new TtFullScreenAdLoader(context, request, listener);
            case "11/" + PLATFORM_GDT:
                // GDT native picks its loader by the current source's express flag.
                return request.isExpress() ? new GdtNativeExpressAdLoader(context, request, listener)
                        : new GdtNativeUnifiedAdLoader(context, request, listener);
            case "11/" + PLATFORM_AT:
                return new AtNativeAdLoader(context, request, listener);
            case "15/" + PLATFORM_TT:
                return new TtDrawAdLoader(context, request, listener);
            case "15/" + PLATFORM_KS:
                return new KsDrawAdLoader(context, request, listener);
            case "14/" + PLATFORM_AT:
                return new AtBannerAdLoader(context, request, listener);
            case "12/" + PLATFORM_GDT:
                return new GdtRewardVideoAdLoader(context, request, listener);
            case "12/" + PLATFORM_AT:
                return new AtRewardVideoAdLoader(context, request, listener);
            case "12/" + PLATFORM_KS:
                return new KsRewardVideoAdLoader(context, request, listener);
            default:
                // Unmatched pairs, including every splash request, return null so that start moves
                // on.
                return null;
        }
    }
}
