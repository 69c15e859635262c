package com.device.base.common;

import android.text.TextUtils;

/**
 * Text helpers.
 */
public final class StringFormatUtils {

    private StringFormatUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
