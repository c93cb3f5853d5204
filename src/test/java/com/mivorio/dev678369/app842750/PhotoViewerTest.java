/*
 * Robolectric tests for the full-screen pager activity Gallery186623_Content and for
 * AspectRatioImageView, which sizes its pages' photos. openAt starts the viewer the way a grid tap
 * does, with "index_position" set. page reaches a page's view through the adapter's fragment list.
 * The tests cover the starting page, title, caption and Glide-loaded bitmap, and the caption
 * toggle surviving recreation. They also cover FileProvider sharing, the long-press menu, and the
 * view's measuring rules. Native graphics mode gives decoded bitmaps real pixels, so colours can
 * be checked.
 */
package com.mivorio.dev678369.app842750;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    private static ActivityController<Gallery186623_Content> openAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery186623_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery186623_Content.class, intent).setup();
    }

    private static View page(Gallery186623_Content viewer, int position) {
        // get() is called on the adapter's entry for the position; the result is null when no
        // fragment is held there or the fragment has no view yet.
        Fragment fragment = viewer.adapter.fragments.get(position).get();
        return fragment == null ? null : fragment.getView();
    }

    @Test
    public void opensAtTheIndexWithTitleCaptionAndTheGlidePhoto() {
        Gallery186623_Content viewer = openAt(1).get();
        // The viewer opens on the passed index, and the pager uses a 16 px page margin.
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(16, viewer.pager.getPageMargin());
        View page = page(viewer, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A green placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());

        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Glide loads asynchronously; the test waits until it has set its bitmap drawable.
        PhotoIndexTest.idleUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
        Bitmap bitmap = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        // GlideConfiguration's format: Glide 3 decodes a JPEG as RGB_565 by default.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // The three-argument assertEquals compares as doubles, so the 0x0A0A0A delta applies to
        // the packed colour as one number, not per channel.
        assertEquals(0xFF2E7D32, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), 0x0A0A0A);
        // AspectRatioImageView keeps the photo's 80x120 shape.
        assertEquals(photo.getMeasuredWidth() * 3, photo.getMeasuredHeight() * 2, 3);
    }

    @Test
    public void captionsToggleHidesEveryPageAndStaysHiddenAfterRecreation() {
        ActivityController<Gallery186623_Content> controller = openAt(1);
        Gallery186623_Content viewer = controller.get();
        // Toggling must hide the caption on all three pages, not only the current one.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, page(viewer, position).findViewById(R.id.photo_caption).getVisibility());
        }
        Bundle saved = new Bundle();
        viewer.onSaveInstanceState(saved);
        // The default true means a missing key would also fail, so the state must be stored
        // explicitly as false.
        assertFalse(saved.getBoolean("CaptionState", true));

        viewer = controller.recreate().get();
        // After recreation, moving to page 2 without animation must still show its caption hidden.
        viewer.pager.setCurrentItem(2, false);
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.photo_caption).getVisibility());
        // A second toggle shows captions again, which is checked here on page 1.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void shareSendsACopyThroughTheFileProviderWithAReadGrant() throws IOException {
        // FileProvider keeps its roots per process; Robolectric gives each test a new files dir.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Created from its manifest entry, so FileProvider reads its path metadata from there.
        Robolectric.buildContentProvider(FileProviderWrapper.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.mivorio.dev678369.app842750.provider", PackageManager.GET_META_DATA));
        Gallery186623_Content viewer = openAt(2).get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must carry a read grant for the receiving app.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev678369.app842750.provider", stream.getAuthority());
        // Page 2's shared copy must match photo_3.jpg byte for byte.
        assertArrayEquals(PhotoIndexTest.read(viewer.getAssets().open("Gallery186623/gallery_0/photo_3.jpg")),
                PhotoIndexTest.read(viewer.getContentResolver().openInputStream(stream)));

        // No copy can be written: nothing is started and the viewer stays.
        java.io.File files = viewer.getFilesDir();
        // Replaces the files directory with a plain file of the same name so that no copy can be
        // written there.
        for (java.io.File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        // The share is still reported as handled, but nothing is started.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void longPressMenuOffersWallpaperAndShareAndSetsTheWallpaper() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery186623_Content viewer = openAt(0).get();
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, 0).findViewById(R.id.photo).createContextMenu(menu);
        // Long-pressing the photo gives two items: group 1 for wallpaper and group 3 for share,
        // the same groups as in the grid's menu.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());

        assertTrue(viewer.onContextItemSelected(menu.getItem(0)));
        PhotoIndexTest.assertSetAsChooser(viewer);
        // The options-menu item must reach the same set-as chooser as the long-press item.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        PhotoIndexTest.assertSetAsChooser(viewer);
        assertTrue(viewer.onContextItemSelected(menu.getItem(1)));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void aspectRatioImageViewFitsTheBoundsAndTheAncestorCap() {
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.setId(R.id.pager);
        // The ancestor's id is the one the capped view below looks for, and its 200 px layout
        // width is what the ratio applies to.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        // The drawable's 200x100 size gives a 2:1 ratio.
        drawable.setIntrinsicHeight(100);
        int bound = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);

        AspectRatioImageView free = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "width|height").build());
        free.setImageDrawable(drawable);
        // With both sides adjustable, the width fills the 400 px bound and the height follows at
        // 400*100/200 = 200.
        free.measure(bound, bound);
        assertEquals(400, free.getMeasuredWidth());
        assertEquals(200, free.getMeasuredHeight());

        AspectRatioImageView capped = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "width|height")
                        .addAttribute(R.attr.parentId, "@id/pager").addAttribute(R.attr.widthRatio, "0.5").build());
        capped.setImageDrawable(drawable);
        ancestor.addView(capped);
        // The cap is 0.5 of the ancestor's 200 px, so the width is 100 and the 2:1 height is 50.
        capped.measure(bound, bound);
        assertEquals(100, capped.getMeasuredWidth());
        assertEquals(50, capped.getMeasuredHeight());

        AspectRatioImageView heightOnly = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "height").build());
        heightOnly.setImageDrawable(drawable);
        // Height only: the height stays at the exact 300 and the width follows at 300*2 = 600,
        // beyond the 400 bound.
        heightOnly.measure(bound, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(600, heightOnly.getMeasuredWidth());

        // In a window with no ancestor of that id, the search stops at the window's root.
        AspectRatioImageView orphan = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "width|height")
                        .addAttribute(R.attr.parentId, "@id/recycler").addAttribute(R.attr.widthRatio, "0.5").build());
        orphan.setImageDrawable(drawable);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(orphan);
        orphan.measure(bound, bound);
        // With no ancestor of that id, no cap applies and the width fills the full 400.
        assertEquals(400, orphan.getMeasuredWidth());
    }
}
