package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. Subclasses name their title, content view, sections and ad setting;
 * initActivity() applies them once the subclass is ready.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyleId());
        super.onCreate(savedInstanceState);
    }

    protected void initActivity() {
        setActivityContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showsBackButton());
        }
        if (shouldShowAds()) {
            loadAds();
        }
    }

    /**
     * Detail screens start from the unpinned style, which lays the content under the action bar.
     */
    protected int getThemeStyleId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean showsBackButton() {
        return true;
    }

    protected String getAnalyticsName() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return getClass().getSimpleName();
    }

    /**
     * Screens add their banners here.
     */
    public void loadAds() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActionHandler.handleItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean shouldShowAds();

    /**
     * The app's sections: activity names relative to the package.
     */
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract String getActivityTitle();

    protected abstract void setActivityContentView();

    public static class ActivityFeatures {
        /**
         * The network names the screen's ad network; "none" means the screen shows no ads.
         */
        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }
}
