package com.ixlerel.dev145147.app693245;

import android.content.Context;

/**
 * The theme's primary colour under the name some screens read it by.
 */
public final class ThemeUtils {

    public static int getThemeIndex(Context context) {
        return ThemeColors.getPrimaryColor(context);
    }

    public static int getThemeId(Context context) {
        return ThemeColors.getPrimaryColor(context);
    }
}
