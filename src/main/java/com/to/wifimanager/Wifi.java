/*
 * Lets screens pass a WiFi network, known by its name, as an Intent or Bundle extra, since it is
 * Serializable.
 */
package com.to.wifimanager;

import java.io.Serializable;

/**
 * A WiFi network as the screens pass it around.
 */
public interface Wifi extends Serializable {
    String name();
}
