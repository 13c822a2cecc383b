/*
 * Base screen for dashboard-style activities, which subclasses configure through isHomeScreen and
 * isAdEnabled. On creation the home screen changes its action bar, while other screens find their
 * position among getActivityClasses by comparing full class names. It then places a content ad when
 * ads are enabled, and always reports the creation to AdManager. The options menu adds an
 * always-visible share action, and item clicks go to sharing first, then OptionsMenuHandler, then
 * the superclass.
 */
package com.mivorio.dev700274.app812674;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Position of this activity's class in the tab list, or -1 until onCreate finds a match.
     */
    int currentIndex = -1;

    private ImageView logoView;

    protected abstract boolean isAdEnabled();

    protected abstract boolean isHomeScreen();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isHomeScreen()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (currentIndex == -1) {
            // Look up class name in tabs
            String[] tabs = getActivityClasses();
            currentIndex = -1;
            String cls = getClass().getName();
            // Tab names are relative to the package, so "Foo" matches the class getPackageName() +
            // ".Foo"; if nothing matches, currentIndex stays -1.
            String home = getPackageName() + ".";

            for (int i = 0, count = tabs.length; i < count; i++) {
                if (cls.equals(home + tabs[i])) {
                    currentIndex = i;
                    break;
                }
            }
        }

        if (isAdEnabled()) {
            // A view with this id must be a LinearLayout, or the cast throws.
            View adView = findViewById(R.id.contentAdLayout);
            AdManager.showContentAd(this, (LinearLayout) adView);
        }

        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (null != menuInflater)
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);

        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (null != shareItem) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops both drawables so the view no longer references them after the activity is gone.
        if (this.logoView != null) {
            this.logoView.setImageDrawable(null);
            this.logoView.setBackgroundDrawable(null);
            this.logoView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked first, so it never reaches OptionsMenuHandler; false is returned only
        // when no handler consumes the item.
        if (item.getItemId() == R.id.share) {
            this.startActivity(ShareIntents.createShareIntent(this));
            return true;
        } else if (OptionsMenuHandler.handleItemSelected(this, item)) {
            return true;
        } else if (super.onOptionsItemSelected(item)) {
            return true;
        }

        return false;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
