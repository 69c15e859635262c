/*
 * Declares the four events a shown interstitial can report, each carrying the AdResponse it
 * concerns.
 */
package app.ad.interstitial;

import app.sdk.ad.AdResponse;

/**
 * What a shown interstitial does.
 */
public interface InterstitialAdListener {
    void onShow(AdResponse response);

    void onClicked(AdResponse response);

    void onClose(AdResponse response);

    void onVideoEnd(AdResponse response);
}
