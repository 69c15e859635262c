/*
 * Turns one ScanResult into a Wifi: its SSID, whether it is secured, its signal level, and a
 * connected flag that can be changed later.
 */
package com.to.wifimanager;

import android.net.wifi.ScanResult;

/**
 * A network from a WiFi scan: its name, whether it needs a password, and whether the phone is on it.
 */
public class WifiNetwork implements Wifi {

    private final String ssid;
    public final boolean secured;
    public final int level;
    public boolean connected;

    public WifiNetwork(ScanResult result, boolean connected) {
        ssid = result.SSID;
        String caps = result.capabilities == null ? "" : result.capabilities;
        // Secured when the capabilities name any of WEP, PSK, EAP or SAE; a null capabilities
        // string counts as open.
        secured = caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE");
        level = result.level;
        this.connected = connected;
    }

    @Override
    public String name() {
        return ssid;
    }
}
