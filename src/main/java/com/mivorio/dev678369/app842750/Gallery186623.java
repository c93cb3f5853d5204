/*
 * Shows bundled photo assets as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the
 * columns and builds PhotoAdapter, whose view holders send taps to openContent and build the
 * context menu; each menu item carries the adapter position as its item id. The wallpaper route
 * checks the storage permission, copies the asset into the public Pictures folder, registers it
 * with MediaStore and opens a "set as" chooser, falling back to WallpaperManager. The
 * wallpaperPending flag is shared with a receiver registered in onCreate, which shows a success
 * toast when the wallpaper changes.
 */
package com.mivorio.dev678369.app842750;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery186623 extends MivorioActivity implements PhotoClickListener {
    /**
     * Computed once when the class loads and shared by every instance; the static view holder also
     * reads it to decide whether to attach a context menu.
     */
    private static boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
    /**
     * Nothing in this class assigns it, so the share item and context menu stay available.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by all instances of this activity and consulted only for the ad decision.
     */
    private static MivorioActivity.ActivityFeatures features = new MivorioActivity.ActivityFeatures();

    @Override
    protected final boolean shouldShowAds() {
       // The base class uses this result to decide whether to show ads; the answer comes from the
       // shared features object for the key "none".
       return features.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery186623_activity_title);
    }

    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * -1 means not yet resolved; onCreate fills it in once for each instance.
     */
    int photoIndexResId = -1;

    /**
     * Keeps the position chosen in the context menu while the permission request runs, so
     * onRequestPermissionsResult can use it after the user answers.
     */
    private int pendingPosition;

    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    ///////////////
    //
    // Activity Lifecycle

    private int savedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; the same receiver instance is used for
        // both calls.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (photoIndexResId == -1) {
            photoIndexResId = IndexResources.getIndexResId(this);
        }
        initActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // let's work out a nice result from columnWidth and columnCount...
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up when the width does not divide evenly. For a 1000x1920
            // display: width = min(333, 640) = 333, 1000/333 = 3, and 1000/333.0 ≈ 3.003 > 3, so
            // the count becomes 4.
            if (columnCount < (display.getWidth() / (double) columnWidth)) {
                columnCount += 1;
            }
            // make the columns fill the space
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // layoutMode starts as grid; list mode and any unknown value both use a single-column
            // LinearLayoutManager.
            switch (layoutMode) {
                case RECYCLER_VIEW_MODE_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case RECYCLER_VIEW_MODE_GRID:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The column width doubles as the thumbnail size, so grid cells are square and fill
            // the row.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only in grid mode; list rows get no decoration.
            if (this.layoutMode == RECYCLER_VIEW_MODE_GRID) recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));

            recyclerView.setAdapter(adapter);
        }
        // The same banner placement is loaded again whenever loadAds runs.
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Runs the base class ad logic first, then reloads the content banner into the same
        // layout.
        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    //////////////////
    //
    // Context menu support

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position, because onCreateContextMenu adds items with the
        // position as their id. The group id picks the action: 1 for wallpaper, 3 for share.
        final int index = item.getItemId();
        // NO_POSITION is returned when the holder was not bound at menu time.
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both values are saved before any asynchronous step. The rationale
                        // listener reads the code, and the result callback reads the position.
                        permissionRequestCode = PERMISSION_REQUEST_SAVE_AS_WALLPAPER;
                        pendingPosition = index;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // Shows the explanation dialog first; only its OK button goes on to
                            // request the permission, and cancel drops the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                PermissionRationaleListener listener = new PermissionRationaleListener(this);
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_SAVE_AS_WALLPAPER);
                            }
                        } else {
                            // With the permission already granted, the wallpaper is set at once
                            // and no callback is involved.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    // Group 2 is consumed with no action; no group 2 item is added in
                    // onCreateContextMenu.
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            // Shares as image/jpeg. The stream URI points the provider at the
                            // asset-relative path, for example "Gallery186623/gallery_0/p1.jpg".
                            intent.setType("image/jpeg");
                            String sendFilePath = getPhotoPath(index);
                            if (sendFilePath != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev678369.app842750.provider.FileAssetProvider/" + sendFilePath));
                                // Wraps the send intent in a chooser so the user picks the target
                                // app each time.
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    // Unknown groups are passed to the base class instead of being consumed.
                    return super.onContextItemSelected(item);
            }
            // Returning true marks the item as handled for the known groups.
            return true;
        }
        return super.onContextItemSelected(item);
    }

    int permissionRequestCode;

    /**
     * Stored in permissionRequestCode, so the same code reaches onRequestPermissionsResult whether
     * the request came directly or from the dialog.
     */
    private static final int PERMISSION_REQUEST_SAVE_AS_WALLPAPER = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_SAVE_AS_WALLPAPER: {
                // An empty grantResults array means the request was interrupted; in that case, and
                // on denial, nothing happens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                // This code is handled here and never passed to the base class; other codes are.
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(int i) {
        // Reads a different array from the adapter's index array. Both must list photos in the
        // same order and have at least as many entries, or a tapped position maps to a different
        // photo or runs past the end.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery186623_photo_files);
        String path = "";
        if (photoFiles[i] != "") {
            // For an entry "p1.jpg" this yields "Gallery186623/gallery_0/p1.jpg"; callers treat
            // the returned "" as "no photo".
            path = "Gallery186623" + "/" + "gallery_0" + "/" + photoFiles[i];
        }
        return path;
    }

    private void setAsWallpaper(int i) {
        if (!wallpaperEnabled)
            return;

        // From GINGERBREAD on, or when the helper reports support, the chooser route is used.
        // Older platforms stream the asset straight into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAs()) {
            applyAsWallpaper(i);
        } else {
            String path = getPhotoPath(i);
            if (path != "") {
                try (InputStream is = getResources().getAssets().open(path)) {
                    // The flag is set before setStream so the receiver sees it when
                    // ACTION_WALLPAPER_CHANGED arrives. Clearing it on failure keeps a later
                    // change from showing a false success toast.
                    wallpaperPending = true;
                    WallpaperManager.getInstance(this).setStream(is);
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void applyAsWallpaper(int i) {
        if (!wallpaperEnabled)
            return;
        String path = getPhotoPath(i);
        if (path != "") {
            Uri fileUri = copyPhotoForWallpaper(i, wallpaperEnabled);
            if (fileUri == null) return;
            // The copy's URI has the file scheme, so getPath gives the absolute filesystem path
            // that the MediaStore lookup compares against.
            File file = new File(fileUri.getPath());
            // Other apps receive a MediaStore content URI rather than the raw file path.
            Uri mediaStoreUri = getMediaStoreUri(this, file);

            if (mediaStoreUri != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read the image through the granted URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // try and handle this nicely
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.runFallback(this);
                        return;
                    }
                    try {
                        if (path != "") {
                            try (InputStream is = getResources().getAssets().open(path)) {
                                wallpaperPending = true;
                                WallpaperManager.getInstance(this).setStream(is);
                            } catch (IOException ex) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException ex) {
                        // giving up at this point
                    }
                }
            }
        }
    }

    /**
     * Matches the file by its absolute path in the DATA column. It returns the existing row's
     * content URI, inserts a new row if the file exists, or returns null. Each branch closes the
     * cursor before returning.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();

        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Media already exists in the MediaStore, so just return the content uri ...
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // Now that we have the ID of the media, append it to the uri...
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            if (cursor != null) cursor.close();
            // Media doesn't exist in MediaStore, so create it if the file exists ...
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, filePath);
            // Returns the new row's URI from insert; the null check in applyAsWallpaper handles a
            // failed insert.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            if (cursor != null) cursor.close();
            // file doesn't exist and isn't in MediaStore -- return null
            return null;
        }
    }

    /**
     * With forWallpaper set, the copy is named "wallpaper" and keeps the original extension. For
     * example, "Gallery186623/gallery_0/p1.png" becomes "wallpaper.png", or "wallpaper1.png" if
     * that name is taken.
     */
    private Uri copyPhotoForWallpaper(final int i, boolean forWallpaper) {
        Uri result = null;
        String photoPath = getPhotoPath(i);
        if (photoPath != "") {
            Uri fileUri = Uri.parse(photoPath);
            if (fileUri != null) {
                // Create a name and extension for the file
                String fileName = fileUri.getLastPathSegment();
                // The extension keeps its dot, for example ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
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
                File wallpaperDir;
                // FROYO and later use the platform's public Pictures directory; older versions
                // build the same folder path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    wallpaperDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Laurra Girl Princess Wallpaper");
                } else {
                    wallpaperDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Laurra Girl Princess Wallpaper");
                }
                if (!wallpaperDir.exists()) {
                    // Creates the folder along with any missing parent folders.
                    wallpaperDir.mkdirs();
                }
                String wallpaperFilePath = wallpaperDir.getAbsolutePath();
                if (wallpaperFilePath != null) {
                    wallpaperFilePath = uniqueFileName(wallpaperFilePath, fileName, extension);
                }
                Uri destFileUri = null;
                File destFile = null;
                if (wallpaperFilePath != null) {
                    // The URI is parsed back so getPath strips the scheme and leaves a plain file
                    // path for File.
                    destFileUri = Uri.parse(wallpaperFilePath);
                    if (destFileUri != null) {
                        destFile = new File(destFileUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // Opens the asset as a file descriptor. Any IOException from opening or
                        // copying lands in the catch below, which shows a toast and returns null.
                        copyAsset(getResources().getAssets().openFd(photoPath), destFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy gives no URI, and the failure is shown.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }
                result = destFileUri;
            }
        }
        return result;
    }

    /**
     * Tries the bare name first, then appends 1, 2, … until it finds a name that does not exist.
     * For example, if "wallpaper.jpg" and "wallpaper1.jpg" both exist, the result ends in
     * "wallpaper2.jpg".
     */
    private static String uniqueFileName(final String wallpaperFilePath, final String fileName, final String extension) {
        int n = 0;
        String candidateName = fileName + extension;
        File file = new File(wallpaperFilePath, candidateName);
        while (file.exists()) {
            n++;
            candidateName = fileName + n + extension;
            file = new File(wallpaperFilePath, candidateName);
        }
        return "file://" + wallpaperFilePath + File.separator + candidateName;
    }

    /**
     * Copies the asset in 8192-byte chunks. Errors are logged and rethrown, so callers still see
     * the failure, and the streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));

            int read;

            // read returns -1 at end of stream; each write copies only the bytes actually read in
            // that pass.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered output stream flushes its last partial buffer; without
                    // it the end of the file would not reach disk.
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Set just before a direct WallpaperManager write and read by the receiver, so the success
     * toast appears only for changes this activity started.
     */
    private boolean wallpaperPending = false;

    /**
     * Final, so the instance registered in onCreate is the same one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    @Override
    public final void openContent(final int index) {
        try {
            // Looks up the detail activity by name. If the class cannot be found, the exception is
            // swallowed and the tap does nothing.
            Class<?> cls = Class.forName("com.mivorio.dev678369.app842750.Gallery186623_Content");
            // CLEAR_TOP reuses an existing detail screen in the task; the tapped position travels
            // in the "index_position" extra.
            Intent mainIntent = new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("index_position", index);
            ActivityLauncher.start(this, mainIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean showsBackButton() {
        return false;
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo Index";
    }

    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Grid is the starting mode; the list and grid constants below pick the layout manager in
     * onCreate.
     */
    private int layoutMode = RECYCLER_VIEW_MODE_GRID;

    private static final int RECYCLER_VIEW_MODE_LIST = 0;
    private static final int RECYCLER_VIEW_MODE_GRID = 1;

    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes this activity did not start are ignored. Clearing the flag limits
            // it to one toast for each set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Holds the activity so the dialog's OK button can request the storage permission with the
     * activity's saved request code; the result then arrives in onRequestPermissionsResult. Other
     * buttons do nothing.
     */
    static final class PermissionRationaleListener implements DialogInterface.OnClickListener {

        final Gallery186623 activity;

        PermissionRationaleListener(Gallery186623 activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface d, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        activity.permissionRequestCode);
            }
        }
    }

    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        /**
         * Taken from the shared cache instance, so thumbnails can be reused across adapters.
         */
        private ThumbnailCache thumbnailCache = null;

        Resources resources;
        String[] photoFiles;
        /**
         * The index array drives both the item count and the thumbnail paths.
         */
        int photoArrayResId = R.array.Gallery186623_photo_index_files;

        private int thumbnailSize = 0;

        private PhotoClickListener listener;

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                // Builds the same asset path shape as getPhotoPath, but from the index array.
                String photoUri = "Gallery186623" + "/" + "gallery_0" + "/" + photoFiles[position];
                final ThumbnailRequest request = new ThumbnailRequest(vh.thumbnail, photoUri);
                // The tag records which photo the view is waiting for. It is cleared once a cached
                // drawable is applied, so only views still waiting for a load keep it.
                vh.thumbnail.setTag(photoUri);
                // use the cached image right away if there is one
                BitmapDrawable cachedImage = thumbnailCache.getThumbnail(photoUri, request);
                if (cachedImage != null) {
                    vh.thumbnail.setImageDrawable(cachedImage);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            thumbnailCache = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            // The count comes from the index array, so positions range from 0 to its length minus
            // one.
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layout modes use the same entry layout; only the layout manager differs.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, thumbnailSize, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, final int size, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is available.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (null != thumbnail) {
                    // Forces a square thumbnail whose side is the column width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v) {
                if (null != this.listener) {
                    // The holder's current adapter position is passed on as the index for the
                    // detail screen.
                    int position = getAdapterPosition();
                    this.listener.openContent(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, and the group id selects the action;
                // onContextItemSelected ignores NO_POSITION.
                int i = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, i, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, i, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
