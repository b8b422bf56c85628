/*
 * Looks up the AppCompat colorPrimary attribute in the context's current theme and returns it as a
 * packed colour int.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.util.TypedValue;

/**
 * The current theme's primary colour.
 */
public final class ThemeColors {

    public static int getPrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so data holds the colour itself rather than a resource
        // id.
        context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
