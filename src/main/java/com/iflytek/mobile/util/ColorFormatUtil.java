/*
 * Converts a packed ARGB color int into its red, green and blue parts, or into a "#RRGGBB" string.
 */
package com.iflytek.mobile.util;

import android.graphics.Color;

public class ColorFormatUtil {
    /**
     * 颜色值转{r, g, b}
     */
    public static int[] colorInteger2rgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    /**
     * 颜色值转"#RRGGBB"
     */
    public static String color2Hex(int color) {
        // The mask drops alpha. For example, 0x80FF8000 becomes #FF8000.
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
