/*
 * Wraps a loaded I1IILIIL_2 native ad together with its AdRequest. Each getter asks the wrapped ad
 * on every call, so no text is cached here.
 */
package com.to.adsdk.nativeinfo;

import com.anythink.nativead.IIillI.ILL.I1IILIIL_2;
import com.to.adsdk.AdRequest;

/**
 * The content of an AnyThink native ad for a request, as the styles show it.
 */
public class AnyThinkNativeAdInfo {

    private final AdRequest request;
    private final I1IILIIL_2 ad;

    public AnyThinkNativeAdInfo(AdRequest request, I1IILIIL_2 ad) {
        this.request = request;
        this.ad = ad;
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getDesc() {
        return ad.getDescriptionText();
    }

    public String getCallToAction() {
        return ad.getCallToActionText();
    }
}
