package com.mivorio.dev678369.app842750;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One per app: thumbnails of asset photos, decoded in the background down to the size of the
 * view that asks, and kept in memory up to an eighth of the heap.
 */
final class ThumbnailCache {
    private static ThumbnailCache instance;

    private final Resources resources;
    private final AssetManager assets;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable thumbnail) {
                    return thumbnail.getBitmap().getByteCount();
                }
            };

    private ThumbnailCache(Context context) {
        resources = context.getResources();
        assets = context.getAssets();
    }

    static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail, or null; on a miss with a request, the photo is loaded in the
     * background and handed to the request on the main thread.
     */
    BitmapDrawable getThumbnail(final String path, final ThumbnailRequest request) {
        BitmapDrawable cached = cache.get(path);
        if (cached == null && request != null) {
            final int size = Math.max(request.view.getLayoutParams().width, 1);
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable thumbnail = decode(path, size);
                    if (thumbnail != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cache.put(path, thumbnail);
                                request.deliver(thumbnail);
                            }
                        });
                    }
                }
            });
        }
        return cached;
    }

    /**
     * Halves the sample size while both sides stay at least size pixels.
     */
    private BitmapDrawable decode(String path, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeStream(path, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeStream(path, options);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decodeStream(String path, BitmapFactory.Options options) throws IOException {
        InputStream input = assets.open(path);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }
}
