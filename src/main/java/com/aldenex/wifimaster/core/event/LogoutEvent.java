package com.aldenex.wifimaster.core.event;

/**
 * The user cancelled their account: the app closes.
 */
public class LogoutEvent {
}
