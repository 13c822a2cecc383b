/*
 * Starts a screen through an interstitial, so the start waits for the ad as its state decides.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {

    public static void start(final Activity activity, final Intent intent) {
        new InterstitialHelper().showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
