/*
 * Carries the AdScene whose ad is reported gone.
 */
package com.aldenex.wifimaster.core.event;

import com.aldenex.wifimaster.constant.AdScene;

/**
 * A screen of an ad scene is up, so an ad of that scene that was showing is gone.
 */
public class AdClosedEvent {
    public final AdScene scene;

    public AdClosedEvent(AdScene scene) {
        this.scene = scene;
    }
}
