package com.mivorio.dev678369.app842750;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper on this device.
 */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * True where an app takes a photo through the "set as" chooser (ACTION_ATTACH_DATA).
     */
    static boolean supportsSetAs() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * The system's wallpaper picker, for when no app takes ACTION_ATTACH_DATA.
     */
    static boolean hasFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
