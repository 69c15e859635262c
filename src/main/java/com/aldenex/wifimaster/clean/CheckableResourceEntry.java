/*
 * Adds a mutable checked flag to a ResourceEntry whose icon and text are both given.
 */
package com.aldenex.wifimaster.clean;

/**
 * A settings row with a switch.
 */
public class CheckableResourceEntry extends ResourceEntry {
    public boolean checked;

    public CheckableResourceEntry(int iconRes, int stringRes, boolean checked) {
        super(iconRes, stringRes);
        this.checked = checked;
    }
}
