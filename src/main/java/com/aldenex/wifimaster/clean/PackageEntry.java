/*
 * Holds a package's name, label and icon, fixed at construction. Its size is filled in later, and
 * its selection flag starts true, so every app is ticked until changed.
 */
package com.aldenex.wifimaster.clean;

import android.graphics.drawable.Drawable;

/**
 * An installed app in a list, ticked or not.
 */
public class PackageEntry {
    public final String packageName;
    public final CharSequence label;
    public final Drawable icon;
    public boolean selected = true;
    /** The bytes of the app's package. */
    public long size;

    public PackageEntry(String packageName, CharSequence label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
