/*
 * Figures of the device's screen, read from its configuration and its display.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DeviceUtils {

    /** A tablet-sized screen: 600dp or more on its shorter side. */
    public static boolean isWideScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
