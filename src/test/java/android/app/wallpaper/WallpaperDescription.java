package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its method signatures, and the SDK 35 jar that the tests run on lacks it, so WallpaperManager
 * can't load without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
