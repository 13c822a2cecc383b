/*
 * Stand-in for the ad network, which this program does not rebuild: it loads and places no ad,
 * so every call leaves the screen as it is.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    public static void showContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onActivityCreated() {
    }

    public static void loadAds(Activity activity, LinearLayout adLayout) {
    }

    public static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.AdPosition position) {
    }

    public static void onInterstitialFinished() {
    }
}
