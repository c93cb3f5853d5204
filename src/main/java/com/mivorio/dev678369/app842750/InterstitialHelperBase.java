/*
 * Base for interstitial ad helpers: subclasses load and show the ad and report a timing state, and
 * this class decides when the caller's follow-up action runs relative to the ad. show stores the
 * action, then getState picks whether it runs before the ad, right after it, or from onDismissed
 * or onFailedToShow. Each of those paths tells AdManager the interstitial is finished. Static
 * audio fields hold state shared by all helpers, which AudioServiceReceiver updates.
 */
package com.mivorio.dev678369.app842750;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    /**
     * Holds the action passed to the latest show call until one of the timing paths runs it.
     */
    private Runnable pendingAction;
    boolean enabled = true;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static LocalBroadcastManager audioConnection;
    static AudioItem currentAudio;
    static boolean audioPending;

    /**
     * Clears the action after running it, so later callbacks from the same show call do nothing.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }

    protected abstract int getState();

    protected abstract boolean load(Context context);

    protected abstract boolean isAvailable(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract boolean showAd(Activity activity);

    protected abstract void reset();

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }

    protected void onStop(Activity activity) {
    }

    public final boolean show(Activity activity, Runnable action) {
        pendingAction = action;
        // IMMEDIATELY runs the action before the ad is even attempted.
        if (getState() == InterstitialTiming.IMMEDIATELY) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        boolean shown = showAd(activity);
        // A failed showAd, or the AFTER_SHOW state, runs the action right away; the on-dismiss
        // states leave it for the subclass callbacks.
        if (!shown || getState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return shown;
    }

    /**
     * Subclasses call this when the ad closes. AdManager is notified whatever the timing state is.
     */
    protected final void onDismissed() {
        if (getState() == InterstitialTiming.ON_DISMISS || getState() == InterstitialTiming.ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    /**
     * Only ON_DISMISS_OR_FAILURE runs the action on failure; under ON_DISMISS the action stays
     * stored and is not run here.
     */
    protected final void onFailedToShow() {
        if (getState() == InterstitialTiming.ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                // Enum valueOf throws if the extra is missing or names no state.
                AudioService.State state = AudioService.State.valueOf(stateName);
                switch (state) {
                    case Preparing: {
                      return;
                    }
                    case Playing: {
                      return;
                    }
                    case Paused: {
                        // Only a pause while audioPending is set stores the intent's parcelable as
                        // the current audio and clears the flag.
                        if (audioPending) {
                            currentAudio = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                      return;
                    }
                    case Stopped: {
                      return;
                    }
                    default:
                }
            }
        }
    }
}
