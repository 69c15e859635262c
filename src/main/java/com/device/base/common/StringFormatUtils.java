/*
 * Thin wrappers over Android's Html and TextUtils.
 */
package com.device.base.common;

import android.text.Html;
import android.text.TextUtils;

/**
 * Text helpers.
 */
public final class StringFormatUtils {

    private StringFormatUtils() {
    }

    public static CharSequence fromHtmlCompat(String html) {
        // Legacy mode separates block elements, such as paragraphs, with blank lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isNotEmpty(String text) {
        // Null and "" give false; text made only of spaces counts as not empty.
        return !TextUtils.isEmpty(text);
    }
}
