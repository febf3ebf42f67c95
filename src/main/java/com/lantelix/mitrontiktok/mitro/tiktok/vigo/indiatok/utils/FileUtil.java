/*
 * Turns a byte count into short text with a binary unit, for display.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils;

import java.util.Locale;

public class FileUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A byte count for display, in steps of 1024: 512 gives "512 B", 1536 gives "1.50 KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " " + UNITS[0];
        }
        double value = size;
        int unit = 0;
        // The unit index stops at TB, so very large sizes show as thousands of TB. Negative sizes
        // never reach this loop and print in bytes.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
