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
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    public static boolean canSetWallpaperStream() {
        return prefersChooser();
    }

    public static boolean canUseChooser() {
        return prefersChooser();
    }

    public static boolean hasStreamSupport() {
        return prefersChooser();
    }

    public static boolean isChooserPreferred() {
        return prefersChooser();
    }

    public static boolean isChooserSupported() {
        return prefersChooser();
    }

    public static boolean isSetAsIntentPreferred() {
        return prefersChooser();
    }

    public static boolean isSetAsSupported() {
        return prefersChooser();
    }

    public static boolean isSupported() {
        return prefersChooser();
    }

    public static boolean preferChooser() {
        return prefersChooser();
    }

    public static boolean preferSetAsChooser() {
        return prefersChooser();
    }

    public static boolean prefersIntent() {
        return prefersChooser();
    }

    public static boolean prefersSetAsIntent() {
        return prefersChooser();
    }

    public static boolean requiresChooser() {
        return prefersChooser();
    }

    public static boolean supportsDirectSet() {
        return prefersChooser();
    }

    public static boolean supportsSetAsChooser() {
        return prefersChooser();
    }

    public static boolean supportsSetAsIntent() {
        return prefersChooser();
    }

    public static boolean useChooser() {
        return prefersChooser();
    }

    public static boolean useSetAsChooser() {
        return prefersChooser();
    }

    public static boolean canHandleFallback() {
        return hasWallpaperPicker();
    }

    public static boolean canHandleMissingChooser() {
        return hasWallpaperPicker();
    }

    public static boolean canOpenPicker() {
        return hasWallpaperPicker();
    }

    public static boolean hasAlternative() {
        return hasWallpaperPicker();
    }

    public static boolean hasAlternativeChooser() {
        return hasWallpaperPicker();
    }

    public static boolean hasChooser() {
        return hasWallpaperPicker();
    }

    public static boolean hasCustomHandler() {
        return hasWallpaperPicker();
    }

    public static boolean hasFallback() {
        return hasWallpaperPicker();
    }

    public static boolean hasFallbackChooser() {
        return hasWallpaperPicker();
    }

    public static boolean hasFallbackHandler() {
        return hasWallpaperPicker();
    }

    public static boolean hasFallbackPicker() {
        return hasWallpaperPicker();
    }

    public static boolean hasSetAsFallback() {
        return hasWallpaperPicker();
    }

    public static boolean hasWallpaperApp() {
        return hasWallpaperPicker();
    }

    public static boolean hasWallpaperChooser() {
        return hasWallpaperPicker();
    }

    public static boolean hasWallpaperFallback() {
        return hasWallpaperPicker();
    }

    public static boolean isAlternateSetterAvailable() {
        return hasWallpaperPicker();
    }

    public static boolean isAlternativeAvailable() {
        return hasWallpaperPicker();
    }

    public static boolean isFallbackAvailable() {
        return hasWallpaperPicker();
    }

    public static boolean isPickerAvailable() {
        return hasWallpaperPicker();
    }

    public static boolean needsPermission() {
        return hasWallpaperPicker();
    }

    public static boolean shouldPromptWallpaper() {
        return hasWallpaperPicker();
    }

    public static boolean shouldShowFallback() {
        return hasWallpaperPicker();
    }

    public static void handleFallback(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void handleMissingChooser(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void launchAlternateSetter(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void launchCustomHandler(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void launchFallback(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openAlternative(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openAlternativeChooser(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openChooser(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openCustomHandler(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openFallback(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openFallbackHandler(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openFallbackPicker(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openPicker(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openWallpaperApp(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void openWallpaperChooser(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void promptWallpaper(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void requestPermission(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void runCustomHandler(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void runFallback(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void setWallpaperAlternative(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void showAlternative(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void showFallback(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void showFallbackChooser(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void showSetAsFallback(Activity activity) {
        openWallpaperPicker(activity);
    }

    public static void showWallpaperFallback(Activity activity) {
        openWallpaperPicker(activity);
    }
}
