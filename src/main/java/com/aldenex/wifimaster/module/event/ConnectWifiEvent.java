package com.aldenex.wifimaster.module.event;

/**
 * The phone was put on a WiFi network.
 */
public class ConnectWifiEvent {
}
