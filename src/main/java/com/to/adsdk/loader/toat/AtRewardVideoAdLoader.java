/*
 * Loads mediated reward video ads through RewardVideoAd and routes their callbacks. Load results
 * go to the AdLoadListener, and playback events go to the ProxyRewardAd that wraps the video.
 * loadAd creates the video and proxy, binds the listener, calls load and reports onAdRequest. When
 * a cached proxy is reused, getValidCache rebinds the listener with no AdLoadListener, so only
 * playback events flow. In preload mode the listener is removed once the ad loads, so playback
 * events from a preloaded ad reach the proxy only after that rebinding.
 */
package com.to.adsdk.loader.toat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.reward.ProxyRewardAd;
import com.device.base.common.LogUtils;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import core.mediation.reward.api.RewardVideoAd;
import core.mediation.reward.api.RewardVideoListener;
import app.sdk.ad.AdResponse;
import app.sdk.ad.AdError2;

/**
 * ToAT 激励视频广告加载器。
 * <p>
 * 负责封装 Toat 激励视频广告的加载流程，处理缓存场景与预加载场景，
 * 并将 Toat 的回调适配为 {@link AdLoadListener} 所需的结果。
 * <p>
 * 加载请求通过 {@link AdManager} 发起，激励视频实例的回调转发给
 * {@link ProxyRewardAd}。
 */
public class AtRewardVideoAdLoader extends AtAdLoader<ProxyRewardAd> {

    private static final String logTag = "ToATRewardVideoAdLoader";

    /**
     * 构造函数。
     *
     * @param context      应用上下文
     * @param request      广告请求对象
     * @param loadListener 广告加载监听器
     */
    public AtRewardVideoAdLoader(Context context, AdRequest request, AdLoadListener<ProxyRewardAd> loadListener) {
        super(context, request, loadListener);
    }

    @Override
    protected void getValidCache(ProxyRewardAd loaded) {
        LogUtils.i("ToSdk", logTag, "onAdLoadedFromCache", getPlacementId());
        // Because the load listener is null, load success or failure from this binding is not
        // reported. Playback, reward and close events still reach the proxy.
        bindRewardListener(loaded, null);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        // This placement id comes from config, while the log lines use getPlacementId().
        String placementId = config.getPlacementId();
        RewardVideoAd rewardVideo = new RewardVideoAd(context, placementId);
        final ProxyRewardAd rewardAd = new ProxyRewardAd(rewardVideo, config);
        // Binding comes before load(), so any load result the video reports finds the listener
        // already set.
        bindRewardListener(rewardAd, listener);
        rewardVideo.load();
        listener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, request, listener);
    }

    /**
     * 绑定激励视频广告的各类回调，并转发到 {@link ProxyRewardAd} 或外层 {@link AdLoadListener}。
     *
     * @param rewardAd     当前的代理激励视频广告实例
     * @param loadListener 外层广告加载回调，运行时从缓存加载时可传入 {@code null}
     */
    private void bindRewardListener(final ProxyRewardAd rewardAd, final AdLoadListener loadListener) {
        // A null proxy, or a proxy without a delegate, is skipped with no error, leaving the video
        // with whatever listener it had.
        if (rewardAd == null) {
            return;
        }
        final RewardVideoAd rewardVideo = rewardAd.getDelegate();
        if (rewardVideo == null) {
            return;
        }

        rewardVideo.setAdListener(new RewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdLoaded from network", getPlacementId());
                // After removal the proxy stops receiving play, click, close and reward events
                // from this video until getValidCache binds again. The response below is still
                // built from checkAdStatus.
                if (isPreload()) {
                    //预加载时移除监听
                    rewardVideo.setAdListener((RewardVideoListener) null);
                }
                AdResponse adResponse = createLoadResult(rewardVideo.checkAdStatus().getTopAdInfo());
                if (loadListener != null) {
                    loadListener.onAdLoaded(rewardAd, adResponse, false);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(MediationError adError) {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdFailed", getPlacementId(), adError.getFullInfo());
                AdError2 error = new AdError2(adError);
                // Failures carry a response built without AdInfo. With a null listener they are
                // only logged.
                AdResponse result = createLoadResult();
                if (loadListener != null) {
                    loadListener.onAdError(error, result);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(MediationError adError, AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdPlayFailed", getPlacementId(), adError.getFullInfo());
                // Play-stage events go to the proxy whether or not loadListener is null, each with
                // the AdInfo the video supplied.
                rewardAd.reportError(adError, adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdPlayEnd", getPlacementId());
                rewardAd.reportPlayEnd(adInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdClosed", getPlacementId());
                rewardAd.reportClose(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdPlayClicked", getPlacementId());
                rewardAd.reportClick(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayStart(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onRewardedVideoAdPlayStart", getPlacementId());
                rewardAd.reportShow(adInfo);
            }

            @Override
            public void onReward(AdInfo adInfo) {
                LogUtils.i("ToSdk", logTag, "onReward", getPlacementId());
                // Reward is reported separately from play end and close, so the proxy gets each
                // event in the order the video raises them.
                rewardAd.reportReward(adInfo);
            }
        });
    }
}
