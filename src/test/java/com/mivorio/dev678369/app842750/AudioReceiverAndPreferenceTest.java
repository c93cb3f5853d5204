/*
 * Tests three separate pieces: InterstitialHelperBase's audio broadcast receiver with its shared
 * static state, AudioItem's Parcelable round trip, and CustomCheckboxPreference's title wrapping.
 * The receiver test sets the static currentAudio and audioPending fields directly, and its steps
 * build on one another in order.
 */
package com.mivorio.dev678369.app842750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.preference.PreferenceViewHolder;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioReceiverAndPreferenceTest {

    @Test
    public void pausedStateKeepsTheAudioItemOnlyWhileARequestIsPending() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Parcel parcel = Parcel.obtain();
        // An AudioItem read from a fresh parcel serves as a marker instance, compared only by
        // identity.
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // currentAudio and audioPending are static, so the test sets them before each step that
        // relies on them.
        InterstitialHelperBase.currentAudio = earlier;
        // The broadcast's action and extra names are the app's hidden empty strings.
        Intent paused = new Intent("").putExtra("", "Paused");

        InterstitialHelperBase.audioPending = false;
        // With no request pending, a Paused broadcast leaves currentAudio as it was.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.audioPending = true;
        // A Playing state neither clears the pending flag nor replaces the item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.audioPending);
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        // Paused while a request is pending clears the flag and takes currentAudio from the
        // broadcast's parcelable extra.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.audioPending);
        assertSame(paused.getParcelableExtra(""), InterstitialHelperBase.currentAudio);
    }

    @Test
    public void audioItemParcels() {
        Parcel parcel = Parcel.obtain();
        Intent intent = new Intent().putExtra("item", AudioItem.CREATOR.createFromParcel(parcel));
        // Writing the whole Intent and reading it back checks that AudioItem survives inside an
        // Intent's extras.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, unparcelling the extras could not find the AudioItem
        // class.
        back.setExtrasClassLoader(AudioItem.class.getClassLoader());
        assertNotNull(back.getParcelableExtra("item"));
        // The class check proves the item came back as an AudioItem itself.
        assertEquals(AudioItem.class, back.getParcelableExtra("item").getClass());
        parcel.recycle();
    }

    @Test
    public void checkboxPreferenceTitleWraps() {
        CustomCheckboxPreference preference = new CustomCheckboxPreference(RuntimeEnvironment.getApplication());
        preference.setTitle("A title long enough to need a second line");
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        title.setId(android.R.id.title);
        // Starting single-line makes the assertion meaningful: binding has to lift the limit.
        title.setSingleLine(true);
        row.addView(title);
        // The test holder wraps the row, so binding finds the title by android.R.id.title.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        // Integer.MAX_VALUE max lines means no line limit, so a long title wraps instead of being
        // cut.
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());
    }
}
