/*
 * What the device lets the app do with its wallpaper, asked of its WallpaperManager.
 */
package com.mivorio.dev700274.app812674;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceSupport {

    /** True where the device has no wallpaper or forbids this app to set it. */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed());
    }
}
