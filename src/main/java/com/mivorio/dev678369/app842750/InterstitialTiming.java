package com.mivorio.dev678369.app842750;

/**
 * When an interstitial helper runs the caller's action.
 */
final class InterstitialTiming {
    /** Before the ad is shown. */
    static final int IMMEDIATELY = 0;
    /** Right after the ad is shown. */
    static final int AFTER_SHOW = 1;
    /** When the ad is dismissed. */
    static final int ON_DISMISS = 2;
    /** When the ad is dismissed or fails to show. */
    static final int ON_DISMISS_OR_FAILURE = 3;

    private InterstitialTiming() {
    }
}
