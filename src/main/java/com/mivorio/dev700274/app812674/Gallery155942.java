/*
 * Shows the bundled asset photos as a grid of thumbnails, opens a detail screen on tap, and offers
 * a long-press menu to set a photo as wallpaper or share it. A wallpaper request goes from
 * onContextItemSelected through a storage-permission check to setAsWallpaper. That method either
 * streams the asset straight to WallpaperManager, or copies it to public Pictures
 * (exportPhotoToFile, uniqueFileUrl, copyStream), registers the copy in MediaStore and opens an
 * ACTION_ATTACH_DATA chooser. selectedPosition carries the chosen item across the asynchronous
 * permission request, and wallpaperPending links a direct set to the success toast in
 * WallpaperChangeReceiver. GalleryAdapter binds thumbnails through CaptionStore, and
 * ThumbnailHolder builds the menu whose group ids match the switch in onContextItemSelected.
 */
package com.mivorio.dev700274.app812674;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery155942 extends MivorioActivity implements ItemClickListener {
    /**
     * Static, so ThumbnailHolder can read it to decide whether the context menu gets a share
     * entry; the group-3 handler checks it again before building the share intent.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; it gates the wallpaper menu entry and both wallpaper
     * paths in setAsWallpaper.
     */
    private static boolean canSetWallpaper = !DeviceSupport.isWallpaperDisabled();
    /**
     * Holds the position chosen for the wallpaper so that onRequestPermissionsResult can still use
     * it after the asynchronous permission dialog returns.
     */
    private int selectedPosition;
    /**
     * A single final instance, so the receiver registered in onCreate is the same object
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult handles only case 2 and
     * passes other codes to the superclass.
     */
    int permissionRequestCode;
    GalleryAdapter adapter;
    /**
     * Both values are worked out from the display size in onCreate; itemWidth becomes the square
     * thumbnail size handed to the adapter.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
    private int layoutMode = 1;
    // GRID = 1, LIST=0;
    private static ActivityHelper preferenceHelper = new ActivityHelper();
    /**
     * -1 means not loaded yet; onCreate fills it from OptionsMenuHandler only in that state.
     */
    int configId = -1;
    private int pendingIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on IOException;
     * WallpaperChangeReceiver shows the success toast only while it is true, then clears it.
     */
    private boolean wallpaperPending = false;


    public Gallery155942() {
        super();
    }

    private Uri exportPhotoToFile(int photoIndex, boolean isWallpaper) {
        String assetUrl = getAssetPath(photoIndex);

        Uri outFileUri = null;
        Uri imageUri = null;
        File outFile = null;
        String fileBaseName = "image";
        String fileExtension = ".jpg";
        String fileName = fileBaseName;


        if (!assetUrl.equals("")) {
            imageUri = Uri.parse(assetUrl);

            if (imageUri != null) {
                fileName = imageUri.getLastPathSegment();

                int extensionIndex = fileName.lastIndexOf(".");
                fileExtension = fileName.substring(extensionIndex);

                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extensionIndex = fileName.lastIndexOf(".");
                        fileExtension = fileName.substring(extensionIndex);
                    } else {
                        fileExtension = ".jpg";
                    }
                    fileBaseName = "wallpaper";
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileBaseName = "image";
                        fileExtension = ".jpg";
                    } else {
                        fileBaseName = fileName;
                    }
                }
            } else {
                return null;
            }


            File mediaLocation;

            // getExternalStoragePublicDirectory exists only from API 8 (FROYO), so older releases
            // build the same Pictures path by hand.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                mediaLocation = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Kaligrafi Wallpaper");
            } else {
                mediaLocation = new File(Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_PICTURES), File.separator + "Kaligrafi Wallpaper");
            }


            // Creates the whole folder chain on the first export, so the later existence checks in
            // uniqueFileUrl run against a real directory.
            if (!mediaLocation.exists()) {
                mediaLocation.mkdirs();
            }

            String absolutePath = null;

            if (mediaLocation != null) {
                absolutePath = mediaLocation.getAbsolutePath();
            }


            String outFileUrl = null;

            if (absolutePath != null) {
                // Picks the first name not already taken, so earlier exports are never
                // overwritten.
                outFileUrl = uniqueFileUrl(absolutePath, fileBaseName, fileExtension);
            }

            if (outFileUrl != null) {
                outFileUri = Uri.parse(outFileUrl);
                if (outFileUri != null) {
                    outFile = new File(outFileUri.getPath());
                }
            }

            if (outFile != null) {

                try {

                    // AssetFileDescriptor.openFd works only for assets stored uncompressed in the
                    // APK; otherwise it throws an IOException, which ends up in the catch below.
                    AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetUrl);
                    copyStream(assetFileDescriptor, outFile);


                    // Asks the media scanner to index the new file, so it gets a MediaStore row
                    // that setAsWallpaper can later look up by path.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outFileUri);
                    sendBroadcast(intent);

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // No partial copy is left behind to be offered as the wallpaper.
                    outFile.delete();
                    // After the delete, setAsWallpaper finds neither a MediaStore row nor the
                    // file, so imageUri stays null and no chooser opens.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }

            }
        }

        return outFileUri;
    }

    /**
     * Creates a unique file URL using the provided parameters.
     *
     * @param directory     the directory to store the file.
     * @param fileBaseName  the base name of the file - a counter is appended to it while the file already exists.
     * @param fileExtension the extension for the file.
     * @return a file URL for the first name that does not exist yet. Does not create the file.
     */
    private static String uniqueFileUrl(String directory, String fileBaseName, String fileExtension) {
        String fileName = fileBaseName + fileExtension;

        File file = new File(directory, fileName);

        int count = 0;

        // count starts at 0 and is bumped before each retry, so if "image.jpg" exists the
        // candidates are "image1.jpg", then "image2.jpg", and so on.
        while (file.exists()) {
            count++;
            fileName = fileBaseName + count + fileExtension;
            file = new File(directory, fileName);
        }

        // The scheme prefix lets exportPhotoToFile pass the result to Uri.parse and then take back
        // its path.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the descriptor's bytes into outFile in 8 KB chunks. Any IOException is logged and
     * rethrown, so exportPhotoToFile can delete the partial file and show the failure toast.
     */
    private static void copyStream(AssetFileDescriptor input, File outFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(input.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outFile));

            int length;
            // read returns -1 at end of stream and may fill less than the whole buffer, so only
            // length bytes are written each pass.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw (ioe);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw (ioe);
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw (ioe);
            }
        }
    }

    /**
     * Maps a position to "base folder + entry" from the photo_files array, or returns "" when that
     * entry is empty; callers treat "" as no photo. The adapter displays entries from a different
     * array (photo_index_files) by the same position, so both arrays are read with the same index.
     */
    private String getAssetPath(int photoIndex) {
        String assetUrl = "";
        String assetBasePath = "Gallery155942/gallery_812674_700274_155942/";

        String[] photoFiles = getResources().getStringArray(R.array
                .Gallery155942_photo_files);

        if (!"".equals(photoFiles[photoIndex])) {
            assetUrl = assetBasePath + photoFiles[photoIndex];
        }
        return assetUrl;
    }

    /**
     * Below GINGERBREAD, when PermissionHelper reports no set-as chooser support, the asset is
     * streamed straight to WallpaperManager. Otherwise the photo is exported, matched to or
     * inserted into MediaStore, and offered through an ACTION_ATTACH_DATA chooser. If no activity
     * handles the chooser, it falls back to the help screen or, failing that, to the direct
     * stream.
     */
    private void setAsWallpaper(int photoIndex) {
        String assetUrl;
        Uri imageUri;

        if (canSetWallpaper && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.isSetAsChooserSupported()) {
            assetUrl = getAssetPath(photoIndex);

            if (assetUrl != "") {

                try {
                    // The flag must be set before setStream, because setStream can trigger the
                    // ACTION_WALLPAPER_CHANGED broadcast that the receiver checks it against.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(assetUrl);

                    try {
                        WallpaperManager.getInstance(Gallery155942.this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery155942.this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else if (canSetWallpaper) {
            assetUrl = getAssetPath(photoIndex);

            if (assetUrl != "") {

                // canSetWallpaper is true in this branch, so the copy is always written under the
                // "wallpaper" base name.
                Uri fileUri = exportPhotoToFile(photoIndex, canSetWallpaper);
                File file = new File(fileUri.getPath());
                String absolutePath = file.getAbsolutePath();
                // Looks up the MediaStore row whose DATA column equals the copy's absolute path; a
                // hit with id 42 gives the Uri EXTERNAL_CONTENT_URI/42.
                Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                if (c != null && c.moveToFirst()) {
                    int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absolutePath);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    imageUri = null;
                }
                if (c != null) {
                    c.close();
                }

                if (imageUri != null) {
                    String mimeType = "image/*";

                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(imageUri, mimeType);
                    setAs.putExtra("mimeType", mimeType);
                    // The target app receives a content Uri it did not create, so the read and
                    // write grants let it open the image.
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    setAs.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(setAs, getString(R.string
                            .set_as_chooser_title));
                    // NEW_TASK lets the chooser start as a task of its own.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        // No app handles the chooser: use the fallback if there is one, else set the wallpaper directly
                        if (PermissionHelper.shouldShowSetAsHelp()) {
                            PermissionHelper.showSetAsHelp(this);
                            return;
                        }

                        try {
                            if (assetUrl != "") {

                                try {
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(assetUrl);

                                    try {
                                        WallpaperManager.getInstance(Gallery155942.this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                } catch (IOException ioe) {
                                    wallpaperPending = false;
                                    Toast.makeText(Gallery155942.this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        } catch (NullPointerException npe) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Returning false keeps ads enabled for this screen.
     */
    @Override
    protected final boolean isAdsDisabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery155942_activity_title);
    }

    @Override
    protected final boolean shouldShowSplash() {
        // Whether the splash shows is left to the shared ActivityHelper, asked with the key
        // "none".
        return preferenceHelper.shouldShow(this, "none");
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);

    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Fills the contentAdLayout container after the superclass's ad loading; onCreate makes
        // the same AdManager call.
        AdManager.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ThumbnailHolder puts the adapter position in the item id and the action in the group id: 1
     * is wallpaper and 3 is share. Every handled group returns true, so the superclass sees only
     * other groups and NO_POSITION items.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // An item id of NO_POSITION is not one of this gallery's positions, so it goes to the
        // superclass.
        if (itemId != RecyclerView.NO_POSITION) {

            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Records the request code and position first, so that both the rationale
                        // dialog path and the direct request path resume in
                        // onRequestPermissionsResult with the right item.
                        permissionRequestCode = 2;
                        selectedPosition = itemId;

                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // After an earlier denial a rationale dialog is shown first; only its
                            // positive button sends the request, and cancel leaves the wallpaper
                            // unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                                    .permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery155942.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode
                                                );
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();

                                return true;
                            } else {

                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);

                                return true;
                            }
                        } else {
                            // The permission is already granted, so the wallpaper is set at once
                            // without a request round trip.
                            setAsWallpaper(selectedPosition);
                        }
                    }

                    return true;
                // Consumed with no action; ThumbnailHolder never adds items to group 2.
                case 2:
                    return true;
                case 3:
                    Intent shareOutputIntent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String assetUrl = getAssetPath(item.getItemId());

                        if (assetUrl != "") {
                            // The stream Uri is the app's FileAssetProvider authority followed by
                            // the asset path, so the receiving app reads the bundled asset through
                            // that provider without any copy being made.
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev700274.app812674.provider.FileAssetProvider/" + assetUrl));

                            shareOutputIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }

                    // When the asset path is empty or sharing is off, no intent is built and
                    // nothing starts, but the item is still reported as handled.
                    if (shareOutputIntent != null) {
                        startActivity(shareOutputIntent);
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Registers the wallpaper receiver, loads the config id, and sizes the grid from the display.
     * For example, at 1080x1920, itemWidth = min(360, 640) = 360 and spanCount = 3, with no
     * round-up. At 1000x1800, itemWidth = min(333, 600) = 333, 1000/333 = 3, which is below 3.003,
     * so spanCount becomes 4 and itemWidth = 250.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        IntentFilter intentFilter = new IntentFilter(Intent
                .ACTION_WALLPAPER_CHANGED);

        registerReceiver(wallpaperReceiver, intentFilter);

        if (configId == -1) {
            configId = OptionsMenuHandler.getConfigId(this);
        }

        initViews();


        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / itemWidth;

            // Rounds the column count up rather than down, so cells fill the width exactly and are
            // never wider than a third of the shorter screen side.
            if (spanCount < ((double) display.getWidth() / itemWidth)) {
                spanCount++;
            }

            // Recomputes the width from the final span count, so the columns divide the screen
            // width with at most a few pixels left over.
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the final square cell size and this activity as the click
            // listener, which leads taps to onItemClick.
            adapter = new GalleryAdapter(this, itemWidth, this);




            if (layoutMode == 1) {
                // The 4.0F spacing is added only in grid mode, where there are gaps between
                // columns to space.
                SpacingDecoration itemDecoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);

            }

            recyclerView.setAdapter(adapter);

        }

        AdManager.loadAds(this, findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; unregistering keeps the receiver from
        // outliving the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position saved before the request; a denied or cancelled request
                    // leaves the wallpaper unset without any message.
                    setAsWallpaper(selectedPosition);

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Opens the detail activity, loaded by class name, and passes the tapped position as
     * "index_position"; CLEAR_TOP brings back an existing instance already in the task. If the
     * class is not found the exception is ignored, and the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            final Class<?> resultActivity = Class.forName("com.mivorio.dev700274.app812674.Gallery155942_Content");
            final Intent intent = new Intent(this, resultActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            IntentLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows one square thumbnail per entry of the photo index array, so getItemCount is that
     * array's length. Images come from CaptionStore, with an ImageTask passed along for each
     * lookup.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        int photoIndexFilesRes = R.array.Gallery155942_photo_index_files;
        String[] photoIndexFiles;
        private CaptionStore captionStore = null;
        Resources resources;
        private ItemClickListener itemClickListener;
        private final LayoutInflater inflater;
        private int thumbnailSize;

        public GalleryAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            captionStore = CaptionStore.getInstance(context);

            resources = context.getResources();
            photoIndexFiles = resources.getStringArray(photoIndexFilesRes);

            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            ThumbnailHolder viewHolder = new ThumbnailHolder(layoutView, thumbnailSize, itemClickListener);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {

                // Uses the same asset folder as getAssetPath but reads the index array, so a
                // thumbnail and the photo the menu acts on share a position, not a file name.
                String assetUrl =  "Gallery155942/gallery_812674_700274_155942/" + photoIndexFiles[position];

                ImageTask task = new ImageTask(thumbnailHolder.thumbnail, assetUrl);
                // The tag is set to the asset path before the lookup and cleared only when
                // getDrawable returns a drawable at once, so it keeps the path only when that call
                // returned null.
                thumbnailHolder.thumbnail.setTag(assetUrl);

                BitmapDrawable drawable = captionStore.getDrawable(assetUrl, task);

                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }

            }


        }

        @Override
        public final int getItemCount() {
            return photoIndexFiles.length;
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            /**
             * Registers the long-press menu only when at least one menu action is enabled, and
             * sizes the thumbnail as a thumbnailSize square through LinearLayout parameters.
             */
            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener itemClickListener) {
                super(itemView);
                clickListener = itemClickListener;
                itemView.setOnClickListener(this);

                if (canSetWallpaper || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // Reports the holder's current adapter position rather than a stored one, so a
                    // tap still maps to the right item after items move.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu context, View view, ContextMenu.ContextMenuInfo info) {
                int position = getAdapterPosition();

                context.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Each entry uses the adapter position as its item id, which
                    // onContextItemSelected reads back as the photo index; group 1 is wallpaper
                    // and group 3 is share.
                    context.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    context.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending. The chooser path never
     * sets that flag, so wallpaper changes made from the chooser or by other apps show no toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
