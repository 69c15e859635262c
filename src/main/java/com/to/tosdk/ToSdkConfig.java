package com.to.tosdk;

/**
 * The app's defaults for the privacy statement.
 */
public class ToSdkConfig {
    /** The statement's detail text. */
    public String statKey;
    /** The user agreement's address. */
    public String region;
    /** The privacy policy's address. */
    public String serverUrl;
    /** The statement dialog's layout; 0 for the built-in one. */
    public int retryLimit;
    /** The retain dialog's layout; 0 for the built-in one. */
    public int maxRetryCount;
}
