/*
 * Parses text to a double and falls back to 0 for null or malformed text.
 */
package com.device.base.common;

/**
 * Numbers from text.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** 0 for a text that is not a number. */
    public static double parseDouble(String text) {
        try {
            // parseDouble throws NullPointerException for null and NumberFormatException for
            // "abc"; both give 0.
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
