package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/**
 * The app's image loader under the names that some screens use.
 */
public abstract class ImageCache {

    public static ImageCache getInstance(Context context) {
        return ImageLoader.getInstance(context);
    }

    /**
     * Returns the cached drawable of the asset at once, or null after starting to decode it; the
     * decoded drawable then goes to the callback on the main thread.
     */
    public abstract BitmapDrawable loadImage(String assetPath, ImageLoadCallback callback);

    public final BitmapDrawable loadBitmap(String assetPath, ImageLoadCallback callback) {
        return loadImage(assetPath, callback);
    }

    public final BitmapDrawable loadDrawable(String assetPath, ImageLoadCallback callback) {
        return loadImage(assetPath, callback);
    }

    public final BitmapDrawable load(String assetPath, ImageLoadCallback callback) {
        return loadImage(assetPath, callback);
    }

    public final BitmapDrawable getDrawable(String assetPath, ImageLoadCallback callback) {
        return loadImage(assetPath, callback);
    }
}
