/*
 * Holds an icon resource and a text resource. titleResId always mirrors stringRes, and the
 * one-argument constructor sets the icon to 0.
 */
package com.aldenex.wifimaster.clean;

/**
 * A settings row: its icon (0 for none) and its text.
 */
public class ResourceEntry {
    public final int iconRes;
    public final int stringRes;
    public final int titleResId;

    public ResourceEntry(int titleResId) {
        this(0, titleResId);
    }

    public ResourceEntry(int iconRes, int stringRes) {
        this.iconRes = iconRes;
        this.stringRes = stringRes;
        this.titleResId = stringRes;
    }
}
