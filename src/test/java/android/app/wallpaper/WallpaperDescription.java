/*
 * Test-only shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * type in its method signatures, which Android 15 (SDK 35, the tests' platform) lacks, so
 * WallpaperManager can't load under the tests without it. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
