package com.mivorio.dev678369.app842750;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the screen through the interstitial, at the point its timing chooses.
     */
    static void start(final Activity activity, final Intent intent) {
        AdManager.getInterstitial().show(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
