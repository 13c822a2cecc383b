/*
 * Robolectric tests that drive the photo viewer activity through opening on a chosen photo,
 * paging, toggling captions, sharing, and setting a wallpaper. The open helper builds and sets up
 * the activity, then drains the main looper so posted work is done before any assertion. page
 * reaches a page's view through the pager adapter's stored fragment references, and text reads one
 * of its TextViews. Permission grants, context-menu selections and broadcasts are driven through
 * Robolectric shadows.
 */
package com.mivorio.dev700274.app812674;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Before
    public void runImageTasksInLine() {
        // Runs each AsyncTask's background work synchronously on the calling thread, so photo
        // loading finishes during setup and idling instead of on a separate executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static ActivityController<Gallery155942_Content> open(Intent intent) {
        ActivityController<Gallery155942_Content> controller = Robolectric.buildActivity(Gallery155942_Content.class, intent).setup();
        // Idling runs any posted callbacks and page creation queued during setup, so callers see a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery155942_Content viewer, int position) {
        // The position must be one the pager has already created; otherwise its fragment isn't in
        // the adapter.
        Fragment fragment = viewer.pagerAdapter.fragments.get(position).get();
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheGivenPhotoWithTitleAndCaptionAndPagesToTheOthers() {
        // An index_position of 1 selects the second photo, "Green".
        Gallery155942_Content viewer = open(new Intent().putExtra("index_position", 1)).get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A plain green square", text(page, R.id.caption));
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());

        viewer.viewPager.setCurrentItem(2);
        // Idling lets the pager build page 2 before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blue", text(page(viewer, 2), R.id.title));

        // Without the extra, the viewer opens on position 0.
        assertEquals(0, open(new Intent()).get().viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery155942_Content> controller = open(new Intent());
        Gallery155942_Content viewer = controller.get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption).getVisibility());
        // Exactly one toast is expected per toggle.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.captions_hidden), ShadowToast.getTextOfLatestToast());

        // Recreation tears down and rebuilds the activity; the hidden state must carry over to the
        // new pages.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption).getVisibility());

        // A second toggle turns captions back on for every live page.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.caption).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption).getVisibility());
        assertEquals(viewer.getString(R.string.captions_shown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareItemAndLongPressShareTheCurrentPhoto() {
        Gallery155942_Content viewer = open(new Intent().putExtra("index_position", 2)).get();
        // Position 2 is the third photo, so the expected URI ends in photo3.jpg.
        Uri expected = Uri.parse(GalleryTest.PROVIDER + GalleryTest.ASSETS + "photo3.jpg");
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The started activity wraps the real send intent in EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(expected, share.getParcelableExtra(Intent.EXTRA_STREAM));

        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, 2).createContextMenu(menu);
        // The long-press menu has two items: index 0 sets the wallpaper and index 1 shares.
        assertEquals(2, menu.size());
        assertTrue(viewer.onContextItemSelected(menu.getItem(1)));
        share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperExportsTheCurrentPhotoThenSetsItDirectlyWithoutAnApp() throws Exception {
        Gallery155942_Content viewer = open(new Intent().putExtra("index_position", 1)).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // With no permissions granted, the first click only requests them, using request code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        shadowOf(viewer).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(GalleryTest.wallpaperFile("wallpaper.jpg").exists());
        // The MediaStore insert records the exported file's absolute path in the DATA column.
        assertEquals(GalleryTest.wallpaperFile("wallpaper.jpg").getAbsolutePath(), shadowOf(viewer.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

        // From here, startActivity throws when no activity resolves the intent, which drives the
        // no-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, 1).createContextMenu(menu);
        viewer.onContextItemSelected(menu.getItem(0));
        // A second export writes wallpaper1.jpg alongside the first file.
        assertTrue(GalleryTest.wallpaperFile("wallpaper1.jpg").exists());
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts still yield a single success toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
