package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this API 36 type in its
 * fields and methods, so WallpaperManager cannot load on API 35 without it. Never used on API 35.
 */
public final class WallpaperDescription {
}
