/*
 * Reads the display metrics from the context's resources to give the screen width and height in
 * pixels and the density in dpi.
 */
package com.iflytek.mobile.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）与密度
 */
public class GetScreenSize {
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi is a density bucket value, for example 480 for xxhdpi.
        return metrics.densityDpi;
    }
}
