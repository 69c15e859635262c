/*
 * Carries whether the WiFi optimize result came up on its own.
 */
package com.aldenex.wifimaster.core.event;

/**
 * The WiFi optimize result is shown; auto when the page ran by itself.
 */
public class WifiOptimizeEvent {
    public final boolean auto;

    public WifiOptimizeEvent(boolean auto) {
        this.auto = auto;
    }
}
