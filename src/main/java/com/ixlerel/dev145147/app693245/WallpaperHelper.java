/*
 * Gives fixed answers about how wallpaper is set: both checks always return false. Its only action
 * starts a chooser over ACTION_SET_WALLPAPER, titled with the set-as string.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens set a wallpaper: whether the set-as chooser is used below API 9 (no), whether
 * there is a fallback when no app takes the chooser (no: the screens then set the stream through
 * WallpaperManager), and opening that fallback, the system's wallpaper chooser.
 */
public final class WallpaperHelper {

    public static boolean prefersChooser() {
        return false;
    }

    public static boolean hasWallpaperPicker() {
        return false;
    }

    public static void openWallpaperPicker(Activity activity) {
        // createChooser makes the system list every app that handles ACTION_SET_WALLPAPER instead
        // of going straight to a default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
