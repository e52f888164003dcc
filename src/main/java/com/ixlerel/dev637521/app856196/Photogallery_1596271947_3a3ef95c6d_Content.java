/*
 * Shows a swipeable photo gallery of asset images listed in string-array resources, with menu
 * options to toggle captions, share the current photo, and set it as wallpaper. PhotoPagerAdapter
 * builds one PhotoViewerFragment per page from parallel file, title and caption arrays, and keeps
 * weak references keyed by position so a caption toggle can reach pages already loaded. The
 * captionsVisible flag is shared by the adapter, the page listeners and the options menu, and it
 * is saved and restored under "CaptionState". A wallpaper request first passes a storage
 * permission check, then either writes the asset stream to WallpaperManager or exports the asset
 * to public Pictures storage and offers it to other apps. Sharing copies the asset into private
 * files and exposes it through a FileProvider.
 */
package com.ixlerel.dev637521.app856196;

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
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class Photogallery_1596271947_3a3ef95c6d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
  /**
   * Static helper shared by every instance; here it is consulted only by isFeatureEnabled.
   */
  private static ActivityHelper activityHelper = new ActivityHelper();
  /**
   * Set to 2 by ensureStoragePermission and reused by the rationale dialog's request, so the
   * result arrives under the one code that onRequestPermissionsResult handles.
   */
  private int permissionRequestCode;
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager viewPager;
  int selectedIndex = -1;
  /**
   * When true, onCreate opens the pager at the "index_position" intent extra instead of page 0.
   */
  private boolean startAtIndex = true;
  /**
   * Decided once per instance: on devices that DeviceCapabilities reports as memory-limited, both
   * the options-menu wallpaper item and the context-menu wallpaper entry are left out.
   */
  private boolean wallpaperEnabled = !DeviceCapabilities.hasLimitedMemory();
  private boolean shareEnabled = true;
  /**
   * Caption visibility when there is no saved state; when false, onCreateOptionsMenu also removes
   * the captions toggle item.
   */
  private boolean defaultCaptionState = false;
  private final BroadcastReceiver wallpaperReceiver =new WallpaperSetReceiver();
  /**
   * Raised just before a direct WallpaperManager.setStream call and lowered on IOException or by
   * the receiver, so only wallpaper changes made here produce the success toast.
   */
  private boolean wallpaperChangePending = false;
  /**
   * Only a field initializer; onCreate overwrites it from saved state or defaultCaptionState.
   */
  private boolean captionsVisible = defaultCaptionState;
  private ImageCache imageCache = null;

  /**
   * Adapter that creates pages from resources and records which fragment currently backs each
   * position.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Weak references, so this map never keeps a destroyed fragment alive; entries are cleared,
     * never removed, so a lookup can return a reference whose target is null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs;

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
      this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
    }

    @Override
    public Fragment getItem(int position) {
      Resources r = getResources();
      if (r != null) {
        // The three arrays are read again on each call and are indexed in parallel, so the title
        // and caption arrays must be at least as long as the file array that getCount measures.
        String[] photoFiles = r.getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_files);
        String[] photoTitles = r.getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_titles);
        String[] photoCaptions = r.getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_captions);

        if (photoFiles != null && photoTitles != null && photoCaptions != null) {
          // Example: files[0] = "a.jpg" gives the asset path
          // "Photogallery_1596271947_3a3ef95c6d/gallery_0/a.jpg", the same form
          // getReferenceGalleryPhotoPath builds.
          String img =  "Photogallery_1596271947_3a3ef95c6d/gallery_0/" + photoFiles[position];
          return PhotoViewerFragment.newInstance(img, photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
        }
      }

      // Reached only when resources or an array are null; the pager then gets no fragment for this
      // position.
      return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);

      // Clearing the reference makes the caption loop in onOptionsItemSelected skip this position.
      WeakReference<Fragment> ref = this.fragmentRefs.get(position);
      if (ref != null) {
        ref.clear();
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Returns the fragment already attached for this position if there is one, otherwise one
      // made by getItem; refreshFragment relies on this to reach the live page.
      final Object obj = super.instantiateItem(container, position);
      if (obj != null) {
        PhotoViewerFragment frag = (PhotoViewerFragment) obj;

        // Drops the previous reference before recording the fragment now backing this position.
        WeakReference<Fragment> ref = this.fragmentRefs.get(position);
        if (ref != null) {
          ref.clear();
        }
        this.fragmentRefs.put(position, new WeakReference<Fragment>(frag));
      }

      return obj;
    }

    @Override
    public int getCount() {
      // Page count equals the length of the file array and is read from resources on each call.
      return getResources().getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_files).length;
    }
  };

  /**
   * Turns the system wallpaper-changed broadcast into a success toast, but only while a change
   * started here is pending.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (wallpaperChangePending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperChangePending = false;
      }
    }
  }

  private Uri exportToGallery(int index, boolean wallpaper) {
    String inputPath = getReferenceGalleryPhotoPath(index);
    Uri inputUri;
    // An empty path means the index was out of range or the entry empty, so nothing is exported.
    if (inputPath != "") {
      inputUri = Uri.parse(inputPath);
    } else {
      return null;
    }
    File export;
    String name = "";
    String ext = "";
    String folder = "";
    String path = "";
    Uri outputUri = null;

    if (inputUri != null) {
      name = inputUri.getLastPathSegment();
      ext = name.substring(name.lastIndexOf("."));

      if (!wallpaper) {
        folder = "Formula Car Wallpaper";
        if (name == null || "".equals(name)) {
          name = "image";
          ext = ".jpg";
        }
      } else {
        folder = "Formula Car Wallpaper";
        if (name == null || "".equals(name)) {
          name = "wallpaper";
          ext = ".jpg";
        } else {
          ext = name.substring(name.lastIndexOf("."));
          name = "wallpaper";
        }
      }

      File file;
      // From FROYO on the public Pictures directory comes from the platform; earlier releases
      // build "Pictures" under external storage by hand.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folder);
      } else {
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folder);
      }

      // Creates the folder and any missing parents before a unique name is chosen inside it.
      if(!file.exists())
        file.mkdirs();

      path = file.getAbsolutePath();
      if (path != null) {
        path = buildUniqueFileUri(path, name, ext);
      }

      if (path != null) {
        outputUri = Uri.parse(path);
        if (outputUri != null) {
          export = new File(outputUri.getPath());
        } else { export = null; }
      } else { export = null; }

      if (export != null) {
        try {
          // The asset path is relative to the assets root, the same path that getItem and
          // getReferenceGalleryPhotoPath build.
          AssetFileDescriptor afd = getResources().getAssets().openFd(inputPath);
          copyAsset(afd, export);

          // The broadcast is sent only after the copy succeeds; an IOException skips it and deletes
          // any partial copy, but the Uri is still returned.
          Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
          sendBroadcast(mediaScannerIntent);
        } catch (IOException e) {
          e.printStackTrace();
          export.delete();
        }
      }
    }

    return outputUri;
  }

  /**
   * Looks the file up in MediaStore by its path. If it is not there yet but exists on disk, it is
   * inserted; otherwise null is returned.
   */
  private static Uri getMediaUri(Context ctx, File imageFile) {
    // MediaStore is queried by the DATA column equal to the absolute path; the first row's _ID is
    // appended to the images content Uri, so id 42 gives ".../images/media/42".
    final String path = imageFile.getAbsolutePath();
    final Cursor cursor = ctx.getContentResolver().query(
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
    MediaStore.Images.Media.DATA + "=? ",
    new String[] { path }, null);

    if (cursor != null && cursor.moveToFirst()) {
      int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
      int id = cursor.getInt(idIdx);
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (cursor != null) cursor.close();
    // An existing file not yet indexed is inserted with only its path, and insert's result, which
    // may be null, is returned as is.
    if (imageFile.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      return null;
    }
  }

  private static String buildUniqueFileUri(String directory, String name, String extension) {
    String fname = name + extension;
    File f = new File(directory, fname);
    final String scheme = "file://";
    int c = 0;
    while (f.exists()) {
      fname = name + String.valueOf(++c) + extension;
      f = new File(directory, fname);
    }

    return scheme + directory + File.separator + fname;
  }

  /**
   * Returns the asset path for an index, or "" when the index is out of range or the array entry
   * is empty; callers test for "" before use.
   */
  private String getReferenceGalleryPhotoPath(int index) {
    String galleryFolder = "Photogallery_1596271947_3a3ef95c6d/gallery_0/";
    String[] files = getResources().getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_files);

    if (index >= 0 && index < files.length && files[index] != "") {
      return galleryFolder + files[index];
    }

    return "";
  }

  /**
   * The bounds check lets callers pass position + 1 past the last page; reloadImage is forwarded
   * to the fragment together with the caption state.
   */
  private void refreshFragment(int index, boolean showCaptions, boolean reloadImage) {
    if (index >= 0 && index < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
      if (fragment != null) {
        fragment.setCaptionsVisible(showCaptions, reloadImage);
      }
    }
  }

  /**
   * Streams the asset into the destination file through an 8 KB buffer; read or write errors are
   * logged and rethrown, and the streams are closed in the finally block.
   */
  private static void copyAsset(AssetFileDescriptor afd, File dst) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));
      // Transfer bytes
      byte[] buf = new byte[8192];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * The same listener receives both OK and Cancel, so it must check which button was pressed.
   */
  private void showConfirmDialog(String message, final DialogInterface.OnClickListener onClickListener) {
    new android.support.v7.app.AlertDialog.Builder(this)
    .setMessage(message)
    .setPositiveButton(android.R.string.ok, onClickListener)
    .setNegativeButton(android.R.string.cancel, onClickListener)
    .create().show();
  }

  @Override
  public void onPageSelected(int position) {
    viewPager.pendingTarget = null;
    // Passing false for reloadImage only reapplies caption state to the selected page.
    refreshFragment(position, captionsVisible, false);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Keep the caption state of the current and the next page in sync while scrolling.
    refreshFragment(position, captionsVisible, false);
    // The following page is synced too, since it may already be visible while dragging.
    refreshFragment(position + 1, captionsVisible, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setActivityTitle(R.string.Photogallery_1596271947_3a3ef95c6d_activity_title);

    // With saved state a missing key defaults to true; on a fresh start defaultCaptionState
    // applies.
    captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : defaultCaptionState;
    imageCache = ImageCache.getInstance(this);
    IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered here and unregistered in onDestroy, so it lives as long as the activity.
    this.registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    viewPager = findViewById(R.id.pager);
    // A 16 dp gap between pages, converted to pixels for the display density (32 px at density
    // 2.0).
    viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);

    if (startAtIndex) {
      // This local shadows the field of the same name; the field is not changed here.
      int selectedIndex = -1;
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        selectedIndex = extras.getInt("index_position", -1);
      }

      if (selectedIndex != -1) {
        // The second argument is false, so the initial page is reached without a visible scroll.
        viewPager.setCurrentPage(selectedIndex, false);
      }
    }

    AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  @Override
  protected void setContentLayout() {
    setContentView(R.layout.photo_main);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // The key matches the one read back in onCreate and onRestoreInstanceState.
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Runs after onCreate, and its default of true when the key is absent matches onCreate's.
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      // The captions toggle is offered only when captions start visible by default.
      if (!defaultCaptionState) {
        menu.removeItem(R.id.captions);
      }

      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled) {
      // Share is added in code rather than from the menu resource and is always shown as an action
      // with its icon.
      MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Copies the asset into private app storage under the current time in milliseconds plus the
   * original extension (time 12345 and ".png" give "12345.png") and wraps it in an ACTION_SEND
   * intent. Any exception returns null and no share starts.
   */
  private Intent createShareIntent(int index) {
    if (shareEnabled) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");

      String path = getReferenceGalleryPhotoPath(index);
      if (path == "") {
        return null;
      }

      final String extension = path.substring(path.lastIndexOf("."));
      final long time = System.currentTimeMillis();
      final String fileName = Long.toString(time) + extension;
      File sharedImage = new File(this.getFilesDir(), fileName);

      try {
        InputStream is = getAssets().open(path);
        byte[] byteArray = new byte[1024];
        int byteCount = 0;
        FileOutputStream fos = new FileOutputStream(sharedImage);

        while ((byteCount = is.read(byteArray, 0, 1024)) > 0) {
          fos.write(byteArray, 0, byteCount);
        }
        fos.close();
        is.close();

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for this app; the read grant lets the receiving app open the Uri.
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", sharedImage);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        return shareIntent;

      } catch (Exception e) {
      }
    }

    return null;
  }

  private Intent createShareChooser(int index) {
    if (shareEnabled) {
      Intent intent = createShareIntent(index);
      if (intent != null) {
        return Intent.createChooser(intent, getString(R.string.share_using));
      }
    }

    return null;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      // Entries are told apart by group id alone (1 wallpaper, 3 share), since every item id is 0;
      // onContextItemSelected switches on group id.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int position = viewPager.getCurrentItem();
    if (position != -1) {
      switch (item.getGroupId()) {
      case 1:
        if (wallpaperEnabled) {
          // Wallpaper always goes through the permission check, which calls setAsWallpaper once
          // storage access is granted.
          ensureStoragePermission();
        }
        return true;
      case 2:
          return true;
      case 3:
        if (shareEnabled) {
          Intent intent = createShareChooser(position);
          if (intent != null) {
            startActivity(intent);
          }
        }
          return true;

      default:
        return super.onContextItemSelected(item);
      }
    } else {
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.captions:
        // Only the current page is reloaded with the image; other loaded pages are updated below
        // without reloading.
        captionsVisible = !captionsVisible;

        // Refresh the current fragment.
        int currentIndex = viewPager.getCurrentItem();
        refreshFragment(currentIndex, captionsVisible, true);
        // Hide/show captions for loaded adjacent fragments (cache).
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
          Fragment fragment = null;
          WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
          if (ref != null) {
            fragment = ref.get();
          }
          PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
          if (i != currentIndex && frag != null) {
            frag.setCaptionsVisible(captionsVisible, false);
          }
        }
          return true;

      case R.id.share:
        Intent intent = createShareChooser(viewPager.getCurrentItem());
        if (intent != null) {
          startActivity(intent);
        }
        return true;

      case R.id.set_as_wallpaper:
        ensureStoragePermission();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Exports the asset under the "wallpaper" name, looks up or inserts its MediaStore Uri, and
   * offers it through an ACTION_ATTACH_DATA chooser with read and write grants. If no activity can
   * handle the chooser, it opens the system wallpaper picker where available, otherwise it sets
   * the asset stream directly.
   */
  private void launchSetAsChooser(int position) {
    if (wallpaperEnabled) {
      String path = getReferenceGalleryPhotoPath(position);
      if (path != "") {
        // NOTE:
        // Export the original asset and hand it over to an external app.
        File export;
        Uri exportUri = exportToGallery(position, wallpaperEnabled);
        if (exportUri != null) {
          export = new File(exportUri.getPath());
        } else { export = null; }

        Uri uri = getMediaUri(this, export);
        if (uri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(uri, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // NEW_TASK is added to the chooser intent before it is started.
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException exception) {
            // NOTE:
            // Fall back to setting the wallpaper.
            if (WallpaperSupport.hasWallpaperPicker()) {
              WallpaperSupport.openWallpaperPicker(this);
            } else {
              try {
                if (path != "") {
                  try {
                    // Set before setStream so the wallpaper-changed broadcast that follows shows
                    // the success toast.
                    wallpaperChangePending = true;
                    InputStream istr = getResources().getAssets().open(path);
                    WallpaperManager.getInstance(this).setStream(istr);
                    istr.close();
                  } catch (IOException ioe) {
                    wallpaperChangePending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException e) {
              }
            }
          }
        }
      }
    }
  }

  // Sets the selected image, which is part of the application's assets, as wallpaper.
  // On old devices without chooser support the stream is handed to the WallpaperManager directly,
  // otherwise the image is exported and offered through the ACTION_ATTACH_DATA chooser.
  private void setAsWallpaper(int position) {
    if (wallpaperEnabled) {
      // The direct stream path runs only below GINGERBREAD when attach-data is unsupported; the
      // return keeps those devices from reaching the chooser.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.supportsAttachData()) {
        String path = getReferenceGalleryPhotoPath(position);
        if (path != "") {
          try {
            wallpaperChangePending = true;
            InputStream istr = getResources().getAssets().open(path);
            WallpaperManager.getInstance(this).setStream(istr);
            istr.close();
          } catch (IOException ioe) {
            wallpaperChangePending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
        return;
      }
      launchSetAsChooser(position);
    }
  }

  @Override
  protected boolean isFeatureEnabled() {
    return activityHelper.isEnabled(this, "none");
  }

  @Override
  protected int getThemeStyle() {
    // Unpinned styles are replaced by their pinned variants.
    int res = super.getThemeStyle();
    // Each unpinned detail style from the base class is swapped for its pinned counterpart; any
    // other style passes through unchanged.
    if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      res = R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
      res = R.style.DetailOverrides_PinnedNoImage;
    }

    return res;
  }

  @Override
  protected String getActivityType() {
    return "Photo";
  }

  @Override
  protected String getActivityTitle() {
    return getString(R.string.Photogallery_1596271947_3a3ef95c6d_activity_title);
  }

  @Override
  public String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  public void loadAds() {
    super.loadAds();
    LinearLayout adLayout = findViewById(R.id.contentAdLayout);
    AdHelper.loadBanner(this, adLayout, AdConfig.Placement.CONTENT);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
    // Code 2 is the one ensureStoragePermission uses for both of its request paths.
    case 2: {
      // If request is cancelled, the result arrays are empty.
      if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Uses the page current when the result arrives, which can differ from the one current
        // when permission was requested.
        setAsWallpaper(viewPager.getCurrentItem());
      }

      return;
    }
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private void ensureStoragePermission() {
    // Check whether the permission is already granted or not.
    permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // If permission was denied previously, let the user know why the request is necessary.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // The rationale dialog requests permission only on OK; Cancel ends the flow without
        // setting the wallpaper.
        showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1596271947_3a3ef95c6d_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
          }
        });
      } else {
        // Once granted, the wallpaper is set in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    } else {
      // The permission is already granted, set the wallpaper immediately.
      setAsWallpaper(viewPager.getCurrentItem());
    }
  }
}
