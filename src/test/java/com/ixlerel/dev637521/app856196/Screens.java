package com.ixlerel.dev637521.app856196;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the screens as a person would: finds their images, waits for them, long-presses. */
final class Screens {

    /** The colour of each photo's shape, in the order of the photo arrays. */
    static final int[] PHOTO_COLOURS = { 0xD32F2F, 0x388E3C, 0x1976D2, 0xF57C00 };

    private Screens() {
    }

    /**
     * Depth first; a matching id on a view that is not an ImageView is skipped, but its children
     * are still searched.
     */
    static List<ImageView> find(View root, int id) {
        List<ImageView> found = new ArrayList<ImageView>();
        if (root.getId() == id && root instanceof ImageView) {
            found.add((ImageView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), id));
            }
        }
        return found;
    }

    /** Runs the main looper until no view waits for its image (its tag cleared), for five seconds at most. */
    static void awaitLoaded(List<ImageView> views) throws InterruptedException {
        // 500 rounds of 10 ms cap the wait near five seconds; on time-out it returns without
        // failing, and the caller's checks then fail.
        for (int i = 0; i < 500 && waiting(views); i++) {
            // The sleep gives the pool thread time to decode; idling then runs the onPostExecute
            // it posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and picks the item of that title from the context menu it opens. */
    static void longPressAndPick(View view, String title) {
        assertTrue(view.performLongClick());
        // Idles the looper so the long press has opened its menu before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Matched by displayed title, so renaming a menu string breaks this lookup.
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no menu item " + title);
    }

    /**
     * The support library's FileProvider keeps its roots in a static map for the life of the
     * process; each Robolectric test has a new files folder, so a test that shares forgets them.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // A private field read by reflection; if it is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The folder that both screens copy wallpapers into. */
    static File wallpaperFolder() {
        // In the public Pictures directory; the folder name must equal the one the screens write
        // into.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Formula Car Wallpaper");
    }

    /**
     * Checks the end of a wallpaper flow: the photo's asset copied under that name, the copy's media
     * scan, its MediaStore row inserted and the "set as" chooser started for that row.
     */
    static void assertWallpaperOffered(Activity activity, String copyName, String asset) throws IOException {
        File copy = new File(wallpaperFolder(), copyName);
        assertArrayEquals(read(activity.getAssets().open("Photogallery_1596271947_3a3ef95c6d/gallery_0/" + asset)),
                read(new FileInputStream(copy)));
        // The scan must be the first broadcast the activity sent.
        Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());
        // The first insert must be the copy's row.
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Strips the trailing row id, so .../media/42 compares as .../media.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceAll("/[0-9]+$", ""));
    }

    static byte[] read(InputStream in) throws IOException {
        try {
            // readAllBytes needs Java 9 or later on the JVM that runs these checks.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    /** Compares a pixel with a colour, allowing the few steps that JPEG compression moves it. */
    static void assertColour(int expected, int pixel) {
        // Allows 8 either way per channel: an expected 100 passes for 92 to 108.
        assertEquals(Color.red(expected), Color.red(pixel), 8);
        assertEquals(Color.green(expected), Color.green(pixel), 8);
        assertEquals(Color.blue(expected), Color.blue(pixel), 8);
    }

    private static boolean waiting(List<ImageView> views) {
        for (ImageView view : views) {
            // Any non-null tag counts as waiting; a finished load clears it.
            if (view.getTag() != null) {
                return true;
            }
        }
        return false;
    }
}
