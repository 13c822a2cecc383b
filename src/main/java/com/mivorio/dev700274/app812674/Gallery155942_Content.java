/*
 * Shows the gallery's bundled photos as swipeable pages and lets the user toggle captions, share
 * the current photo or set it as wallpaper. A ViewPager is fed by PhotoPagerAdapter, which builds
 * each page from parallel string arrays of file names, titles and captions and keeps weak
 * references to live pages so the caption toggle can reach them. captionState is the one shared
 * flag: it is saved and restored with the instance state and pushed into pages as they are
 * selected, scrolled or toggled. Setting a wallpaper first passes a storage-permission check, then
 * copies the asset to public Pictures storage, registers it with MediaStore and offers it to a
 * set-as chooser, falling back to a help screen or WallpaperManager when no activity accepts it. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast after a
 * direct wallpaper set.
 */
package com.mivorio.dev700274.app812674;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery155942_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
  PhotoViewPager viewPager;
  PhotoPagerAdapter pagerAdapter;

  @Override
  protected final boolean showsTitleBar()
  {
    return true;
  }

  @Override
  protected final void initLayout()
  {
      setContentView(R.layout.photo_main);
  }

  @Override
  public final String[] getActivityClasses()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle()
  {
    return getString(R.string.Gallery155942_activity_title);
  }

  @Override
  protected final boolean shouldShowInterstitial()
  {
      return helper.shouldShow(this, "none");
  }

  /**
   * Swaps the two unpinned detail themes for their pinned counterparts, so a screen whose base
   * theme is one of the unpinned variants gets the matching pinned one; any other theme is
   * returned unchanged.
   */
  @Override
  protected final int getDefaultThemeStyle()
  {
    int theme = super.getDefaultThemeStyle();
    if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
    {
      theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
    {
      theme = R.style.DetailOverrides_PinnedNoImage;
    }
    return theme;
  }

  /**
   * Gates whether onCreate honours the starting page passed in the launching intent.
   */
  private boolean useIndexExtra = true;

  /**
   * Wallpaper actions are offered only when the device support check allows them; the flag hides
   * the menu entries and makes setAsWallpaper return early.
   */
  private boolean canSetWallpaper = !DeviceSupport.isWallpaperDisabled();
  private boolean canShare = true;
  private boolean captionsAvailable = true;

  /**
   * Set to 2 before each permission request and matched by the case 2 branch in
   * onRequestPermissionsResult.
   */
  private int permissionRequestCode;

  /**
   * Listens for ACTION_WALLPAPER_CHANGED; wallpaperPending limits its toast to times when this
   * screen has just called setStream itself.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  private boolean wallpaperPending = false;
  /**
   * Starts from captionsAvailable, is replaced by the saved value in onCreate and
   * onRestoreInstanceState, and is flipped by the captions menu item.
   */
  private boolean captionState = captionsAvailable;
  private CaptionStore store = null;

  private final class WallpaperSetReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Clearing the flag after one toast keeps a later wallpaper change made elsewhere from
      // reporting success again.
      if (wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }


  /**
   * During a swipe the current page and the one to its right are both partly visible, so both get
   * the caption state; position + 1 past the last page is dropped by the range check in
   * setFragmentState.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    setFragmentState(position, captionState, false);
    setFragmentState(position + 1, captionState, false);
  }

  int lastPosition = -1;

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageSelected(int index)
  {
    setFragmentState(index, captionState, false);
  }

  /**
   * Range-checks position against the adapter count, then uses instantiateItem, which in
   * FragmentStatePagerAdapter returns the fragment already held for that position or creates one
   * through getItem; warn is passed through to setCaptionVisible.
   */
  private void setFragmentState(int position, boolean state, boolean warn)
  {
    if ((position >= 0) && (position < pagerAdapter.getCount()))
    {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
      if (fragment != null)
      {
        fragment.setCaptionVisible(state, warn);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStatusBarColor();

    // A saved state wins; without one, captions start as captionsAvailable, and a bundle lacking
    // the key gives true.
    captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;
    store = CaptionStore.getInstance(this);
    // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
    // receiver leaks or unregisterReceiver throws.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    viewPager = findViewById(R.id.pager);

    // Converts 16 dp to pixels for the gap between pages; at density 2.0 this gives 32 px, and the
    // cast drops any fraction.
    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    viewPager.setPageMargin(pageMargin);

    viewPager.setAdapter(pagerAdapter);
    // Routes selection and scroll events to this activity so captions stay in step with the
    // visible pages.
    viewPager.setOnPageChangeListener(this);

    if (useIndexExtra)
    {
      Bundle extras = getIntent().getExtras();
      // -1 means no starting page was passed, which leaves the pager on page 0; index_position 3
      // opens straight on the fourth photo, without a scroll animation.
      int pageIndex = -1;
      if (extras != null)
      {
        pageIndex = extras.getInt("index_position", -1);
      }
      if (pageIndex != -1)
      {
        viewPager.setCurrentItem(pageIndex, false);
      }
    }

    AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
  }

  /** Handle our options menu */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    // Entries for disabled features are removed from the inflated menu; the share entry is added
    // in code instead, shown as an action when there is room.
    if (menu != null)
    {
      if (!captionsAvailable)
      {
        menu.removeItem(R.id.captions);
      }
      if (!canSetWallpaper)
      {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (canShare)
    {
      MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (item != null)
      {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }


  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);

    menu.setHeaderTitle(R.string.photo_context_menu_title);

    // These entries are told apart by group id, not item id: 1 for wallpaper and 3 for share,
    // matched in onContextItemSelected.
    if (canSetWallpaper)
    {
      menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
    }
    if (canShare)
    {
      menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    int currentIndex = viewPager.getCurrentItem();
    if (currentIndex != -1)
    {
      // Group 2 is consumed with no action, and any other group falls through to the superclass.
      switch(item.getGroupId())
      {
        case 1:
          // Set as Wallpaper
          if (canSetWallpaper)
          {
            requestWallpaperPermission();
          }
          return true;
        case 2:
          return true;
        case 3:
          // Share
          if (canShare)
          {
            Intent shareIntent = createShareIntent(currentIndex);
            if (shareIntent != null)
            {
              startActivity(shareIntent);
            }
          }
          return true;
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.set_as_wallpaper:
        requestWallpaperPermission();
        return true;
      case R.id.captions:
        // Only the current page gets warn=true, then every other page still held by a weak
        // reference is updated quietly; pages with no live fragment pick up captionState when
        // getItem creates them.
        captionState = !captionState;
        int index = viewPager.getCurrentItem();
        setFragmentState(index, captionState, true);
        for (int i = 0; i < pagerAdapter.getCount(); i++)
        {
          // A missing map entry and a cleared reference both give null and are skipped.
          PhotoViewerFragment fragment = pagerAdapter.fragments.get(i) != null ? (PhotoViewerFragment) pagerAdapter.fragments.get(i).get() : null;
          if ((i != index) && (fragment != null))
          {
            fragment.setCaptionVisible(captionState, false);
          }
        }
        return true;
      case R.id.share:
        Intent shareIntent = createShareIntent(viewPager.getCurrentItem());
        startActivity(shareIntent);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Maps a page index to the asset-relative path of its photo, so an entry "x.jpg" at index 0
   * gives "Gallery155942/gallery_812674_700274_155942/x.jpg".
   */
  private String getPhotoPath(int index)
  {
    String[] photos = getResources().getStringArray(R.array.Gallery155942_photo_files);

    // An out-of-range index or an empty entry gives "", and callers check for that.
    if ((index < 0) || (index >= photos.length) || "".equals(photos[index]))
    {
      return "";
    }

    return "Gallery155942/gallery_812674_700274_155942/" + photos[index];
  }

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    public PhotoPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
    }

    /**
     * Builds page pos from three parallel arrays indexed by the same position, so titles and
     * captions need at least as many entries as photos, whose length is getCount(); returns null
     * only when resources are unavailable.
     */
    public final Fragment getItem(int pos)
    {
      Fragment result = null;

      Resources res = getResources();
      if (res != null)
      {
        String[] photos = res.getStringArray(R.array.Gallery155942_photo_files);
        String[] titles = res.getStringArray(R.array.Gallery155942_photo_titles);
        String[] captions = res.getStringArray(R.array.Gallery155942_photo_captions);
        if ((photos != null) && (titles != null) && (captions != null))
        {
          String photoPath = "Gallery155942/gallery_812674_700274_155942/" + photos[pos];
          result = PhotoViewerFragment.newInstance(photoPath, titles[pos], captions[pos], captionState, store);
        }
      }
      return result;
    }

    @Override
    public int getCount()
    {
      return getResources().getStringArray(R.array.Gallery155942_photo_files).length;
    }

    /**
     * Maps each position to a weak reference to its fragment for the captions toggle; the weak
     * references keep this map from holding pages alive after the pager lets them go.
     */
    Map<Integer, WeakReference<Fragment> > fragments = new HashMap<Integer, WeakReference<Fragment> >();

	 @Override
	 public Object instantiateItem(ViewGroup container, int position)
	 {
       Object object = super.instantiateItem(container, position);
       if (object != null)
       {
         PhotoViewerFragment fragment = (PhotoViewerFragment)object;
         // Any earlier reference for this position is cleared and replaced, so the map always
         // points at the fragment the pager now uses.
         WeakReference<Fragment> ref = fragments.get(position);
         if (ref != null)
         {
           ref.clear();
         }
         fragments.put(position, new WeakReference<Fragment>(fragment));
       }
       return object;
 	 }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
      // The reference is cleared but its key is kept, so a lookup for a destroyed page yields a
      // reference whose get() is null.
      WeakReference<Fragment> ref = fragments.get(position);
      if (ref != null)
      {
        ref.clear();
      }
    }
  }

  /**
   * With storage write permission already granted this goes straight to setAsWallpaper; otherwise
   * a rationale dialog is shown first when the platform asks for one, its OK button makes the same
   * request, and the outcome arrives in onRequestPermissionsResult.
   */
  private void requestWallpaperPermission()
  {
    permissionRequestCode = 2;

    int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (hasPermission != PackageManager.PERMISSION_GRANTED)
    {
      String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm))
      {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            switch (which)
            {
              case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(Gallery155942_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                break;
              case DialogInterface.BUTTON_NEGATIVE:
                // Do nothing
                break;
            }
          }
        };

        AlertDialog alert = new AlertDialog.Builder(this)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, clickListener)
          .setNegativeButton(android.R.string.cancel, clickListener)
          .create();
        alert.show();
      }
      else
      {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
      }
    }
    else
    {
      setAsWallpaper(viewPager.getCurrentItem());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      // On a grant, sets the wallpaper for whichever page is current when the result arrives; a
      // denied or cancelled request does nothing further.
      case 2:
      {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 &&
          grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
          setAsWallpaper(viewPager.getCurrentItem());
        }
        break;
      }
      default:
      {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  /**
   * Offers the photo to other apps through a set-as chooser, and sets it directly through
   * WallpaperManager only when that chooser path is unavailable or finds no handler.
   */
  private void setAsWallpaper(int index)
  {
    if (!canSetWallpaper)
    {
      return;
    }

    // On GINGERBREAD and later, or when PermissionHelper reports chooser support, the photo goes
    // through the chooser; otherwise the else branch streams the asset straight to
    // WallpaperManager.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || PermissionHelper.isSetAsChooserSupported())
    {
      if (canSetWallpaper)
      {
        String photoPath = getPhotoPath(index);
        if (photoPath != "")
        {
          Uri photoUri = saveToGallery(index, canSetWallpaper);
          File photoFile = new File(photoUri.getPath());
          String photoFullPath = photoFile.getAbsolutePath();
          // The media-scan broadcast from saveToGallery may already have indexed the file; if not
          // but the file exists, a row is inserted directly, and if neither holds, no chooser is
          // shown.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data=? ", new String[] { photoFullPath }, null);
          Uri finalPhotoUri;
          if (cursor != null && cursor.moveToFirst())
          {
            int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int id = cursor.getInt(columnIndex);
            // Turns the row id into a content URI, e.g. id 42 gives the images media URI ending in
            // /42, which the chosen app can open.
            finalPhotoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          }
          else if (photoFile.exists())
          {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photoFullPath);
            finalPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          else
          {
            finalPhotoUri = null;
          }
          if (cursor != null)
          {
            cursor.close();
          }
          
          if (finalPhotoUri != null)
          {
            Intent picChooser = new Intent(Intent.ACTION_ATTACH_DATA);
            picChooser.setDataAndType(finalPhotoUri, "image/*");
            // Android system check if MIME type is set and use this value as a
            // preferred.
            picChooser.putExtra("mimeType", "image/*");
            // Lets whichever app the user picks read and write the content URI without holding
            // storage permissions of its own.
            picChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(picChooser, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try
            {
              startActivity(chooser);
            }
            catch(ActivityNotFoundException ex)
            {
              if (PermissionHelper.shouldShowSetAsHelp())
              {
                PermissionHelper.showSetAsHelp(this);
              }
              else
              {
                try
                {
                  if (photoPath != "")
                  {
                    try
                    {
                      // Set before setStream so the WALLPAPER_CHANGED broadcast that follows shows
                      // the success toast; cleared again if opening or writing the asset fails.
                      wallpaperPending = true;
                      InputStream inputStream = getResources().getAssets().open(photoPath);
                      WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                      try
                      {
                        wallpaperManager.setStream(inputStream);
                      }
                      finally
                      {
                        // Closes the asset stream even when setStream throws.
                        inputStream.close();
                      }
                    }
                    catch(IOException anIOE)
                    {
                      wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }
                catch (NullPointerException e)
                {
                }
              }
            }
          }
        }
      }
    }
    else
    {
      // Direct path for platforms without chooser support, using the same flag-then-stream
      // sequence as the fallback above.
      String photoPath = getPhotoPath(index);
      if (photoPath != "")
      {
        try
        {
          wallpaperPending = true;
          InputStream inputStream = getResources().getAssets().open(photoPath);
          WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
          try
          {
            wallpaperManager.setStream(inputStream);
          }
          finally
          {
            inputStream.close();
          }
        }
        catch(IOException anIOE)
        {
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * Copies the photo asset into a Pictures subfolder under a name that doesn't overwrite existing
   * files, then asks the media scanner to index it. For wallpaper the base name is "wallpaper"
   * with the asset's extension, so an asset "x.png" becomes wallpaper.png, or wallpaper1.png if
   * that exists. resultUri is set before the copy, so it is returned even when copying fails.
   */
  private Uri saveToGallery(int index, boolean isWallpaper)
  {
    Uri resultUri = null;

    String photoPath = getPhotoPath(index);
    if (photoPath != "")
    {
      Uri photoUri = Uri.parse(photoPath);
      if (photoUri != null)
      {
        File folder = null;
        File destFile = null;
        String photoFileName = photoUri.getLastPathSegment();
        String name = photoFileName;
        String ext = photoFileName.substring(photoFileName.lastIndexOf("."));
        if (isWallpaper)
        {
          name = "wallpaper";
          if ((photoFileName == null) || "".equals(photoFileName))
          { ext = ".jpg"; }
          else
          { ext = photoFileName.substring(photoFileName.lastIndexOf(".")); }
        }
        else if ((photoFileName == null) || "".equals(photoFileName))
        {
          name = "image";
          ext = ".jpg";
        }

        String baseFolderPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
          // On FROYO and later the folder sits under the public Pictures directory; older versions
          // build the equivalent path under external storage by hand.
          folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Kaligrafi Wallpaper");
        }
        else
        {
          folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kaligrafi Wallpaper");
        }
        if (!folder.exists())
        {
          // If the folder can't be created, opening the output file fails and is handled by the
          // catch below.
          folder.mkdirs();
        }
        baseFolderPath = folder.getAbsolutePath();
        String resultUriString = null;
        if (baseFolderPath != null)
        {
          resultUriString = Gallery155942_Content.uniqueFilePath(baseFolderPath, name, ext);
        }
        if (resultUriString != null)
        {
          resultUri = Uri.parse(resultUriString);
          if (resultUri != null)
          {
            destFile = new File(resultUri.getPath());
          }
        }

        if (destFile != null)
        {
          try
          {
            Gallery155942_Content.copyAsset(getResources().getAssets().openFd(photoPath), destFile);
            // Tells the media scanner about the new file so it shows up in galleries and gets a
            // MediaStore row.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
          }
          catch (IOException e)
          {
            e.printStackTrace();
            // No partial copy is left behind to be offered as the wallpaper.
            destFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }

    return resultUri;
  }

  private static String uniqueFilePath(String folderPath, String name, String extension)
  {
    String fullName = name + extension;

    File folder = new File(folderPath);
    File file = new File(folder, fullName);

    int counter = 0;
    while (file.exists())
    {
      ++counter;
      fullName = name + counter + extension;
      file = new File(folder, fullName);
    }

    return ContentResolver.SCHEME_FILE + "://" + folderPath + File.separator + fullName;
  }

  /**
   * Streams the asset to destFile in 8 KiB chunks until read returns -1; both streams are closed
   * in finally, and any IOException is logged and rethrown so saveToGallery can delete the partial
   * file.
   */
  private static void copyAsset(AssetFileDescriptor asset,
                                        File destFile) throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    try
    {
      in = new BufferedInputStream(asset.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destFile));

      byte[] buffer = new byte[8 * 1024];
      int len;
      while ((len = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, len);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (in != null)
        {
          in.close();
        }
        if (out != null)
        {
          out.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Wraps an ACTION_SEND image/jpeg intent in a chooser, with the stream given as a content URI
   * built from the app's asset provider and the asset path; returns null when sharing is off or
   * the index has no photo.
   */
  private Intent createShareIntent(int index)
  {
    if (!canShare)
    {
      return null;
    }

    Intent result = null;
    if (canShare)
    {
      result = new Intent(Intent.ACTION_SEND);
      result.setType("image/jpeg");

      String photoPath = getPhotoPath(index);
      if (photoPath != "")
      {
        result.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev700274.app812674.provider.FileAssetProvider/" + photoPath));
      }
      else
      {
        result = null;
      }
    }

    if (result != null)
    {
      result = Intent.createChooser(result, getString(R.string.share_using));
    }

    return result;
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
    {
    // Reads the same key that onSaveInstanceState writes, with the same default of true as
    // onCreate.
    captionState = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (outState != null)
    {
    outState.putBoolean("CaptionState", captionState);
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  /**
   * One instance is shared by every instance of this screen; shouldShowInterstitial asks it
   * whether to show an interstitial.
   */
  private static final ActivityHelper helper = new ActivityHelper();

  @Override
  public final void loadAds()
  {
    // Re-attaches the content banner after the base class loads ads, with the same call onCreate
    // makes.
    super.loadAds();
    AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }
}
