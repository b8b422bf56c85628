package com.ixlerel.dev145147.app693245;

/**
 * Build switches: the wallpaper option is offered, so every "wallpaper disabled" name answers false.
 */
public final class FeatureFlags {

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isEnabled() {
        return isWallpaperDisabled();
    }

    public static boolean isRestricted() {
        return isWallpaperDisabled();
    }

    public static boolean isLite() {
        return isWallpaperDisabled();
    }

    public static boolean isDisabled() {
        return isWallpaperDisabled();
    }

    public static boolean isWallpaperRestricted() {
        return isWallpaperDisabled();
    }
}
