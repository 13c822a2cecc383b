/*
 * Handles the options items that every screen shares: the action bar's Up arrow leaves the screen.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.view.MenuItem;

import java.util.Arrays;

public final class OptionsMenuHandler {

    public static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /** The activity's position among the app's screens, or -1 for a screen not listed there. */
    public static int getConfigId(Activity activity) {
        String[] screens = activity.getResources().getStringArray(R.array.activity_000_classes);
        return Arrays.asList(screens).indexOf(activity.getClass().getSimpleName());
    }
}
