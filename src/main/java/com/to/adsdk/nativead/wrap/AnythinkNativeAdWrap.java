/*
 * Renders an ATNative ad into a reusable ATNativeAdView and reports its events through AtAdLoader.
 * On first use, renderView takes the native ad object from adData. It then registers event
 * handlers, builds a NativeAdRender, binds both to the view and hands the view to the caller's
 * AdCallback. When the render calls onRendered, express mode is switched on, which adds a flag to
 * every later report. The AdInfo from the ILL callback is kept so that a close can be reported
 * with it. Pause, resume and destroy forward to the native ad once it exists.
 */
package com.to.adsdk.nativead.wrap;

import android.content.Context;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.device.base.common.LogUtils;
import com.to.adsdk.loader.AtAdLoader;
import com.to.tosdk.AdConfig;

import app.sdk.ad.AdError2;
import core.mediation.base.api.AdInfo;
import sdkcore.mediation.model.info.AdStatus;

public class AnythinkNativeAdWrap extends NativeAdWrap {
    public static final String TAG = "ATNativeAdWrap";

    private ATNative adData;
    /**
     * This stays null until renderView first obtains it from adData, so pause, resume and destroy
     * do nothing before that.
     */
    private com.anythink.nativead.api.lIilI nativeAd;
    private ATNativeAdView adView;

    private AdInfo lastAdInfo; // 最后一次展示的广告info，关闭上报时使用

    public AnythinkNativeAdWrap(ATNative adData, com.to.adsdk.AdRequest adSource) {
        super(adSource);
        this.adData = adData;
    }

    @Override
    public void pauseAd() {
        if (nativeAd != null) {
            nativeAd.IliL();
        }
    }

    @Override
    public boolean isValid() {
        // Validity comes from adData's status, not from LoadedAd's age check. A null adData or a
        // null status counts as invalid.
        if (adData != null) {
            AdStatus status = adData.I1IILIIL();
            if (status != null) {
                return status.isValid();
            }
        }
        return false;
    }

    @Override
    public void resumeAd() {
        if (nativeAd != null) {
            nativeAd.IIillI();
        }
    }

    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.I1IILIIL();
        }
    }

    @Override
    public void renderView(final Context context, final AdCallback callback) {
        LogUtils.d("ToSdk", TAG, "renderView", adSource, adData == null);
        boolean dataVaild = isValid();
        // The native ad is fetched only once and later calls reuse it. An invalid adData or a null
        // result ends in the -9991 error below.
        if (dataVaild && nativeAd == null) {
            nativeAd = adData.ILL();
        }
        if (!dataVaild || nativeAd == null) {
            LogUtils.e("ToSdk", TAG, "renderAdView error");
            if (callback != null) {
                callback.onAdError(new AdError2(1,
                        String.valueOf(-9991), "ad render error"));
            }
            return;
        }
        LogUtils.d("ToSdk", TAG, "mNativeAd not null");
        // 设置广告点击事件回调
        nativeAd.I1IILIIL(new com.anythink.nativead.api.IliL_2() {
            @Override
            public void ILL(ATNativeAdView atNativeAdView, AdInfo adInfo) {
                // Stored here because the close handler gets no AdInfo of its own. A close that
                // comes before this runs is reported with null.
                lastAdInfo = adInfo;
                reportEvent("9000000041", adInfo);
            }

            @Override
            public void I1IILIIL(ATNativeAdView atNativeAdView, AdInfo adInfo) {
                reportEvent("9000000042", adInfo);
                if (callback != null) {
                    callback.onClick(atNativeAdView);
                }
            }

            @Override
            public void I1IILIIL(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void I1IILIIL(ATNativeAdView atNativeAdView, int errorCode) {

            }

            @Override
            public void ILL(ATNativeAdView atNativeAdView) {

            }
        });
        // The view is created once and reused by later renderView calls.
        if (adView == null) {
            adView = new ATNativeAdView(context);
        }
        // A new NativeAdRender is built on each call, and its callback is set before binding so
        // that onRendered and onAdClose reach this wrapper.
        NativeAdRender render = new NativeAdRender(context, nativeAd, adSource);
        render.setCallback(new NativeAdRender.RenderCallback() {
            @Override
            public void onRendered() {
                setExpressMode(true);
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043", lastAdInfo);
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        try {
            // A failure here reaches the callback as an error, and nothing is bound.
            nativeAd.I1IILIIL(adView, render);
        } catch (Exception e) {
            LogUtils.e("ToSdk", TAG, "renderAdView", e);
            e.printStackTrace();
            if (callback != null) {
                callback.onAdError(new AdError2(1, String.valueOf(-9991), "ad render error"));
            }
            return;
        }
        // getViews() gives the template's clickable views, or null when the render created no
        // template renderer, as on the express path.
        nativeAd.I1IILIIL(adView, render.getViews(), null);
        if (callback != null) {
            callback.onRendered(adView, adType);
        }
    }

    /**
     * 上报平台方法
     */
    private void reportEvent(String eventCode, AdInfo atNativeAdInfo) {
        // Once express mode is on, every report carries the flag "2"; before that the flag is
        // null.
        String expressFlag = isExpressMode() ? "2" : null; // 是否为render广告
        AdConfig adConfig = AtAdLoader.getInstance()
                .buildRequest(eventCode, "11", adSource, atNativeAdInfo)
                .setExpressFlag(expressFlag)
                .build();
        AtAdLoader.getInstance().sendRequest(adConfig);
    }
}
