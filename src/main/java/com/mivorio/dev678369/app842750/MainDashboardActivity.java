/*
 * Sets up the launcher dashboard: its title is the app name, the action bar stays visible without
 * an Up arrow, and ads are off.
 */
package com.mivorio.dev678369.app842750;

/**
 * The launcher: the dashboard of the app's sections.
 */
public class MainDashboardActivity extends DashboardActivity {
    private static MivorioActivity.ActivityFeatures features = new MivorioActivity.ActivityFeatures();

    @Override
    protected final boolean shouldShowAds() {
        // ActivityFeatures.isEnabled returns false for "none", so this is false and initActivity
        // never calls loadAds.
        return features.isEnabled(this, "none");
    }

    @Override
    protected final boolean isAdEnabled() {
        // Follows shouldShowAds, so both flags read false together.
        return shouldShowAds();
    }

    @Override
    protected final boolean isActionBarHidden() {
        return false;
    }

    @Override
    protected final boolean showsBackButton() {
        return false;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
