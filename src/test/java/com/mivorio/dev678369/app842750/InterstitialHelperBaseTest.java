/*
 * Checks when InterstitialHelperBase.show runs the caller's action for each InterstitialTiming
 * value. It uses a stub helper whose ad is always loaded and available and either shows or
 * doesn't. The tests call onDismissed and onFailedToShow by hand in place of the ad's events, and
 * a run counter checks that the action fires exactly once, at its point.
 */
package com.mivorio.dev678369.app842750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** A helper whose ad shows or not, as the test says. */
    private static final class Helper extends InterstitialHelperBase {
        final int timing;
        final boolean adShows;
        int runs;

        Helper(int timing, boolean adShows) {
            this.timing = timing;
            this.adShows = adShows;
        }

        boolean show() {
            // A null activity is enough, because every stub method ignores it.
            return show(null, () -> runs++);
        }

        @Override protected int getState() { return timing; }
        @Override protected boolean load(Context context) { return true; }
        @Override protected boolean isAvailable(Activity activity) { return true; }
        @Override protected boolean isLoaded() { return true; }
        @Override protected boolean showAd(Activity activity) { return adShows; }
        @Override protected void reset() { }
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsPoint() {
        Helper immediately = new Helper(InterstitialTiming.IMMEDIATELY, true);
        assertTrue(immediately.show());
        assertEquals(1, immediately.runs);
        immediately.onDismissed();
        // A later dismissal must not repeat an action that already ran before the ad.
        assertEquals(1, immediately.runs);

        Helper afterShow = new Helper(InterstitialTiming.AFTER_SHOW, true);
        afterShow.show();
        assertEquals(1, afterShow.runs);

        Helper onDismiss = new Helper(InterstitialTiming.ON_DISMISS, true);
        onDismiss.show();
        // ON_DISMISS ignores a failure; only the first of two dismissals runs the action.
        onDismiss.onFailedToShow();
        assertEquals(0, onDismiss.runs);
        onDismiss.onDismissed();
        onDismiss.onDismissed();
        assertEquals(1, onDismiss.runs);

        Helper onFailure = new Helper(InterstitialTiming.ON_DISMISS_OR_FAILURE, true);
        onFailure.show();
        assertEquals(0, onFailure.runs);
        // ON_DISMISS_OR_FAILURE runs the action on failure as well.
        onFailure.onFailedToShow();
        assertEquals(1, onFailure.runs);
    }

    @Test
    public void anAdThatIsNotShownRunsTheActionAtOnce() {
        Helper onDismiss = new Helper(InterstitialTiming.ON_DISMISS, false);
        // When showAd returns false, show returns false and runs the action at once, even with
        // ON_DISMISS timing.
        assertFalse(onDismiss.show());
        assertEquals(1, onDismiss.runs);

        // The app's "none" network never shows an ad.
        int[] runs = {0};
        // AdManager's "none" helper never shows an ad, so show returns false and the action runs
        // immediately.
        assertFalse(AdManager.getInterstitial().show(null, () -> runs[0]++));
        assertEquals(1, runs[0]);
    }
}
