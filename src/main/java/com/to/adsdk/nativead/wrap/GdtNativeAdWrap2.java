/*
 * Wraps a NativeExpressADData2 ad as a native ad. renderView registers an event listener and asks
 * the ad to render itself, and the outcome reaches the caller's AdCallback through that listener.
 * Exposure and click are only reported through GdtAdLoader. A close is both reported and
 * forwarded, and render success or failure is forwarded without a report.
 */
package com.to.adsdk.nativead.wrap;

import android.content.Context;

import com.device.base.common.LogUtils;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.to.adsdk.loader.GdtAdLoader;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdResponse;

public class GdtNativeAdWrap2 extends NativeAdWrap {
    public static final String TAG = "GDTNativeAdWrap";

    private NativeExpressADData2 adData;
    /**
     * Set by renderView, and the event handlers below read it from here.
     */
    private AdCallback renderListener;

    public GdtNativeAdWrap2(com.to.adsdk.AdRequest adSource, NativeExpressADData2 adData) {
        super(adSource);
        this.adData = adData;
    }

    public AdResponse buildAdInfo() {
        return GdtAdLoader.getInstance().buildAdInfo(getRequestId(), getSlotId(), getChannelId());
    }

    @Override
    public void destroyAd() {
        if (adData != null) {
            adData.destroy();
        }
    }

    /**
     * Pause and resume do nothing for this ad type. isValid is not overridden, so LoadedAd's
     * one-hour age check applies.
     */
    @Override
    public void pauseAd() {
    }

    @Override
    public void resumeAd() {
    }


    @Override
    public void renderView(Context activity, final AdCallback listener) {
        // With no ad data the call returns without invoking the callback, so the caller gets
        // neither a view nor an error.
        if (adData == null) {
            return;
        }
        renderListener = listener;
        // 设置展示监听
        adData.setAdEventListener(new AdEventListener() {
            @Override
            public void onExposed() {
                LogUtils.i("ToSdk", TAG, "onExposed: " + String.valueOf(adData));
                reportEvent("9000000041");
            }

            @Override
            public void onClick() {
                LogUtils.i("ToSdk", TAG, "onClick: " + String.valueOf(adData));
                // A click is reported but not passed to the callback.
                reportEvent("9000000042");
            }

            @Override
            public void onAdClosed() {
                LogUtils.i("ToSdk", TAG, "onAdClosed: " + String.valueOf(adData));
                reportEvent("9000000043");
                if (renderListener != null) {
                    renderListener.onClose();
                }
            }

            @Override
            public void onRenderFail() {
                LogUtils.i("ToSdk", TAG, "onRenderFail: " + String.valueOf(adData));
                if (renderListener != null) {
                    renderListener.onAdError(new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.i("ToSdk", TAG, "onRenderSuccess: " + String.valueOf(adData));
                if (renderListener != null) {
                    renderListener.onRendered(adData.getAdView(), adType);
                }
            }
        });
        // render() is called only after the listener is set, so its success or failure goes to the
        // handlers above.
        adData.render();
    }

    private void reportEvent(String eventCode) {
        GdtAdLoader.getInstance().reportRequest(eventCode, "11", adSource);
    }

}
