/*
 * Builds the intent behind sharing the app and checks whether the wallpaper may be set. The share
 * is a plain-text send wrapped in a chooser; the wallpaper check asks WallpaperManager through the
 * Application instance.
 */
package com.mivorio.dev678369.app842750;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

final class ShareIntents {
    private ShareIntents() {
    }

    /**
     * Shares the app: its name and its store address.
     */
    static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName,
                "market://details?id=" + activity.getPackageName()));
        // Callers get the chooser; the send intent sits inside it under EXTRA_INTENT.
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }

    /**
     * True where this device doesn't let the app set the wallpaper.
     */
    static boolean isWallpaperDisabled() {
        // isSetWallpaperAllowed needs API 24 (N), so older devices always report the wallpaper as
        // allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        // Needs MivorioApplication.onCreate to have run, since getInstance is null before that.
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
