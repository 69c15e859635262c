/*
 * Carries the entry key of the home function page that finished.
 */
package com.aldenex.wifimaster.core.event;

/**
 * A function page of the home (its entry key) has finished.
 */
public class MainEntryEvent {
    public final String entryKey;

    public MainEntryEvent(String entryKey) {
        this.entryKey = entryKey;
    }
}
