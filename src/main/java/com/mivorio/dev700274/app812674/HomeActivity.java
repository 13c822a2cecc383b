/*
 * The home screen, which the manifest starts: the dashboard of the app's screens, with ads.
 */
package com.mivorio.dev700274.app812674;

public class HomeActivity extends DashboardActivity {

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeScreen() {
        return true;
    }
}
