// Stand-in for the AnyThink (TopOn) mediation SDK: a splash placement that loads and shows the placeholder ad, under the names the code calls.
package ILL.Lll1.ilil11.IIillI;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import core.mediation.base.api.AdInfo;
import core.mediation.base.api.MediationError;
import sdkcore.mediation.model.info.AdStatus;
import standin.PlaceholderAd;

public class I1IILIIL_2 {
    private final String placementId;
    private final ILL_2 listener;
    private AdInfo loaded;

    /**
     * Context, request info and fetch timeout are ignored, so a load never times out here, whereas
     * AnyThink's splash gives up once the fetch timeout passes.
     */
    public I1IILIIL_2(Context context, String placementId, Object requestInfo, ILL_2 listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The ad status. */
    public AdStatus I1IILIIL() {
        return new AdStatus(loaded);
    }

    /** Whether an ad is ready. */
    public boolean ILL() {
        return loaded != null;
    }

    /** Sets the local extras. */
    public void I1IILIIL(Map<String, Object> extra) {
    }

    /** Loads. */
    public void Lll1() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.hasFill(placementId)) {
                loaded = new AdInfo(2, placementId, "standin", 10.0);
                listener.onAdLoaded();
            } else {
                listener.I1IILIIL(new MediationError("4001", "没有广告"));
            }
        });
    }

    /** Shows in the container. */
    public void I1IILIIL(Activity activity, ViewGroup container) {
        AdInfo info = loaded;
        loaded = null;
        container.removeAllViews();
        container.addView(PlaceholderAd.splash(activity, "AnyThink", () -> listener.I1IILIIL(info), () -> listener.Lll1(info)));
        listener.ILL(info);
    }
}
