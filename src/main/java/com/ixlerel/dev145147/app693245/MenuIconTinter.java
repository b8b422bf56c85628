package com.ixlerel.dev145147.app693245;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Static helper with no state.
 */
public final class MenuIconTinter {

    /**
     * Tint menu icon.
     *
     * @param item      the item
     * @param tintColor the tint color
     */
    public static void tintMenuIcon(MenuItem item, int tintColor) {
        // A null item, or an item with no icon, is skipped without error.
        if (item != null) {
            Drawable normalDrawable = item.getIcon();
            if (normalDrawable != null) {
                // Wrap the icon, mutate it and apply the tint color.
                Drawable wrapDrawable = DrawableCompat.wrap(normalDrawable);
                DrawableCompat.setTint(wrapDrawable.mutate(), tintColor);
                item.setIcon(wrapDrawable);
            }
        }
    }
}
