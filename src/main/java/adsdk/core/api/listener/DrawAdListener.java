/*
 * Declares the three callbacks a draw ad caller implements: an error, a drawn view, and a shown
 * view.
 */
package adsdk.core.api.listener;

import android.view.View;

import adsdk.core.api.AdError;

/**
 * Hears a draw ad: its view once drawn, its show, or why there is none.
 */
public interface DrawAdListener {
    void onError(AdError error);

    void onViewRender(View view);

    void onAdShow(View view);
}
