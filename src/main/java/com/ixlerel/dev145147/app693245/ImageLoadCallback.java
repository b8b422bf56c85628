/*
 * Carries one view and the asset path it was tagged with. PhotoViewerFragment creates it with the
 * same path it set as the view's tag.
 */
package com.ixlerel.dev145147.app693245;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, unless the view has been given another key since.
 */
public final class ImageLoadCallback {

    private final ImageView imageView;
    private final String key;

    public ImageLoadCallback(ImageView imageView, String key) {
        this.imageView = imageView;
        this.key = key;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // key must not be null, since equals is called on it. With a null view, the result is
        // dropped.
        if (imageView != null && key.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
