package com.to.tosdk;

/**
 * Marks the SDK's own pages (splash, popups, shortcut trampoline): pages that are not the app's
 * screens.
 */
public interface SdkMarker {
}
