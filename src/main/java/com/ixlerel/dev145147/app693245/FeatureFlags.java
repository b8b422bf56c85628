/*
 * Constant switch, read once per gallery screen to set its wallpaper capability.
 */
package com.ixlerel.dev145147.app693245;

/**
 * Build switch: this build offers the wallpaper option, so it is never disabled.
 */
public final class FeatureFlags {

    public static boolean isWallpaperDisabled() {
        return false;
    }
}
