/*
 * Decodes asset images on one background thread and caches the drawables in memory by asset path.
 * loadImage answers from the cache at once. On a miss it queues a decode and posts the result to
 * the main thread, where the result is cached and handed to the callback. One instance, built on
 * application resources, serves the whole app.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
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
 * One loader for the app: decodes asset images off the main thread and keeps them in a memory
 * cache keyed by asset path.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With one worker thread, queued decodes run one at a time in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Capacity is an eighth of the heap limit in bytes, clamped to int. For example, a 256 MB
     * limit gives a 32 MB cache.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counts bitmap bytes, which matches the unit of the capacity.
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        // Keeps only the application's resources, so the singleton holds no activity.
        resources = context.getApplicationContext().getResources();
    }

    /**
     * synchronized, so callers that race on first use still share one instance. The context passed
     * on later calls is ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at once, or null after starting to decode it; the
     * decoded drawable then goes to the callback on the main thread.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A missing or undecodable asset stops here, and the callback never runs.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                // The cache is written only on the main thread. Two requests for the same uncached
                // path both decode, and the later put replaces the earlier one.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(assetPath, drawable);
                        if (callback != null) {
                            callback.onImageLoaded(drawable);
                        }
                    }
                });
            }
        });
        return null;
    }
}
