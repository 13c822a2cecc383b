/*
 * When an interstitial runs its pending action, as InterstitialHelperBase reads it.
 */
package com.mivorio.dev700274.app812674;

public final class InterstitialState {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_DISMISS = 2;
    public static final int RUN_ON_DISMISS_OR_FAILURE = 3;
}
