package com.mivorio.dev678369.app842750;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The app's ad network is "none": no banner is loaded and no interstitial is shown.
 */
final class AdManager {
    private static final InterstitialHelperBase interstitial = new NoAdInterstitialHelper();

    private AdManager() {
    }

    /**
     * With no ad network the banner's place is hidden.
     */
    static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        layout.setVisibility(View.GONE);
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }

    /**
     * Readies the interstitial for the next start.
     */
    static void onInterstitialFinished() {
        interstitial.reset();
        interstitial.load(MivorioApplication.getInstance());
    }

    /**
     * The "none" network's helper: it loads and shows nothing, so show() runs the action at once.
     */
    static final class NoAdInterstitialHelper extends InterstitialHelperBase {
        @Override
        protected int getState() {
            return InterstitialTiming.AFTER_SHOW;
        }

        @Override
        protected boolean load(Context context) {
            return false;
        }

        @Override
        protected boolean isAvailable(Activity activity) {
            return false;
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }

        @Override
        protected void reset() {
        }
    }
}
