/*
 * Answers whether a screen shows an optional part, by the key of a setting: "none" names no
 * setting and means no; any other key is a flag in the app's default preferences, off until set.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.preference.PreferenceManager;

public final class ActivityHelper {

    private static final String NONE = "none";

    public boolean shouldShow(Context context, String key) {
        return !NONE.equals(key) && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
