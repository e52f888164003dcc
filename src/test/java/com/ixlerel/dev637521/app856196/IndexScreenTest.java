/*
 * Robolectric tests of the index screen. Each opens it with setupActivity and waits until every
 * thumbnail's image has loaded. It then checks the grid, the banner, a tap that opens the viewer,
 * and the Share and Set as wallpaper items of the long-press menu. Asset names and colours tie
 * each grid position to a photo: position 0 is the red photo and position 1 the green one.
 */
package com.ixlerel.dev637521.app856196;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    /**
     * Opens the screen and returns only once no thumbnail waits for its image, so the assertions
     * see decoded bitmaps.
     */
    private Photogallery_1596271947_3a3ef95c6d open() throws InterruptedException {
        Photogallery_1596271947_3a3ef95c6d index = Robolectric.setupActivity(Photogallery_1596271947_3a3ef95c6d.class);
        Screens.awaitLoaded(thumbnails(index));
        return index;
    }

    /**
     * Every thumbnail view in the window, found by id through the whole view tree.
     */
    private static List<ImageView> thumbnails(Photogallery_1596271947_3a3ef95c6d index) {
        return Screens.find(index.getWindow().getDecorView(), R.id.thumbnail);
    }

    @Test
    public void opensWithOneLoadedThumbnailPerIndexFileAndABanner() throws Exception {
        Photogallery_1596271947_3a3ef95c6d index = open();

        List<ImageView> thumbnails = thumbnails(index);
        // One thumbnail per entry of the index-file array.
        assertEquals(index.getResources().getStringArray(R.array.Photogallery_1596271947_3a3ef95c6d_photo_index_files).length, thumbnails.size());
        for (int i = 0; i < thumbnails.size(); i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnails.get(i).getDrawable()).getBitmap();
            // The bitmap keeps the asset's 120 px width and is sampled at its centre, (60, 60).
            assertEquals("the thumbnail asset's size", 120, bitmap.getWidth());
            Screens.assertColour(Screens.PHOTO_COLOURS[i], bitmap.getPixel(60, 60));
        }
        // 320 px wide: a third is 106 px, which leaves a remainder, so a fourth column is added.
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // AdHelper puts exactly one placeholder view into the content ad layout.
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w300dp-h600dp")
    public void widthThatThirdsEvenlyKeepsThreeColumns() throws Exception {
        Photogallery_1596271947_3a3ef95c6d index = open();
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void tapOpensTheViewerAtThatThumbnail() throws Exception {
        Photogallery_1596271947_3a3ef95c6d index = open();

        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(2).performClick();

        // The click on the third cell must start the viewer screen with index_position 2, that
        // cell's position.
        Intent started = shadowOf(index).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Photogallery_1596271947_3a3ef95c6d_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareSendsThePhotoThroughTheAssetProvider() throws Exception {
        Photogallery_1596271947_3a3ef95c6d index = open();

        // Cell 1 holds the green photo.
        Screens.longPressAndPick(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1), "Share");

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        String asset = "Photogallery_1596271947_3a3ef95c6d/gallery_0/photo_green.jpg";
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset path, the form that
        // FileAssetProvider.openAssetFile reads back.
        assertEquals("content://com.ixlerel.dev637521.app856196.provider.FileAssetProvider/" + asset, stream.toString());
        // Reading the URI through the content resolver must yield the asset's exact bytes.
        assertArrayEquals(Screens.read(index.getAssets().open(asset)),
                Screens.read(index.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void longPressSetAsWallpaperCopiesThePhotoAndOffersIt() throws Exception {
        // Granted before opening, so the flow copies at once with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1596271947_3a3ef95c6d index = open();

        Screens.longPressAndPick(((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0), "Set as wallpaper");

        // Cell 0's red photo is copied as wallpaper.jpg and offered through the set-as chooser.
        Screens.assertWallpaperOffered(index, "wallpaper.jpg", "photo_red.jpg");
        // The chooser's app sets the wallpaper; the screen did not, so it claims no success.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers the broadcast to any receiver before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
