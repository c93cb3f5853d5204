/*
 * An abstract base for dashboard screens. In onCreate it either hides the action bar or finds the
 * activity's own position in getActivityClassNames. It then loads a content banner when the
 * subclass enables ads and tells AdManager that an interstitial has finished. The options menu
 * adds an always-visible share action. onDestroy releases the background image's drawables.
 */
package com.mivorio.dev678369.app842750;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * The position of this activity in getActivityClassNames. It stays -1 when the action bar is
     * hidden or no entry matches.
     */
    int selectedIndex = -1;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isActionBarHidden()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (selectedIndex == -1) {
            String[] activityNames = getActivityClassNames();
            String className = this.getClass().getName();
            String packagePrefix = this.getPackageName() + ".";
            int index = 0;

            // Entries are names relative to the package. With package com.example, the entry
            // "HomeActivity" matches the class com.example.HomeActivity. If the loop runs off the
            // end, the index is set to -1.
            while (true) {
                if (index >= activityNames.length) {
                    index = -1;
                    break;
                }

                if (className.equals(packagePrefix + activityNames[index])) {
                    break;
                }

                ++index;
            }

            this.selectedIndex = index;
        }

        if (isAdEnabled()) {
            // The banner goes into the contentAdLayout container, so the layout set by the
            // activity must contain it.
            AdManager.loadBanner(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
        }

        AdManager.onInterstitialFinished();
    }


    public void onDestroy() {
        super.onDestroy();
        // Clearing both the foreground and background drawables drops the view's references to
        // them once the activity is destroyed.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the inflated menu, and always on the action bar.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        } else {
            // Items other than share go to MenuActionHandler first, and the default handling runs
            // only if it reports the item unhandled.
            return (MenuActionHandler.handleItem(this, item)) || super.onOptionsItemSelected(item);
        }
    }

    protected abstract boolean isActionBarHidden();

    protected abstract boolean isAdEnabled();
}
