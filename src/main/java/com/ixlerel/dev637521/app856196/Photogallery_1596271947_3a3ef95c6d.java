/*
 * Shows bundled photo assets as a thumbnail grid and lets the user open a photo, set it as
 * wallpaper or share it. PhotoAdapter turns each entry of a string array into an asset path and
 * loads its thumbnail through ImageCache. A tap reaches onPhotoClick through OnPhotoClickListener,
 * and a long press builds a context menu whose group id picks the action and whose item id carries
 * the adapter position. Setting a wallpaper first asks for write-storage permission and keeps the
 * position in pendingItemId until the answer arrives. A receiver, registered in onCreate and
 * unregistered in onDestroy, shows a toast when the wallpaper changes while wallpaperChangePending
 * is set.
 */
package com.ixlerel.dev637521.app856196;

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
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Photogallery_1596271947_3a3ef95c6d extends AndromoActivity implements OnPhotoClickListener {

    // Permission request code for saving the wallpaper image
    private static final int PERM_WRITE_EXTERNAL_IMAGE = 2;

    // Helper
    private static ActivityHelper activityHelper = new ActivityHelper();

    // Internal
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Read later by the rationale dialog listener, so it must be assigned before that dialog is
     * shown.
     */
    int permissionRequestCode;
    /**
     * Holds the adapter position across the asynchronous permission request, so
     * onRequestPermissionsResult knows which photo to use.
     */
    private int pendingItemId;
    /**
     * A value of -1 means no start index has been chosen yet; onCreate fills it once from
     * GalleryIndexProvider.
     */
    int startAtIndex = -1;
    private int selectedIndex = -1;
    /**
     * Computed in onCreate from the display size and passed to the adapter as the square thumbnail
     * edge in pixels.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * Picks the layout manager in onCreate: 0 gives a list, 1 gives a grid, and any other value
     * falls back to a list.
     */
    private int layoutMode = 1;

    /**
     * Set just before the wallpaper stream is handed to WallpaperManager. The receiver clears it
     * after showing its toast, and a failed write clears it as well.
     */
    private boolean wallpaperChangePending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static, so it is evaluated once when the class loads. When false, the wallpaper menu entry
     * is not added and setWallpaper and startSetAsChooser return at once.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.hasLimitedMemory();
    private static boolean shareEnabled = true;

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes that this activity did not start arrive with the flag false, so
            // they produce no toast.
            if (wallpaperChangePending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1596271947_3a3ef95c6d_activity_title);
    }

    @Override
    protected final boolean isDrawerEnabled() {
        return false;
    }

    @Override
    protected final boolean isFeatureEnabled() {
        // Delegates the enabled check to the shared ActivityHelper with the key "none".
        return activityHelper.isEnabled(this, "none");
        
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        // Adds the content-area banner on top of whatever the base class loads; onCreate requests
        // the same placement too.
        super.loadAds();
        // Content Ad
        AdHelper.loadBanner(
                this,
                findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position that PhotoViewHolder.onCreateContextMenu put on the
        // menu entry.
        int itemId = item.getItemId();
        // An item id of NO_POSITION is passed to the superclass unhandled. Other ids are adapter
        // positions set in onCreateContextMenu.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids come from PhotoViewHolder: 1 is set as wallpaper and 3 is share. Group 2 is
        // consumed without any action, and every other group goes to the superclass.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are stored before any request, because the permission result
                    // arrives later in a separate callback.
                    permissionRequestCode = PERM_WRITE_EXTERNAL_IMAGE;
                    pendingItemId = itemId;
                    // With the permission already granted the wallpaper is set right away;
                    // otherwise the request ends in onRequestPermissionsResult, which resumes with
                    // pendingItemId.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog appears only when the system says one should be
                        // shown; otherwise the permission prompt is raised directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            // Requests the permission once the user confirms the rationale dialog
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1596271947_3a3ef95c6d.this,
                                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode);
                                    }
                                }
                            };
                            // Both buttons share one listener, and only the positive button
                            // triggers the request, so Cancel leaves the wallpaper unset.
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        }
                        else {
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                        }
                    }
                    else {
                        setWallpaper(pendingItemId);
                    }
                }
                // Returns true even when wallpaper is disabled or the permission is still pending,
                // so the menu event counts as handled.
                return true;
            case 2: break;
            case 3:
                if (shareEnabled) {
                    // Null when sharing is off or the photo path is empty; that case falls through
                    // to break and still returns true.
                    Intent shareIntent = this.getShareIntent(itemId);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                }
                break;
            default: return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        this.registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (startAtIndex == -1) {
            startAtIndex = GalleryIndexProvider.getStartIndex(this);
        }
        setActivityTitle(R.string.Photogallery_1596271947_3a3ef95c6d_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side. For a 1000 by 1700 display this
            // gives min(333, 566) = 333.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple of the size. With
            // 1000 / 333 = 3 and 3 < 3.003, the count becomes 4; for 1080 wide with size 360, it
            // stays 3.
            if (this.spanCount < (double) display.getWidth() / this.thumbnailSize) {
                this.spanCount++;
            }
            // Recomputes the size so the columns fill the width exactly. For example, 1000 / 4
            // gives 250.
            this.thumbnailSize = display.getWidth() / this.spanCount;
            // The item size does not depend on adapter content, which lets RecyclerView skip
            // relayout of the whole list when items change.
            recyclerView.setHasFixedSize(true);
            // 0 = list, 1 = grid
            switch (layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(this.layoutManager);
            // The activity serves as both the context and the click listener, so taps come back to
            // onPhotoClick.
            this.adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing is only added in grid mode; the 4.0f value goes to GridSpacingDecoration
                // as given.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        // Content Ad
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the activity's receiver
        // would stay registered after destruction.
        this.unregisterReceiver(wallpaperReceiver);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the wallpaper request is handled here; other codes go to the superclass.
        switch(requestCode) {
            case PERM_WRITE_EXTERNAL_IMAGE:
                // grantResults can be empty when the request is interrupted. Only the first entry
                // is checked, because a single permission was requested.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setWallpaper(pendingItemId);
                }
                break;
            default: 
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Exports a file into standard Android's Picture directory
     */
    private Uri exportToPictures(int pos, boolean wallpaper) {
        Uri exportUri = null;
        String exportFileName = "";
        String exportFileExt = "";
        String externalPath = "";
        // The path is relative to the asset root, in the form folder/gallery_0/file, as built by
        // getPhotoPath.
        String internalPath = this.getPhotoPath(pos);
        if (internalPath != "") {
            Uri uri = Uri.parse(internalPath);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // Keeps the extension including the dot, so "photo.png" gives ".png".
                exportFileExt = filename.substring(filename.lastIndexOf("."));
                // When wallpaper is true the file is saved as "wallpaper" plus the source
                // extension, so repeated exports become wallpaper1, wallpaper2 and so on through
                // buildUniqueFileUri.
                if (wallpaper) {
                    if ((filename != null) &&
                            !"".equals(filename)) {
                        exportFileName = "wallpaper";
                        exportFileExt = filename.substring(filename.lastIndexOf("."));
                    }
                    else {
                        exportFileName = "wallpaper";
                        exportFileExt = ".jpg";
                    }
                }
                else {
                    if ((filename != null) &&
                            !"".equals(filename)) {
                        exportFileName = filename;
                    }
                    else {
                        exportFileName = "image";
                        exportFileExt = ".jpg";
                    }
                }

                File destFile = null;
                File dir;
                // API 8 and later use the public Pictures directory; older releases build the same
                // location by hand from external storage. Both add the same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Formula Car Wallpaper");
                }
                else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Formula Car Wallpaper");
                }

                if (!dir.exists()) dir.mkdirs();

                externalPath = buildUniqueFileUri(dir.getAbsolutePath(), exportFileName, exportFileExt);
                exportUri = (externalPath != null ? Uri.parse(externalPath) : null);
                destFile = (exportUri != null ? new File(exportUri.getPath()) : null);

                if (destFile != null) {
                    try {
                        AssetFileDescriptor afd = this.getResources().getAssets().openFd(internalPath);
                        copyAsset(afd, destFile);
                        // The media scan broadcast lets gallery and media apps index the new file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a copy failure the partial file is removed, but exportUri is still
                        // returned to the caller.
                        destFile.delete();
                    }
                }

                return exportUri;
            }
        }
        return null;
    }

    /**
     * Gets the media store content URI for a file, inserting the file into the media store if needed.
     */
    private static Uri getMediaUri(Context context, File file) {

        String path = file.getAbsolutePath();
        // Looks up the image row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID },
                Media.DATA + "=? ",
                new String[]{ path }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
            cursor.close();
            // Builds the content URI from the row id; for example, id 42 gives the external images
            // URI with "/42" appended.
            return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else {
            if (cursor != null) cursor.close();
            // File is not yet in the media store
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, path);
                // Only the DATA column is inserted, and the resolver's returned URI is passed back
                // as is.
                return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
            }
            else {
                // A file that is neither indexed nor on disk yields null, which makes
                // startSetAsChooser skip the chooser.
                return null;
            }
        }
    }

    /**
     * Generates a unique file URI
     * @param dir the directory
     * @param filename the filename (without extension)
     * @param ext the extension
     * @return a unique String containing the file URI
     */
    private static String buildUniqueFileUri(String dir, String filename, String ext) {
        // The counter is appended to the base name, not to the previous attempt. With
        // wallpaper.jpg and wallpaper1.jpg present, the result is wallpaper2.jpg.
        int i = 0;
        String saveTo = filename;
        File testFile = new File(dir, saveTo + ext);
        while (testFile.exists()) {
            i++;
            saveTo = filename + i;
            testFile = new File(dir, saveTo + ext);
        }
        return "file://" + dir + File.separator + saveTo + ext;
    }

    /**
     * Copies a file out of the Package onto the SD card
     * 
     * @param in
     *            the {@link AssetFileDescriptor} to copy
     * @param dst
     *            the {@link File} to copy to
     * @throws IOException
     *             if a problem occurs. IOExceptions are logged and
     *             rethrown, they must be caught by the caller.
     */
    private static void copyAsset(AssetFileDescriptor in, File dst) throws IOException {

        InputStream is = null;
        OutputStream os = null;
        try {
            // Copies in 8 KB chunks so large photos are never held in memory at once.
            final byte[] buffer = new byte[8192];
            is = new BufferedInputStream(in.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dst));
            int count;
            // read returns the number of bytes filled, which may be less than the buffer size, and
            // -1 at end of stream. Only count bytes are written each time.
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    // Closing the buffered output stream flushes its remaining bytes, so the file
                    // is complete only after this call.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the apk internal path to the photo file
     * @param pos the index position of the photo
     * @return String with the apk internal path to the photo file
     */
    private String getPhotoPath(int pos) {
        String fileName = "";
        // The array is read on every call, and pos must be a valid index into it. The adapter
        // shows thumbnails from a different array, so both arrays must list the photos in the same
        // order.
        String[] files = getResources().getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_files);
        if (files[pos] != "") {
            // Gives an asset-relative path: the activity-named folder, then gallery_0, then the
            // file name from the array.
            fileName = "Photogallery_1596271947_3a3ef95c6d" + "/" + "gallery_0" + "/" + files[pos];
        }
        return fileName;
    }

    /**
     * Sets a photo as the system wallpaper
     * @param pos the index position of the photo
     */
    @SuppressWarnings("deprecation")
    private void setWallpaper(int pos)
    {
        if (!wallpaperEnabled) { return; }
        // Gingerbread and later, or devices that WallpaperSupport marks unsupported, go through
        // the set-as chooser. Only older supported devices write the stream directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.isUnsupported())
        {
            this.startSetAsChooser(pos);
        }
        else {
            String internalPath = this.getPhotoPath(pos);
            if (internalPath != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast that follows
                    // finds it set and shows the success toast.
                    wallpaperChangePending = true;
                    InputStream stream = getResources().getAssets().open(internalPath);
                    WallpaperManager.getInstance(this).setStream(stream);
                    stream.close();
                }
                catch (IOException e) {
                    wallpaperChangePending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds a Share Intent
     * @param pos the position of the photo to be shared
     * @return an Intent for sharing the photo
     */
    private Intent getShareIntent(int pos) {
        Intent shareIntent = null;

        if (shareEnabled) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The MIME type is always image/jpeg, whatever the file's extension.
            share.setType("image/jpeg");

            String internalPath = this.getPhotoPath(pos);
            if (internalPath != "") {
                // The stream is a content URI on the app's FileAssetProvider authority, followed
                // by the asset path, so the receiving app reads the photo through that provider.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev637521.app856196.provider.FileAssetProvider/" + internalPath));
                shareIntent = Intent.createChooser(share, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    private void startSetAsChooser(int pos) {
        if (!wallpaperEnabled) { return; }
        Intent setAsIntent = null;
        String internalPath = this.getPhotoPath(pos);
        if (internalPath != "") {
            // wallpaperEnabled is always true at this point, so the export is named wallpaper plus
            // the source extension, numbered if needed.
            Uri externalUri = this.exportToPictures(pos, wallpaperEnabled);
            Uri uri = getMediaUri(this, new File(externalUri.getPath()));

            if (uri != null) {
                // ACTION_ATTACH_DATA with an image URI offers "set as" targets, such as wallpaper
                // or contact photo handlers.
                setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setAsIntent.setDataAndType(uri, "image/*");
                setAsIntent.putExtra("mimeType", "image/*");
                setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chosen handler start in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperSupport.hasWallpaperPicker()) {
                        WallpaperSupport.openWallpaperPicker(this);
                    } else {
                        try {
                            if (internalPath != "") {
                                try {
                                    wallpaperChangePending = true;

                                    InputStream stream = getResources().getAssets().open(internalPath);
                                    WallpaperManager.getInstance(this).setStream(stream);
                                    stream.close();
                                }
                                catch (IOException ex) {
                                    wallpaperChangePending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ne) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the index-files array; the item count is that
     * array's length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        /**
         * The shared ImageCache instance, which returns cached thumbnails and is handed a load
         * task for the rest.
         */
        private ImageCache imageCache = null;
        private OnPhotoClickListener clickListener;
        String[] fileNames;
        Resources resources;
        int arrayRes = R.array.Photogallery_1596271947_3a3ef95c6d_photo_index_files;
        private int thumbSize;

        /**
         * Forwards taps to the listener and builds the long-press menu for its own adapter
         * position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int size, OnPhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The flags are static fields of the outer activity. When both are false, no
                // context menu is attached and a long press does nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Applies the square size computed in the activity's onCreate, so every cell
                    // matches the grid column width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is changing; the
                    // value is passed on as is.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, which is how onContextItemSelected
                // knows which photo was pressed; NO_POSITION is handed to the superclass there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 maps to the wallpaper branch of onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // Group 3 maps to the share branch of onContextItemSelected.
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int size, OnPhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(arrayRes);
            thumbSize = size;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewholder = (PhotoViewHolder) holder;
            if ((viewholder != null) && (viewholder.thumbnail != null))
            {
                // Builds the thumbnail asset path under the same folder that getPhotoPath uses,
                // but from the index-files array.
                String path = "Photogallery_1596271947_3a3ef95c6d" + "/" + "gallery_0" + "/" + fileNames[position];
                ImageLoadTask task = new ImageLoadTask(viewholder.thumbnail, path);
                // The tag holds the requested path while the image loads, and is cleared once a
                // cached drawable has been set.
                viewholder.thumbnail.setTag(path);
                // A cached drawable is applied at once. On null, the view is left as it is, with
                // the tag still set and the task created above passed to the cache.
                BitmapDrawable img = imageCache.get(path, task);
                if (img != null) {
                    viewholder.thumbnail.setImageDrawable(img);
                    viewholder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives the view the parent's layout params without
            // attaching it; RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbSize, clickListener);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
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
    public final void onPhotoClick(int pos) {
        // The content activity is looked up by name at run time. If that class cannot be found,
        // the tap is silently ignored.
        String contentActivityClassName = "com.ixlerel.dev637521.app856196.Photogallery_1596271947_3a3ef95c6d_Content";

        try {
            @SuppressWarnings("rawtypes")
            Class contentActivityClass = Class.forName(contentActivityClassName);
            Intent intent = new Intent(this, contentActivityClass);
            // CLEAR_TOP brings back an existing content activity, clearing the activities above
            // it, instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped adapter position travels in the "index_position" extra.
            intent.putExtra("index_position", pos);
            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException ce) { }
    }
}
