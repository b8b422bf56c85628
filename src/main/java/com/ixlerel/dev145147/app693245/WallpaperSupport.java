package com.ixlerel.dev145147.app693245;

import android.app.Activity;

/**
 * The wallpaper flags and helper under the names some screens use.
 */
public final class WallpaperSupport {

    public static boolean isDisabled() {
        return FeatureFlags.isWallpaperDisabled();
    }

    public static boolean isUnavailable() {
        return FeatureFlags.isWallpaperDisabled();
    }

    public static boolean isSupported() {
        return WallpaperHelper.prefersChooser();
    }

    public static boolean canFallback() {
        return WallpaperHelper.hasWallpaperPicker();
    }

    public static void fallback(Activity activity) {
        WallpaperHelper.openWallpaperPicker(activity);
    }
}
