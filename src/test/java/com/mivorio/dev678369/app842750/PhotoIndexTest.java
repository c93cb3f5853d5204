/*
 * Robolectric tests that drive the photo grid activity Gallery186623 from start to finish. They
 * cover the grid's contents and tap navigation, the long-press menu's share and set-as-wallpaper
 * actions, the write-permission request and rationale flow, and the wallpaper-changed toast. Each
 * test starts from an activity set up fresh in openIndex. Started activities are read back from
 * the shadow's queue, so each getNextStartedActivity call consumes one intent in start order. The
 * static helpers assertSetAsChooser, read and idleUntil are also used by PhotoViewerTest.
 */
package com.mivorio.dev678369.app842750;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * The permission that the grant calls and the permission-result callbacks below all refer to.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Rebuilt before every test, so state such as a pending request or a copied file's activity
     * side does not carry over between tests.
     */
    private Gallery186623 index;
    private RecyclerView grid;

    @Before
    public void openIndex() {
        // setup() runs create, start, resume and a layout pass, so the grid already has its child
        // views when a test begins.
        index = Robolectric.buildActivity(Gallery186623.class).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsEveryThumbnailAndTapOpensThatPhoto() {
        // Three bound children means every grid item is laid out, and the test expects exactly one
        // item decoration.
        assertEquals(3, grid.getChildCount());
        assertEquals(1, grid.getItemDecorationCount());
        // The ad network is "none": the banner's place is hidden.
        assertEquals(android.view.View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        // Thumbnails load off the main thread, so the test waits until every visible one holds a
        // BitmapDrawable before it looks at tags or clicks.
        idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!(thumbnail(i).getDrawable() instanceof BitmapDrawable)) return false;
            }
            return true;
        });
        assertNull(thumbnail(2).getTag());
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery186623_Content.class.getName(), opened.getComponent().getClassName());
        // The adapter position travels under "index_position"; the default -1 makes a missing
        // extra fail the check.
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareSendsTheAssetProviderUri() throws IOException {
        // Group 3 is the share item in the long-press menu of the second photo, because select
        // always long-presses child 1.
        select(3);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        // The started intent is a chooser, and the real ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path repeats the asset path under the provider's authority, so the second grid
        // item maps to gallery_0/photo_2.jpg.
        assertEquals("content://com.mivorio.dev678369.app842750.provider.FileAssetProvider/Gallery186623/gallery_0/photo_2.jpg",
                stream.toString());

        ContentResolver resolver = index.getContentResolver();
        // Reference bytes read straight from the assets; every way the provider serves the photo
        // below must return exactly these.
        byte[] photo = read(index.getAssets().open("Gallery186623/gallery_0/photo_2.jpg"));
        Cursor cursor = resolver.query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        // The _size column must equal the asset's byte count.
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex("_size")));
        cursor.close();
        assertEquals("image/jpeg", resolver.getType(stream));
        assertArrayEquals(photo, read(resolver.openInputStream(stream)));
        assertArrayEquals(photo, read(resolver.openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));

        Uri missing = Uri.parse("content://com.mivorio.dev678369.app842750.provider.FileAssetProvider/none.jpg");
        Cursor missingRow = resolver.query(missing, null, null, null, null);
        // For an asset that does not exist the query still returns a row, but that row has no
        // _size column.
        assertEquals(-1, missingRow.getColumnIndex("_size"));
        assertTrue(missingRow.moveToFirst());
        missingRow.close();
        try {
            // Opening the missing asset must throw FileNotFoundException with exactly this
            // message.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperWithPermissionCopiesWithACounterAndOffersSetAs() throws IOException {
        // The permission is granted first, so the action copies the file at once instead of asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Laurra Girl Princess Wallpaper");
        byte[] photo = read(index.getAssets().open("Gallery186623/gallery_0/photo_2.jpg"));
        // Group 1 is the wallpaper item.
        select(1);
        assertSetAsChooser(index);
        // The first copy is named wallpaper.jpg and is byte-for-byte the asset.
        assertArrayEquals(photo, read(new java.io.FileInputStream(new File(folder, "wallpaper.jpg"))));
        // A second run finds wallpaper.jpg taken and writes wallpaper1.jpg instead.
        select(1);
        assertSetAsChooser(index);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionItIsRequestedAndAGrantResumes() {
        select(1);
        // Without the grant, the action requests WRITE with request code 2, and Robolectric
        // records that request as a started REQUEST_PERMISSIONS activity.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(index).getNextStartedActivity().getAction());

        // An empty result array, as from a cancelled request, and a denial must both leave nothing
        // started.
        index.onRequestPermissionsResult(2, new String[]{WRITE}, new int[0]);
        assertNull(shadowOf(index).getNextStartedActivity());
        index.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());

        // The grant is set in the shadow before the callback so that the resumed action finds the
        // permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(index);
    }

    @Test
    public void rationaleDialogRequestsOnlyFromOk() {
        // Forces the rationale path, so the action shows a dialog instead of requesting straight
        // away.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        select(1);
        assertNull(shadowOf(index).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the posted click handling before the test checks that no request was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(index).getLastRequestedPermission());

        // A second attempt shows the dialog again, and only its OK button leads to the request
        // with code 2.
        select(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperToastOnlyForAChangeThisScreenStarted() {
        // A wallpaper change that this screen did not start must show no toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // With no app for the "set as" chooser or the picker, the photo is set directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // checkActivities(true) makes a start with no matching activity fail, which is how the
        // chooser ends up with no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(1);
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // A second change adds no toast, so the count stays at 1: one action that this screen
        // started gets one toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Long-presses the second photo and picks the menu item of the given group. */
    private void select(int group) {
        // Builds the context menu of the second grid child and picks the first item of the group.
        // Each matched item must have id 1 and must be reported as handled; the test fails if no
        // item has that group.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        grid.getChildAt(1).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                assertEquals(1, item.getItemId());
                assertTrue(index.onContextItemSelected(item));
                return;
            }
        }
        fail("no item of group " + group);
    }

    /**
     * The index is a child index among the visible views, not an adapter position.
     */
    private ImageView thumbnail(int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    static void assertSetAsChooser(Activity activity) {
        // Consumes the next started intent, which must be a chooser wrapping ACTION_ATTACH_DATA.
        // That wrapped intent's data must be a MediaStore image URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
    }

    static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Drains the stream in 4 KB chunks until read returns -1, then closes it.
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        input.close();
        return out.toByteArray();
    }

    /** Runs the main looper until the background work is done. */
    static void idleUntil(BooleanSupplier done) {
        // Runs up to 500 rounds, about 5 s in all. Each sleep lets background threads progress,
        // and idleFor runs the main-thread callbacks they posted. The final assertion fails if the
        // condition is still false, and an interruption becomes an AssertionError.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }
}
