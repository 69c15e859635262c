/*
 * Holds one entry's icon and title resources, a changeable size text, and an int type.
 */
package com.aldenex.wifimaster.clean.chat;

/**
 * An entry of a clean page: icon, title, the size text, and the kind of files it opens.
 */
public class ChatItemInfo {
    public final int iconRes;
    public final int titleRes;
    /**
     * The only non-final field, so the size text can be replaced after a scan without rebuilding
     * the entry.
     */
    public String sizeText;
    public final int type;

    public ChatItemInfo(int iconRes, int titleRes, String sizeText, int type) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.sizeText = sizeText;
        this.type = type;
    }
}
