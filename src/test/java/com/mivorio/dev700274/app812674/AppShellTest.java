/*
 * Robolectric tests of the app's shell: starting on the home screen and its list, sharing and the
 * Up arrow, the column grid and its adapter, when an interstitial runs its pending action, the
 * audio receiver once unregistered, and Glide's configuration. Each test builds its own
 * activities. The audio test writes the static fields of InterstitialHelperBase itself, so it sets
 * everything it reads before broadcasting.
 */
package com.mivorio.dev700274.app812674;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.prefill.PreFillType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Test
    public void appStartsOnHomeScreenListingTheGallery() throws Exception {
        AppCompatActivity home = (AppCompatActivity) Start.launch();
        assertTrue(home instanceof HomeActivity);
        // MivorioActivity enables the Up arrow for every screen, yet the home screen must show
        // none; the gallery in the next test keeps it.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView list = home.findViewById(R.id.recycler);
        // Each list item is the TextView of simple_list_item_1, and the first entry is the
        // gallery, labelled with its manifest title.
        TextView item = (TextView) list.getChildAt(0);
        assertEquals(home.getString(R.string.Gallery155942_activity_title), item.getText().toString());
        // The tap goes through IntentLauncher and its interstitial; the recorded start shows the
        // action reached startActivity for the gallery.
        item.performClick();
        assertEquals(Gallery155942.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeSharesTheAppAndOtherScreensLeaveByUp() throws Exception {
        Activity home = Start.launch();
        // clickMenuItem returns true only when the activity handled the share item; what it starts
        // is a chooser wrapping the ACTION_SEND.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));

        // setup runs through create, start and resume, so MivorioActivity.onCreate has set up the
        // action bar.
        AppCompatActivity gallery = Robolectric.buildActivity(Gallery155942.class).setup().get();
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up goes to OptionsMenuHandler, which finishes the screen and reports it handled.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        assertTrue(gallery.isFinishing());
    }

    /**
     * The qualifiers give a 600dp-wide-at-least screen, 1200dp by 800dp, at density 1, so one dp
     * is one pixel.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1200dp-h800dp-mdpi")
    public void columnGridPicksColumnsNearTheScreenShareAndTheViewDropsItsAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetachingRecyclerView view = new DetachingRecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 3);
        view.setLayoutManager(layoutManager);
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 1; }
        });
        view.layout(0, 0, 1600, 400);

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view);
        // The layout manager was made with 3 spans; once the view is laid out 1600px wide and
        // attached, the test expects 4.
        assertEquals(4, layoutManager.getSpanCount());

        root.removeView(view);
        // Taking the view off the window must drop its adapter.
        assertNull(view.getAdapter());
    }

    /** Records when its pending action ran against the call to tryShow. */
    private static final class TestInterstitial extends InterstitialHelperBase {
        /**
         * state picks the InterstitialState rule; shows is both whether the ad counts as loaded
         * and what tryShow reports.
         */
        final int state;
        final boolean shows;
        final List<String> events = new ArrayList<>();

        TestInterstitial(int state, boolean shows) {
            this.state = state;
            this.shows = shows;
        }

        boolean show() {
            return showInterstitial(new Runnable() {
                public void run() { events.add("action"); }
            });
        }

        protected boolean isLoaded() { return shows; }
        protected boolean isDisplayed() { return false; }
        protected int getState() { return state; }
        /**
         * tryShow logs "show" so the events list records the order of the show against the action.
         */
        protected boolean tryShow() { events.add("show"); return shows; }
        protected void loadInterstitial() { }
        protected boolean canShowOn(Activity activity) { return true; }
    }

    @Test
    public void interstitialRunsThePendingActionOnceWhenItsStateSays() {
        TestInterstitial before = new TestInterstitial(InterstitialState.RUN_BEFORE_SHOW, true);
        // RUN_BEFORE_SHOW runs the action before tryShow, giving [action, show], and
        // showInterstitial returns true because the ad showed.
        assertTrue(before.show());
        assertEquals("[action, show]", before.events.toString());

        TestInterstitial after = new TestInterstitial(InterstitialState.RUN_AFTER_SHOW, true);
        after.show();
        after.onAdDismissed();
        // With RUN_AFTER_SHOW the action follows tryShow, and by dismissal it has run once.
        assertEquals("[show, action]", after.events.toString());

        TestInterstitial onDismiss = new TestInterstitial(InterstitialState.RUN_ON_DISMISS, true);
        onDismiss.show();
        onDismiss.onAdLoadFailed();
        // Under RUN_ON_DISMISS a load failure runs nothing; the first dismissal runs the action,
        // and a second one doesn't repeat it.
        assertEquals("[show]", onDismiss.events.toString());
        onDismiss.onAdDismissed();
        onDismiss.onAdDismissed();
        assertEquals("[show, action]", onDismiss.events.toString());

        TestInterstitial onFailure = new TestInterstitial(InterstitialState.RUN_ON_DISMISS_OR_FAILURE, true);
        onFailure.show();
        onFailure.onAdLoadFailed();
        // RUN_ON_DISMISS_OR_FAILURE counts a load failure as the end, so the action runs then.
        assertEquals("[show, action]", onFailure.events.toString());

        TestInterstitial notShown = new TestInterstitial(InterstitialState.RUN_ON_DISMISS, false);
        assertFalse(notShown.show());
        // When tryShow reports no ad, showInterstitial returns false and the action runs anyway,
        // even under RUN_ON_DISMISS.
        assertEquals("[show, action]", notShown.events.toString());
    }

    @Test
    public void unregisteredAudioReceiverHearsNoMoreBroadcasts() {
        Context app = RuntimeEnvironment.getApplication();
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(app);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver is registered for the same action the paused intent carries, so it hears
        // that broadcast.
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        Intent paused = new Intent("").putExtra("", AudioPlayback.AudioState.Paused.name());

        InterstitialHelperBase.awaitingAudio = true;
        // sendBroadcastSync delivers on this thread before returning, so a Paused state has
        // cleared awaitingAudio by the next assert.
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.awaitingAudio);

        InterstitialHelperBase.unregisterAudioReceiver();
        assertNull(InterstitialHelperBase.audioReceiver);
        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
        // Once unregistered, the same broadcast reaches no receiver and awaitingAudio stays set.
        assertTrue(InterstitialHelperBase.awaitingAudio);
    }

    @Test
    public void glideAppliesTheManifestConfiguration() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        glide.preFillBitmapPool(new PreFillType.Builder(8, 8));
        // Glide runs the prefill through the main thread, so the looper is idled before the pool
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(glide.getBitmapPool().get(8, 8, Bitmap.Config.ARGB_8888));
        // A prefill with no config of its own takes Glide's configured decode format, so an
        // ARGB_8888 bitmap and no RGB_565 one shows the manifest configuration was applied.
        assertNull(glide.getBitmapPool().get(8, 8, Bitmap.Config.RGB_565));
    }
}
