/*
 * Builds the intent that shares the app itself as text.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {

    public static Intent createShareIntent(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is the app's name and then its store page address, which ends in this app's
        // package name.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Returns the chooser, titled share_using, not the ACTION_SEND itself, which rides inside
        // it.
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }
}
