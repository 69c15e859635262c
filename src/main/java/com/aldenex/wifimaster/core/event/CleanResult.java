/*
 * Carries the entry key of a home function, the bytes it cleaned, and whether it has finished.
 */
package com.aldenex.wifimaster.core.event;

/**
 * A function of the home (its entry key) has run: what it cleaned, and whether it is done.
 */
public class CleanResult {
    public final String entryKey;
    public final long size;
    public final boolean done;

    public CleanResult(String entryKey, long size, boolean done) {
        this.entryKey = entryKey;
        this.size = size;
        this.done = done;
    }
}
