// Stand-in for the AnyThink (TopOn) mediation SDK: the interstitial listener.
package ad.interstitial;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;

/**
 * onInterstitialAdVideoError is never fired by InterstitialAd here.
 */
public interface InterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(MediationError error);

    void onInterstitialAdClicked(AdInfo adInfo);

    void onInterstitialAdShow(AdInfo adInfo);

    void onInterstitialAdClose(AdInfo adInfo);

    void onInterstitialAdVideoStart(AdInfo adInfo);

    void onInterstitialAdVideoEnd(AdInfo adInfo);

    void onInterstitialAdVideoError(MediationError error);
}
