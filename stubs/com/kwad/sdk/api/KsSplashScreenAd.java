// Stand-in for the KS ad SDK: a loaded splash ad, shown as a fragment holding the placeholder ad.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import standin.PlaceholderAd;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onSkippedAd();
    }

    /**
     * Always true here; the SDK reports whether the loaded ad can still be shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return PlaceholderAd.splash(inflater.getContext(), "KS", () -> listener.onAdClicked(), () -> listener.onSkippedAd());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (listener != null) {
                listener.onAdShowStart();
            }
        }
    }
}
