/*
 * Loads a reward video ad and bridges the network's callbacks to one GdtRewardAd. That object
 * holds the network ad and reports show, video start, reward, click, video end and close events.
 * One response, built before loading, is shared by the load callback and every report. Errors and
 * the request notice each build a new response. Loading is started through the manager's preload
 * path.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.reward.GdtRewardAd;
import com.to.adsdk.cache.AdLoadListener;
import com.device.base.common.LogUtils;

import java.util.Map;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

/**
 * 广点通激励视频广告
 */
public class GdtRewardVideoAdLoader extends AdLoaderBase<GdtRewardAd> {
    private static final String TAG = "ToGDTRewardVideoAdLoader";

    public GdtRewardVideoAdLoader(Context context, com.to.adsdk.AdRequest adRequest, AdLoadListener adLoadListener) {
        super(context, adRequest, adLoadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        // Created before the network object so the listener's callbacks can capture it; the
        // network ad is attached to it afterwards.
        GdtRewardAd result = new GdtRewardAd(config);
        // Captured once so that every report for this ad uses the same response instance.
        final AdResponse adInfo = createLoadResult();
        final RewardVideoAD rewardVideoAd = new RewardVideoAD(context, getPlacementId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.d("ToSdk", TAG, "loadRewardVideoAd onRewardVideoAdLoad", getPlacementId());
                adLoadListener.onAdLoaded(result, adInfo, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // A show counts as both a show and a video start; onADExpose reports nothing.
                result.reportShow(adInfo);
                result.reportVideoStart(adInfo);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                result.reportReward(adInfo);
            }

            @Override
            public void onADClick() {
                result.reportClick(adInfo);
            }

            @Override
            public void onVideoComplete() {
                result.reportVideoEnd(adInfo);
            }

            @Override
            public void onADClose() {
                result.reportClose(adInfo);
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.e("ToSdk", TAG, "loadRewardVideoAd onAdError", adError.getErrorCode(), adError.getErrorMsg(), getPlacementId());
                // Error reporting builds a fresh response instead of reusing adInfo.
                adLoadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createLoadResult());
            }

        });
        // Attached before loadAD so the wrapper already holds the network object when onADLoad
        // hands it out.
        result.setRewardVideoAd(rewardVideoAd);
        rewardVideoAd.loadAD();
        adLoadListener.onAdRequest(createLoadResult());

    }

    @Override
    protected void startLoad(Context mContext, AdRequest adRequest, AdLoadListener adLoadListener) {
        AdManager.getInstance().preloadAd(mContext, adRequest, adLoadListener);
    }

}
