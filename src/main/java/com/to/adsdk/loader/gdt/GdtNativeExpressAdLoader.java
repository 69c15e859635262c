/*
 * Requests one native express ad of a set size, sets how its video plays, and reports the request,
 * success or failure to a listener. The success callback wraps only the first returned item and
 * hands it to the inherited listener field. A null or empty list is dropped without any callback.
 * Loading is started through the manager's load path.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.nativead.wrap.GdtNativeAdWrap2;
import com.to.adsdk.cache.AdLoadListener;
import com.device.base.common.LogUtils;

import java.util.List;

import app.sdk.ad.AdError2;

/**
 * 原生广告，需要指定尺寸
 */
public class GdtNativeExpressAdLoader extends AdLoaderBase<GdtNativeAdWrap2> {
    private static final String TAG = "ToGDTNativeExpressAdLoader";

    public GdtNativeExpressAdLoader(Context context, AdRequest adRequest, AdLoadListener adLoadListener) {
        super(context, adRequest, adLoadListener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adLoadListener) {
        NativeExpressAD2 nativeAd = new NativeExpressAD2(context, getPlacementId(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                LogUtils.i("ToSdk", TAG, "onADLoaded");
                // With no items, neither success nor error is reported, so the caller gets only
                // the earlier onAdRequest.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Success is reported to the inherited listener field, not to the adLoadListener
                // parameter that receives errors.
                listener.onAdLoaded(new GdtNativeAdWrap2(config, list.get(0)), createLoadResult(), false);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.i("ToSdk", TAG, "onNoAD");
                // The network's numeric error code is turned into a string, e.g. 5004 becomes
                // "5004", and a fresh response is built for the report.
                adLoadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createLoadResult());
            }

        });

        // A configured height of 0 means wrap content; any other height, and the width, are passed
        // as they are.
        nativeAd.setAdSize(config.getAdWidth(),
                config.getAdHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : config.getAdHeight());
        VideoOption2.Builder builder = new VideoOption2.Builder();
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false) // 视频详情页播放时非静音
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);
        nativeAd.setVideoOption2(builder.build());
        // Asks for a single ad, which matches the success callback reading only the first item.
        nativeAd.loadAd(1);
        adLoadListener.onAdRequest(createLoadResult());
    }

    @Override
    protected void startLoad(Context mContext, AdRequest adRequest, AdLoadListener adLoadListener) {
        AdManager.getInstance().loadAd(mContext, adRequest, adLoadListener);
    }

}
