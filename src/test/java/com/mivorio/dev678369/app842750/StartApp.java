package com.mivorio.dev678369.app842750;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as Android does (application, then the launcher activity) and
 * prints what the launcher shows. Run it with the README's start command; `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainDashboardActivity launcher = Robolectric.setupActivity(MainDashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + launcher.getTitle());
        RecyclerView sections = (RecyclerView) launcher.findViewById(R.id.recycler);
        for (int i = 0; i < sections.getChildCount(); i++) {
            System.out.println("  section: " + ((TextView) sections.getChildAt(i)).getText());
        }
    }
}
