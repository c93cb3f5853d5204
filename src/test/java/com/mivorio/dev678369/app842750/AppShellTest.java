package com.mivorio.dev678369.app842750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Test
    public void launcherListsSectionsAndOpensOne() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo Gallery", dashboard.getTitle().toString());
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertEquals(1, recycler.getChildCount());
        TextView section = (TextView) recycler.getChildAt(0);
        assertEquals("Gallery", section.getText().toString());
        section.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery186623.class.getName(), started.getComponent().getClassName());
    }
}
