/*
 * Stand-in for the ad network's interstitial, which this program does not rebuild: no ad ever
 * loads or shows, so InterstitialHelperBase runs each pending action at once.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isDisplayed() {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_ON_DISMISS_OR_FAILURE;
    }

    @Override
    protected boolean tryShow() {
        return false;
    }

    @Override
    protected void loadInterstitial() {
    }

    @Override
    protected boolean canShowOn(Activity activity) {
        return false;
    }
}
