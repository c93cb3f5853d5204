/*
 * Robolectric tests of the launcher shell: the dashboard's title and section list, a tap opening a
 * section, the share and Up menu items, and the grid's column count by orientation. Each test
 * builds a fresh activity through startLauncher or buildActivity, so none depends on another's
 * state.
 */
package com.mivorio.dev678369.app842750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    private static MainDashboardActivity startLauncher() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        // Idling runs whatever setup queued on the main thread, so the recycler has its rows
        // before the test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void launcherListsSectionsAndATapOpensOne() {
        MainDashboardActivity dashboard = startLauncher();
        assertEquals("Photo Gallery", dashboard.getTitle().toString());
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // One child: the section list holds a single entry, shown by its resolved title.
        assertEquals(1, recycler.getChildCount());
        TextView section = (TextView) recycler.getChildAt(0);
        assertEquals("Gallery", section.getText().toString());
        // The tap starts the section synchronously, because the "none" interstitial runs the
        // action at once; otherwise the next started activity would still be missing here.
        section.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        // The component is the package plus the section name, as SectionAdapter builds it.
        assertEquals(Gallery186623.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheAppAndOtherItemsFallThrough() {
        MainDashboardActivity dashboard = startLauncher();
        RoboMenu menu = new RoboMenu(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        // The started activity is the chooser; the send intent it wraps is read back from
        // EXTRA_INTENT.
        assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.share)));
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the message prints the actual text when either part is missing.
        assertTrue(text, text.contains("Photo Gallery")
                && text.contains("market://details?id=com.mivorio.dev678369.app842750"));

        // An item the dashboard doesn't handle, captions here, must fall through to false without
        // finishing the screen.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void upFinishesTheViewer() {
        Gallery186623_Content viewer = Robolectric.buildActivity(Gallery186623_Content.class).setup().get();
        // Up goes through MenuActionHandler, which finishes the activity and reports the item as
        // handled.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void sectionGridTakesMoreColumnsInLandscape() {
        MainDashboardActivity portrait = startLauncher();
        // In portrait, the grid keeps the single column it was created with.
        assertEquals(1, spanCount(portrait));
        // The new qualifiers apply to activities built afterwards, so a second launcher is started
        // rather than reusing the portrait one.
        RuntimeEnvironment.setQualifiers("+land");
        MainDashboardActivity landscape = startLauncher();
        assertEquals(2, spanCount(landscape));
        // A reattach computes from the same minimum, not from the last computed count.
        RecyclerView recycler = (RecyclerView) landscape.findViewById(R.id.recycler);
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding the recycler runs its attach path again, on the same layout
        // manager.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(2, spanCount(landscape));
    }

    private static int spanCount(MainDashboardActivity dashboard) {
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // The grid's column count is the GridLayoutManager's span count.
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }
}
