// Stand-in for the AnyThink (TopOn) mediation SDK: a banner view that loads the placeholder ad, shows it while attached, refreshes it every 30 s and closes on its 关闭 button.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import sdkcore.mediation.model.info.AdStatus;
import standin.PlaceholderAd;

public class ATBannerView extends FrameLayout {
    /**
     * A fixed 30 s here, whereas AnyThink takes a banner's auto-refresh interval from the
     * placement's settings on its server.
     */
    private static final long REFRESH_MILLIS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::refresh;
    private String placementId;
    private ATBannerListener listener;
    private AdInfo loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void Lll1() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(placementId)) {
                loaded = new AdInfo(2, placementId, "standin", 10.0);
                fill();
                if (listener != null) {
                    listener.onBannerLoaded();
                }
            } else if (listener != null) {
                listener.ILL(new MediationError("4001", "没有广告"));
            }
        });
    }

    /** The ad status. */
    public AdStatus I1IILIIL() {
        return new AdStatus(loaded);
    }

    private void fill() {
        AdInfo info = loaded;
        removeAllViews();
        addView(PlaceholderAd.framed(getContext(), "AnyThink", 150, () -> {
            if (listener != null) {
                listener.Lll1(info);
            }
        }, "关闭", () -> {
            handler.removeCallbacks(refresh);
            removeAllViews();
            if (listener != null) {
                listener.IIillI(info);
            }
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
    }

    private void refresh() {
        fill();
        if (listener != null) {
            listener.I1IILIIL(loaded);
        }
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded != null) {
            if (listener != null) {
                listener.ILL(loaded);
            }
            handler.postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refresh);
    }
}
