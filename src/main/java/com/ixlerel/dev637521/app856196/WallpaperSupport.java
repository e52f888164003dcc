package com.ixlerel.dev637521.app856196;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** What the platform offers for setting a wallpaper, by release. */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /** WallpaperManager.setStream came with Eclair; older releases lack it. */
    public static boolean isUnsupported() {
        // ECLAIR is API level 5.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /** The "set as" chooser over ACTION_ATTACH_DATA is used from Gingerbread on. */
    public static boolean supportsAttachData() {
        // GINGERBREAD is API level 9.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /** The system wallpaper picker comes with the wallpaper manager. */
    public static boolean hasWallpaperPicker() {
        // isUnsupported inverted: true from API level 5 on.
        return !isUnsupported();
    }

    /** Opens the system wallpaper picker in a chooser. */
    public static void openWallpaperPicker(Activity activity) {
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        // The chooser lets the user pick among the apps that handle ACTION_SET_WALLPAPER.
        activity.startActivity(Intent.createChooser(picker, activity.getString(R.string.set_as_chooser_title)));
    }
}
