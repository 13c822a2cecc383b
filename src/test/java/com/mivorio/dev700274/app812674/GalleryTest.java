/*
 * Robolectric tests of the gallery screen: thumbnails loaded from assets and then from the
 * CaptionStore, a tap opening the viewer, sharing a photo through FileAssetProvider, and each way
 * a photo becomes the wallpaper. Each test opens a fresh gallery whose image tasks run in line.
 * The helpers read an asset's bytes and name the file that the gallery is expected to write in the
 * public Pictures folder. In the asserts, grid position n stands for photo(n+1).jpg, so position 1
 * is photo2.jpg and position 2 is photo3.jpg.
 */
package com.mivorio.dev700274.app812674;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static final String ASSETS = "Gallery155942/gallery_812674_700274_155942/";
    /**
     * A shared photo's URI is PROVIDER, then ASSETS, then the file name, so the provider's path is
     * the asset path itself.
     */
    static final String PROVIDER = "content://com.mivorio.dev700274.app812674.provider.FileAssetProvider/";

    /**
     * Where an exported wallpaper must land; the gallery writes wallpaper.jpg, then wallpaper1.jpg
     * once that name is taken.
     */
    static File wallpaperFile(String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Kaligrafi Wallpaper");
        return new File(folder, name);
    }

    private Gallery155942 gallery;
    private RecyclerView grid;

    @Before
    public void openGallery() {
        // Image tasks run in line; their results still reach the views through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        gallery = Robolectric.buildActivity(Gallery155942.class).setup().get();
        // Idling delivers each ImageTask's onPostExecute, so every thumbnail is in place before a
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
        grid = gallery.findViewById(R.id.recycler);
    }

    static byte[] asset(String path) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
        // available() is taken as the asset's whole length, and the assert checks that one read
        // filled the array; a short read fails the test.
        byte[] bytes = new byte[in.available()];
        assertEquals(bytes.length, in.read(bytes));
        return bytes;
    }

    @Test
    public void showsOneThumbnailPerIndexFileLoadedFromItsAssetThenFromTheCache() {
        String[] index = gallery.getResources().getStringArray(R.array.Gallery155942_photo_index_files);
        // Every index file gets a laid-out child, each with a drawable after loading.
        assertEquals(index.length, grid.getChildCount());
        for (int i = 0; i < index.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
        }

        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        android.graphics.drawable.Drawable loaded = thumbnail.getDrawable();
        thumbnail.setImageDrawable(null);
        // Clearing the drawable and rebinding position 0 must hit the CaptionStore: the same
        // instance comes back and the tag is cleared, so ImageTask.onPostExecute, which needs the
        // tag to equal the path, can't replace it.
        grid.getAdapter().onBindViewHolder(holder, 0);
        assertSame(loaded, thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery155942_Content.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped position as index_position; the -1 default would show the
        // extra was missing.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressSharesThePhotoThroughTheProvider() throws Exception {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        grid.getChildAt(1).createContextMenu(menu);
        // The context menu has two items, the wallpaper item first and the share item second, and
        // selecting share reports it handled.
        assertEquals(2, menu.size());
        assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        assertTrue(gallery.onContextItemSelected(menu.getItem(1)));

        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share goes inside a chooser, typed image/jpeg, with the photo as a provider URI
        // built from its asset path.
        assertEquals(PROVIDER + ASSETS + "photo2.jpg", uri.toString());

        // Once registered, the provider serves the URI: its stream yields the asset's bytes, and
        // its query gives DISPLAY_NAME as the file name and SIZE as the byte count.
        Robolectric.setupContentProvider(FileAssetProvider.class, "com.mivorio.dev700274.app812674.provider.FileAssetProvider");
        InputStream in = gallery.getContentResolver().openInputStream(uri);
        byte[] expected = asset(ASSETS + "photo2.jpg");
        byte[] served = new byte[expected.length];
        assertEquals(expected.length, in.read(served));
        assertArrayEquals(expected, served);

        Cursor row = gallery.getContentResolver().query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("photo2.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(expected.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));

        // An unknown asset must fail with FileNotFoundException whose message is
        // unable_to_open_file formatted with the URI.
        Uri missing = Uri.parse(PROVIDER + ASSETS + "missing.jpg");
        try {
            gallery.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(gallery.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    private void chooseWallpaper(int position) {
        // Builds the item the gallery takes as a wallpaper choice: its id is the grid position and
        // its group is 1.
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(1);
        gallery.onContextItemSelected(item);
    }

    @Test
    public void wallpaperAsksForStoragePermissionAndSetsNothingWhenRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // With a rationale due, choosing a wallpaper first shows the file_save_permission_request
        // dialog instead of asking at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        chooseWallpaper(0);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to a permission request with code 2, seen after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Clearing the started activities lets the last assert see only what the refusal starts.
        shadowOf(gallery).clearNextStartedActivities();

        // A denied result must write no file and start nothing.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(wallpaperFile("wallpaper.jpg").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void grantedWallpaperIsExportedRecordedAndOfferedToSetAs() throws Exception {
        chooseWallpaper(2);
        // With no rationale due, the request for WRITE_EXTERNAL_STORAGE goes out at once.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        // Granting on the shadow and then reporting the result lets the export go on.
        shadowOf(gallery).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        File exported = wallpaperFile("wallpaper.jpg");
        // Position 2 is copied byte for byte to wallpaper.jpg, its path is recorded in
        // MediaStore's DATA column, and a chooser wrapping ACTION_ATTACH_DATA is started.
        assertArrayEquals(asset(ASSETS + "photo3.jpg"), Files.readAllBytes(exported.toPath()));
        assertEquals(exported.getAbsolutePath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent setAs = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

        // With the permission held, a second choice exports at once; wallpaper.jpg exists, so the
        // next name is wallpaper1.jpg.
        chooseWallpaper(2);
        assertTrue(wallpaperFile("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutASetAsAppTheHelpShowsOrTheWallpaperIsSetDirectly() {
        // No app here takes ACTION_ATTACH_DATA, and checkActivities makes starting an unresolved
        // activity throw, so the gallery must take another way.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(gallery).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without SET_WALLPAPER the set_as_help dialog shows.
        chooseWallpaper(0);
        assertEquals(gallery.getString(R.string.set_as_help),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        shadowOf(gallery).grantPermissions(Manifest.permission.SET_WALLPAPER);
        chooseWallpaper(0);
        // With SET_WALLPAPER granted, the gallery sets the system wallpaper itself through
        // WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two ACTION_WALLPAPER_CHANGED broadcasts give one toast, wallpaper_set_successfully, not
        // one per broadcast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
