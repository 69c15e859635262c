/*
 * Holds an AnyThink banner view and turns the banner events its loader forwards into reports sent
 * through the AtAdLoader singleton. Every event method ignores its response and passes only the
 * AdInfo on. A refresh that loads sends the same event code as an exposure, while a failed refresh
 * only logs.
 */
package com.to.adsdk.adapter.banner;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.device.base.common.LogUtils;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AtAdLoader;

import app.sdk.ad.AdResponse;
import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

/**
 * An AnyThink banner; its loader hands the banner's callbacks here, which reports them: show,
 * click, close, and each refresh as a new show.
 */
public class TopOnBannerWrap extends BannerWrapBase {

    private final ATBannerView bannerView;

    public TopOnBannerWrap(Context context, ATBannerView bannerView, AdRequest request) {
        super(request);
        this.bannerView = bannerView;
    }

    public ATBannerView getBannerView() {
        return bannerView;
    }

    /**
     * Builds and sends the report in one step with the request's category and source, so each call
     * sends exactly one report.
     */
    private void report(String event, AdInfo info) {
        AtAdLoader.getInstance().sendRequest(AtAdLoader.getInstance()
                .buildRequest(event, adSource.getCategory(), adSource, info).build());
    }

    public void onAdExposed(AdResponse response, AdInfo info) {
        report("9000000041", info);
    }

    public void onAdClicked(AdResponse response, AdInfo info) {
        report("9000000042", info);
    }

    public void onAdClosed(AdResponse response, AdInfo info) {
        report("9000000043", info);
    }

    /** Refreshed: the new ad is shown. */
    public void onLoaded(AdResponse response, AdInfo info) {
        // Uses the exposure's event code, so each refreshed ad is counted as one more show.
        report("9000000041", info);
    }

    /** A refresh failed; the last ad stays. */
    public void requestAd(MediationError error, AdResponse response) {
        // Nothing is reported or forwarded here; the failure only reaches the log.
        LogUtils.i("ToSdk", "TopOnBannerWrap", "refresh failed", error.getFullInfo());
    }
}
