/*
 * The checks that decide how a photo becomes the wallpaper, each asked of the device, and the
 * help shown when neither another app nor this one can set it.
 */
package com.mivorio.dev700274.app812674;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public final class PermissionHelper {

    /** True when some app takes an image through ACTION_ATTACH_DATA, the "Set as" chooser. */
    public static boolean isSetAsChooserSupported() {
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(setAs, 0).isEmpty();
    }

    /** True when the app may not set the wallpaper itself, so the user is told how instead. */
    public static boolean shouldShowSetAsHelp() {
        return ContextCompat.checkSelfPermission(MivorioApplication.getInstance(), Manifest.permission.SET_WALLPAPER)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static void showSetAsHelp(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.set_as_help).setPositiveButton(android.R.string.ok, null).show();
    }
}
