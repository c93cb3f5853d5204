package com.mivorio.dev678369.app842750;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long assetLen = 0L;
        // The leading character is cut off the path to form the asset name, so the path must start
        // with a slash.
        final String assetName = uri.getPath().substring(1);

        if (assetName != null) {
            try {
                // AssetManager.openFd works only for assets stored uncompressed in the package.
                // Otherwise it throws, and the size column is left out.
                final AssetFileDescriptor assetFd = assetManager.openFd(assetName);
                if (assetFd != null) {
                    assetLen = assetFd.getLength();
                    try {
                        // The descriptor is opened only to read its length. A failing close is
                        // ignored because the length has already been read.
                        assetFd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        final String[] columnNames;
        // A length of 0 means the size could not be read, so the cursor omits the _size column
        // instead of reporting 0.
        if (assetLen == 0) {
            columnNames = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            columnNames = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        final MatrixCursor cursor = new MatrixCursor(columnNames);
        if (assetLen == 0) {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetLen, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }


    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        } else {
            try {
                // The descriptor is returned open, and the caller reading the asset owns it and
                // must close it.
                return assetManager.openFd(assetName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    public AssetFileDescriptor openTypedAssetFile(Uri  uri, String mode, Bundle bundle) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        } else {
            try {
                // The mode and the options bundle are ignored. The result is the same descriptor
                // openAssetFile would give.
                return assetManager.openFd(assetName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    private static String buildErrorMessage(final Uri uri) {
        // The message is built from the unable_to_open_file string resource, formatted with the
        // URI.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
