/*
 * Base of every screen. onCreate applies the theme from getDefaultThemeStyle, lays out the screen
 * through initLayout, titles it with getActivityTitle and shows the Up arrow in the action bar,
 * then loads ads through loadAds unless isAdsDisabled.
 */
package com.mivorio.dev700274.app812674;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getDefaultThemeStyle());
        super.onCreate(savedInstanceState);
        initLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!showsTitleBar()) {
                actionBar.hide();
            }
        }

        if (!isAdsDisabled()) {
            loadAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return OptionsMenuHandler.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    /** The app's screens, as class names relative to the package. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isAdsDisabled() {
        return false;
    }

    protected boolean showsTitleBar() {
        return true;
    }

    /** The label that the manifest gives this screen. */
    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    /** A hook only: this program has no splash screen. */
    protected boolean shouldShowSplash() {
        return false;
    }

    protected boolean shouldShowInterstitial() {
        return false;
    }

    protected int getDefaultThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void initLayout() {
    }

    protected void initViews() {
    }

    public void loadAds() {
    }

    protected void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }
}
