/*
 * Loads mediated banner ads into an ATBannerView and forwards that view's callbacks to a
 * TopOnBannerWrap and the AdLoadListener. loadAd creates the view and wrap, sizes the view and
 * binds the listener. It then calls Lll1 on the view and reports onAdRequest. The bound listener
 * reports load success or failure to the AdLoadListener, and sends click, show, close and
 * auto-refresh events to the wrap. A wrap taken from the cache is rebound through getValidCache
 * with no AdLoadListener, so only its wrap-level events are delivered.
 */
package com.to.adsdk.loader.toat;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.adapter.banner.BannerWrapBase;
import com.to.adsdk.adapter.banner.TopOnBannerWrap;
import com.device.base.common.LogUtils;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import app.sdk.ad.AdResponse;
import app.sdk.ad.AdError2;

/**
 * Toat 横幅（Banner）广告加载器。
 * <p>
 * 该类继承自 {@link AtAdLoader}，通过封装 {@link ATBannerView}，
 * 完成横幅广告的创建、监听绑定以及加载请求。
 * </p>
 */

public class AtBannerAdLoader extends AtAdLoader<TopOnBannerWrap> {

    private static final String logTag = "ToATBannerAdLoader";

    /**
     * bannerAd and bannerView hold the latest load's wrap and view. The listener reaches the view
     * through the wrap instead.
     */
    private TopOnBannerWrap bannerAd;
    private String placementId;
    private ATBannerView bannerView;

    public AtBannerAdLoader(Context context, AdRequest request, AdLoadListener<TopOnBannerWrap> loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void getValidCache(TopOnBannerWrap loadedAd) {
        LogUtils.i("ToSdk", logTag, "onAdLoadedFromCache", getPlacementId());
        // Rebinding restores the view's callbacks after a preload cleared them. Because the
        // listener is null, load success or failure from this binding reaches no AdLoadListener.
        bindBannerListener(loadedAd, null);
    }

    @Override
    protected void loadAd(AdLoadListener loadListener) {
        bannerView = new ATBannerView(context);
        bannerAd = new TopOnBannerWrap(context, bannerView, config);
        configureBannerView(bannerView);
        bindBannerListener(bannerAd, loadListener);
        bannerView.Lll1();
        // With a null listener the request goes unreported, but the wrap still receives show,
        // click and refresh events.
        if (loadListener != null) {
            loadListener.onAdRequest(createLoadResult());
        }
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().fetchAd(context, request, listener);
    }

    private void configureBannerView(ATBannerView bannerView) {
        int height = config.getHeight();
        // A height of 0 or less becomes WRAP_CONTENT, so 0 gives WRAP_CONTENT while 150 stays 150.
        // The width is used as given, with no such fallback.
        if (height <= 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(config.getWidth(), height);
        bannerView.setLayoutParams(params);
        // The placement id is taken from getPlacementId().
        bannerView.setPlacementId(getPlacementId());
    }

    private void bindBannerListener(final TopOnBannerWrap loadedAd, final AdLoadListener loadListener) {
        if (loadedAd == null) {
            return;
        }

        // The view comes from the wrap rather than the field, so a cached wrap gets the listener
        // on its own view.
        ATBannerView bannerView = loadedAd.getBannerView();
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtils.i("ToSdk", logTag, "onBannerLoaded", getPlacementId());
                // The response is built from the view's top ad info before any preload cleanup
                // runs.
                AdResponse adResponse = createLoadResult(bannerView.I1IILIIL().getTopAdInfo());
                // Once detached, later show, click, close and refresh events from this view are
                // not forwarded until getValidCache binds a new listener.
                if (isPreload()) {
                    //预加载时移除监听
                    bannerView.setBannerAdListener(null);
                }
                if (loadListener != null) {
                    loadListener.onAdLoaded(loadedAd, adResponse, false);
                }
            }

            //加载失败
            @Override
            public void ILL(MediationError adError) {
                LogUtils.i("ToSdk", logTag, "onBannerFailed", getPlacementId(), adError.getFullInfo());
                if (loadListener != null) {
                    // Failures carry a response built without AdInfo.
                    loadListener.onAdError(new AdError2(adError), createLoadResult());
                }
            }

            //点击
            @Override
            public void Lll1(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onBannerClicked", getPlacementId());
                AdResponse adResponse = createLoadResult(adInfo);
                // Click, show, close and refresh events go to the wrap even when loadListener is
                // null.
                loadedAd.onAdClicked(adResponse, adInfo);
            }

            //展示
            @Override
            public void ILL(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onBannerShow", getPlacementId());
                AdResponse adResponse = createLoadResult(adInfo);
                loadedAd.onAdExposed(adResponse, adInfo);
            }

            //关闭
            @Override
            public void IIillI(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onBannerClose", getPlacementId());
                AdResponse adResponse = createLoadResult(adInfo);
                loadedAd.onAdClosed(adResponse, adInfo);
            }

            //自动刷新成功
            @Override
            public void I1IILIIL(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onBannerAutoRefreshed", getPlacementId(),
                        bannerView.getWidth(), bannerView.getHeight());
                AdResponse adResponse = createLoadResult(adInfo);
                // A successful auto-refresh goes to the wrap's onLoaded with the new ad info, not
                // to the AdLoadListener.
                loadedAd.onLoaded(adResponse, adInfo);
            }

            //自动刷新失败
            @Override
            public void I1IILIIL(MediationError adError) {
                LogUtils.i("ToSdk", logTag, "onBannerAutoRefreshFail", getPlacementId(), adError.getFullInfo());
                AdResponse result = createLoadResult();
                // A failed refresh is passed to the wrap's requestAd with a response that has no
                // ad info, and the AdLoadListener is not told.
                loadedAd.requestAd(adError, result);
            }
        });
    }

    public interface BannerCallback {
        void onLoaded(BannerWrapBase.ViewCallback callback);
    }
}
