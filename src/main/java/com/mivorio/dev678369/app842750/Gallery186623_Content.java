/*
 * Shows the gallery's bundled asset photos one per page in a swipeable pager, with caption
 * toggling, sharing and set-as-wallpaper actions reachable from both the options menu and a
 * context menu. The photo list comes from a string array resource. The adapter turns each index
 * into a viewer fragment and keeps weak references to the fragments it creates, so a caption
 * change can be pushed to every live page. Sharing copies the asset into private storage and
 * exposes it through a file provider. Setting a wallpaper first needs the external-storage write
 * permission, then copies the asset into a public Pictures folder, resolves a media store URI and
 * offers an attach-data chooser, with WallpaperManager as the direct route. A wallpaper-changed
 * receiver, registered in onCreate and unregistered in onDestroy, shows a success toast only while
 * a direct stream set is pending.
 */
package com.mivorio.dev678369.app842750;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery186623_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares it; shouldShowAds queries it.
     */
    private static MivorioActivity.ActivityFeatures features = new MivorioActivity.ActivityFeatures();
    PhotoViewPager pager;
    PhotoPagerAdapter adapter;
    int photoIndex = -1;
    /**
     * When true, onCreate moves the pager to the page given by the "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; it gates the wallpaper menu item, the context item
     * and both wallpaper routes.
     */
    private boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Final, so the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager stream set and cleared on failure or by the
     * receiver, so the success toast appears only for wallpapers this activity set.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption toggle, saved under "CaptionState" across recreation and read whenever a
     * fragment is built or a page scrolls.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Handed to every fragment in getItem, so it must be set before the pager asks for pages.
     */
    private ThumbnailCache thumbnailCache = null;

    @Override
    protected final boolean shouldShowAds() {
        return features.isEnabled(this, "none");
    }

    @Override
    protected final int getThemeStyleId() {
        // Swaps each unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage
        // becomes PinnedNoImage; any other style passes through unchanged.
        int styleId = super.getThemeStyleId();
        if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleId;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery186623_activity_title);
    }

    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_main);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        // A recreated activity keeps the user's caption toggle, defaulting to shown if the key is
        // missing; a fresh start uses captionsEnabled.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Fetched before the adapter and pager are set up, because getItem passes this cache to
        // each fragment it creates.
        thumbnailCache = ThumbnailCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        int dps = 16;
        // Converts a 16 dp gap between pages to pixels for this screen, e.g. 32 px at a display
        // density of 2.0.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
        pager.setPageMargin(pixels);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Intent intent = getIntent();
            int index = -1;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // An index of -1 means no extra was given; otherwise the pager jumps there without a
            // scroll animation, so the requested photo is the first page shown.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Copies the asset at the position into app-private storage and returns a SEND intent carrying
     * a file-provider URI under the authority "<package>.provider". It returns null when sharing
     * is off, the position gives no asset path, or the copy or URI lookup fails.
     */
    private Intent createShareIntent(int position) {
        if (!shareEnabled) {
            return null;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            int extensionStart = assetPath.lastIndexOf(".");
            String extension = assetPath.substring(extensionStart);
            // A name built from the current millis plus the asset's extension, e.g. ".jpg" from
            // "gallery_0/a.jpg", gives each share its own file, so earlier shared copies are not
            // overwritten.
            String file = System.currentTimeMillis() + extension;
            File shareFile = new File(getFilesDir(), file);
            try {
                InputStream is = getAssets().open(assetPath);
                int size = 0;
                byte[] buffer = new byte[1024];
                FileOutputStream shareOutput = new FileOutputStream(shareFile);
                // Copies in 1 KB chunks until read reports no more bytes.
                while ((size = is.read(buffer, 0, buffer.length)) > 0) {
                    shareOutput.write(buffer, 0, size);
                }
                shareOutput.close();
                is.close();

                String authority = getPackageName() + ".provider";
                Uri data = FileProviderWrapper.getUriForFile(getApplicationContext(), authority, shareFile);
                // Without this grant, the receiving app could not open the provider URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, data);
                return share;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; a null intent passes through
     * unchanged.
     */
    private Intent createShareChooser(int position) {
        if (!shareEnabled) {
            return null;
        }
        Intent share = createShareIntent(position);
        if (share != null) {
            String title = getString(R.string.share_using);
            share = Intent.createChooser(share, title);
        }
        return share;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, both the page being left and the one coming in get the current caption state
     * without animation, so a neighbour revealed mid-swipe already matches the toggle.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setFragmentCaptions(position, captionsVisible, false);

        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    public final void onPageSelected(int position) {
        pager.currentView = null;
        setFragmentCaptions(position, captionsVisible, false);
    }

    /**
     * Disabled features have their items removed from the inflated menu; the share item is added
     * in code and is always shown as an action.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Only the current page animates its caption change; every other live fragment in
                // the adapter's weak map switches instantly.
                captionsVisible = !captionsVisible;
                int currentItemPosition = pager.getCurrentItem();
                setFragmentCaptions(currentItemPosition, captionsVisible, true);

                // Positions with no entry, or whose fragment has been collected, are skipped.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> wr = adapter.fragments.get(i);
                    if (wr != null) {
                        fragment = wr.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItemPosition && photoFragment != null) {
                        photoFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                Intent share = createShareChooser(pager.getCurrentItem());
                if (share != null) {
                    startActivity(share);
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Kept in a field so the rationale dialog's listener can reuse it; setWallpaper always sets it
     * to 2, the code onRequestPermissionsResult handles.
     */
    private int storageRequestCode;

    /**
     * Without WRITE_EXTERNAL_STORAGE, this asks for the permission (after a rationale dialog when
     * the system says one should be shown) and returns; the wallpaper is then applied from
     * onRequestPermissionsResult. With the permission, the current page is applied at once.
     */
    private void setWallpaper() {
        int requestCode = 2;
        storageRequestCode = requestCode;
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                String message = getString(R.string.file_save_permission_request);
                showPermissionDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel also reaches this listener, so only the positive button triggers
                        // the request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery186623_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                        }
                    }
                });

            } else {

                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
            return;
        }
        applyAsWallpaper(pager.getCurrentItem());
    }

    private void showPermissionDialog(String message, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(android.R.string.ok, listener);
        // Both buttons share one listener, which tells them apart by the which argument.
        alertBuilder.setNegativeButton(android.R.string.cancel, listener);
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, as on a cancelled request, applies nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The group id carries the action (1 for wallpaper, 3 for share), and every item id is 0.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();

        if (position != -1) {
            // Dispatches on the group id, because the item ids are all 0; group 2 is consumed with
            // no action.
            switch (item.getGroupId()) {
                case 0:
                    return super.onContextItemSelected(item);
                case 1:
                    if (wallpaperEnabled) {
                        setWallpaper();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent share = createShareChooser(position);
                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Out-of-range positions, such as position + 1 on the last page, are ignored. For a valid
     * position, instantiateItem returns the fragment the adapter already holds or creates one, and
     * records it in the weak map.
     */
    private void setFragmentCaptions(int position, boolean setVisible, boolean animate) {
        if (position >= 0 && position < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(setVisible, animate);
            }
        }
    }

    private String getAssetPath(int i) {
        String[] photos = this.getResources().getStringArray(R.array.Gallery186623_photo_files);
        if (i < 0 || i >= photos.length) {
            return "";
        }
        String file = photos[i];
        String dir = "Gallery186623/gallery_0/";
        if (file != "") {
            return dir + file;
        }
        return "";
    }

    private void applyAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Only before Gingerbread, and only when WallpaperHelper reports no set-as support, is
            // the asset streamed straight to WallpaperManager; in every other case the set-as
            // chooser route is taken.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAs()) {
                String assetPath = getAssetPath(position);

				if (assetPath != "") {
                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                        // Marked pending before the set so that the wallpaper-changed broadcast
                        // reports success.
                        wallpaperPending = true;

                        WallpaperManager.getInstance(this).setStream(is);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            setAsWallpaper(position);
        }
    }

    /**
     * Copies the photo to public storage, resolves a media store content URI and offers an
     * ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, WallpaperHelper's
     * fallback runs when one exists; otherwise the asset is streamed to WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
			String assetPath = getAssetPath(position);
            if (assetPath != "") {
                Uri wallpaperFileUri = copyPhotoForWallpaper(position, wallpaperEnabled);
                // copyPhotoForWallpaper has already shown a toast when the copy failed.
                if (wallpaperFileUri == null) return;
                File wallpaperFile = new File(wallpaperFileUri.getPath());
                Uri mediaStoreUri = getMediaStoreUri(this, wallpaperFile);
                if (mediaStoreUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaStoreUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read the media store URI, and write to it.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached only when no activity can take the chooser intent.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.runFallback(this);
                            return;
                        }
                        try {
                            if (assetPath != "") {
                                try (InputStream is = getResources().getAssets().open(assetPath)) {
                                    wallpaperPending = true;

                                    WallpaperManager.getInstance(this).setStream(is);
                                } catch (IOException io) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an existing image row whose DATA path equals the file's absolute path and returns
     * its content URI, e.g. id 42 gives EXTERNAL_CONTENT_URI/42.
     */
    private static Uri getMediaStoreUri(Context context, File wallpaperFile) {
        ContentResolver cr = context.getContentResolver();
        String wallpaperPath = wallpaperFile.getAbsolutePath();
        String where = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{wallpaperPath};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, where, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) cursor.close();
        // With no matching row, an image row is inserted for an existing file and its new URI is
        // returned; a missing file gives null.
        if (wallpaperFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, wallpaperPath);
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private Uri copyPhotoForWallpaper(int i, boolean isWallpaper) {
        String assetPath = getAssetPath(i);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                File dir;
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpapers, the base name becomes "wallpaper" and keeps the asset's
                // extension, e.g. a.png is saved as wallpaper.png.
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                // Froyo and later use the public-directory API; older versions join external
                // storage and "Pictures" by hand. Both routes land in a Pictures folder on
                // external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    String sep = File.separator;
                    String wallpapersDirName = "Laurra Girl Princess Wallpaper";
                    String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    dir = new File(picturesDir, sep + wallpapersDirName);
                } else {
                    String sep = File.separator;
                    String wallpapersDirName = "Laurra Girl Princess Wallpaper";
                    String picturesDirName = "Pictures";
                    String externalStorage = Environment.getExternalStorageDirectory().toString();
                    String picturesParent = externalStorage + sep + picturesDirName;
                    dir = new File(picturesParent, wallpapersDirName);
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String unique = null;
                String dirPath = dir.getAbsolutePath();
                if (dirPath != null) {
                    unique = uniqueFileName(dirPath, fileName, extension);
                }
                Uri wallpaperFileUri = null;
                File wallpaperFile = null;
                if (unique != null) {
                    wallpaperFileUri = Uri.parse(unique);
                    if (wallpaperFileUri != null) {
                        wallpaperFile = new File(wallpaperFileUri.getPath());
                    }
                }
                if (wallpaperFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws, and the failure toast is shown.
                        copyAsset(getResources().getAssets().openFd(assetPath), wallpaperFile);
                        // Asks the media scanner to index the new file so that it shows up in the
                        // media store.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperFileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy gives no URI, and the failure is shown.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }
                return wallpaperFileUri;
            }
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFileName(String wallpaperDir, String fileName, String extension) {
        String fullFileName = fileName + extension;
        File file = new File(wallpaperDir, fullFileName);
        int count = 0;
        while (file.exists()) {
            count++;
            fullFileName = fileName + count + extension;
            file = new File(wallpaperDir, fullFileName);
        }
        return "file://" + wallpaperDir + File.separator + fullFileName;
    }

    /**
     * Streams the asset through 8 KB buffers into the target file, closing both streams in
     * finally; errors are logged and rethrown, so the caller's catch decides how the user hears
     * about them.
     */
    private static void copyAsset(AssetFileDescriptor afd, File wallpaperFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            int bufferSize = 1024 * 8;
            byte[] buffer = new byte[bufferSize];
            int read;

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(wallpaperFile));

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(in != null) in.close();
                if(out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Stores the caption toggle that onCreate and onRestoreInstanceState read back.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs on every wallpaper change from any source, but shows a toast only while this activity's
     * own stream set is pending, then clears the flag so later changes stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * The page count is the length of the photo files array. Each page is a PhotoViewerFragment
     * built from the matching file, title and caption entries.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let the activity reach live pages without keeping destroyed fragments
         * reachable.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final int getCount() {
            return getResources().getStringArray(R.array.Gallery186623_photo_files).length;
        }

        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                final String[] files = resources.getStringArray(R.array.Gallery186623_photo_files);
                String assetPath = "Gallery186623/gallery_0/";
                String[] titles = resources.getStringArray(R.array.Gallery186623_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery186623_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // files, titles and captions are indexed in parallel, so every position needs
                    // an entry in all three arrays.
                    String asset = files[position];
                    asset = assetPath + asset;
                    String title = titles[position];
                    String caption = captions[position];
                    // A newly built page starts with the current caption toggle.
                    boolean showCaption = captionsVisible;
                    fragment = PhotoViewerFragment.newInstance(asset, title, caption, showCaption, thumbnailCache);
                }
            }

            return fragment;
        }

        /**
         * Clears the weak reference so the caption loop in onOptionsItemSelected skips this page.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> oldFragment = fragments.get(position);
            if (oldFragment != null) {
                oldFragment.clear();
            }
        }

        /**
         * Whether the fragment is reused or newly created, it replaces any earlier reference
         * stored for this position.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> oldFragment = fragments.get(position);
                if (oldFragment != null) {
                    oldFragment.clear();
                }

                fragments.put(position, new WeakReference<>(fragment));
            }

            return object;
        }
    }
}
