/*
 * Requests an ad from AdManager with category "15" and has the loaded ad render itself. The drawn
 * view, or either failure, goes to the caller's DrawAdListener. A load failure and a render
 * failure both arrive as onError carrying AdError2's text, so a caller cannot tell them apart. The
 * single shared instance keeps no state of its own; each call carries its activity and listener in
 * its callbacks.
 */
package adsdk.core.api;

import android.app.Activity;
import android.view.View;

import com.to.adsdk.AdManager;
import com.to.adsdk.cache.AdLoadListener;
import com.to.adsdk.wrap.draw.BaseDrawAdWrap;

import adsdk.core.api.listener.DrawAdListener;
import app.sdk.ad.AdError2;
import app.sdk.ad.AdRequest;
import app.sdk.ad.AdResponse;

/**
 * Loads a draw ad ("15") from the scene's waterfall and draws it for the feed.
 */
public class DrawAdLoader {

    private static final DrawAdLoader INSTANCE = new DrawAdLoader();

    public static DrawAdLoader getInstance() {
        return INSTANCE;
    }

    public void loadDrawAd(Activity activity, AdRequest request, DrawAdListener listener) {
        AdManager.getInstance().loadAd(activity, request.toRequest("15"), new AdLoadListener<BaseDrawAdWrap>() {
            @Override
            public void onAdRequest(AdResponse response) {
            }

            @Override
            public void onAdLoaded(BaseDrawAdWrap ad, AdResponse response, boolean cache) {
                // Rendering needs the activity again, and success passes the drawn view straight
                // to onViewRender.
                ad.renderView(activity, new com.to.adsdk.wrap.draw.DrawAdListener() {
                    @Override
                    public void onRenderSuccess(View view) {
                        listener.onViewRender(view);
                    }

                    @Override
                    public void onRenderFail(AdError2 error) {
                        // String.valueOf turns the AdError2 into its type/code/message text, or
                        // "null" for a null error.
                        listener.onError(new AdError(String.valueOf(error)));
                    }

                    @Override
                    public void onAdClicked(View view) {
                    }
                });
            }

            @Override
            public void onAdError(AdError2 error, AdResponse response) {
                // A load failure is reported in the same form as a render failure, and the
                // AdResponse is dropped.
                listener.onError(new AdError(String.valueOf(error)));
            }
        });
    }
}
