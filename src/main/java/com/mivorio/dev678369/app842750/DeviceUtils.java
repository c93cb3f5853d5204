package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.util.DisplayMetrics;

final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The screen's portrait width in pixels: its shorter side.
     */
    static int getBaseWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Columns scale when the screen is wider than its portrait width, as in landscape.
     */
    static boolean shouldScaleColumns(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels > getBaseWidth(context);
    }
}
