/*
 * Base for each network's loaded reward video. Subclasses implement play and call shown, clicked,
 * rewarded and closed from their SDK callbacks. Each of these reports an event tagged with the
 * network, passes the event to the listener stored by show, or does both. show marks the ad played
 * before starting it, so isValid turns false at once.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.to.adsdk.AdDotHelper;
import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.base.LoadedAd;

/**
 * A loaded reward video of a network: show plays it, and the listener hears its show, its reward
 * and its close; each is reported as the ad's event.
 */
public abstract class RewardAd extends LoadedAd {

    public interface Listener {
        void onShow();

        void onReward();

        void onClose();
    }

    /**
     * The platform name passed in by the subclass. It goes with every reported event.
     */
    private final String network;
    private Listener listener;
    private boolean played;

    public RewardAd(AdRequest request, String network) {
        super(request);
        this.network = network;
    }

    public void show(Activity activity, Listener listener) {
        this.listener = listener;
        // Set before play, so the ad already counts as used even if play fails or throws.
        played = true;
        play(activity);
    }

    /** A video plays once: a played one is not handed out again. */
    @Override
    public boolean isValid() {
        return !played && super.isValid();
    }

    protected abstract void play(Activity activity);

    /**
     * Reported events carry the inherited adSource's category and the network. The listener is
     * null-checked because one may never have been given.
     */
    protected void shown() {
        AdDotHelper.report("9000000041", adSource.getCategory(), adSource, network);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Clicks are only reported, because Listener has no click callback.
     */
    protected void clicked() {
        AdDotHelper.report("9000000042", adSource.getCategory(), adSource, network);
    }

    /**
     * Rewards are not reported. They only go to the listener.
     */
    protected void rewarded() {
        if (listener != null) {
            listener.onReward();
        }
    }

    protected void closed() {
        AdDotHelper.report("9000000043", adSource.getCategory(), adSource, network);
        if (listener != null) {
            listener.onClose();
        }
    }
}
