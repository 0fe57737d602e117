package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 class: Robolectric 4.18.1's WallpaperManager shadow names
 * it in a method, which the SDK 35 framework lacks, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
