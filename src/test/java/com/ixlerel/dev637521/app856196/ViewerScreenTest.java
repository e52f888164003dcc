/*
 * Robolectric tests of the photo viewer screen: opening at a position, swiping, sharing from the
 * menu and by long press, the captions toggle across recreation, and the set-as-wallpaper flow
 * with its storage permission. Each test opens the viewer with an index_position extra and reaches
 * pages through the viewer's pager adapter. Positions 0 to 3 hold the red, green, blue and orange
 * photos. Shares go through a FileProvider copy, so its cached roots are cleared before each test.
 */
package com.ixlerel.dev637521.app856196;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {

    /**
     * The storage permission that the wallpaper copy needs.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Action of the intent that a permission request starts, checked to see that the prompt was
     * shown.
     */
    private static final String PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Kept by open so a test can save state or recreate the activity.
     */
    private ActivityController<Photogallery_1596271947_3a3ef95c6d_Content> controller;

    @Before
    public void newFilesFolder() throws ReflectiveOperationException {
        Screens.forgetFileProviderRoots();
    }

    /**
     * Builds, creates, starts and resumes the viewer on the given position.
     */
    private Photogallery_1596271947_3a3ef95c6d_Content open(int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        controller = Robolectric.buildActivity(Photogallery_1596271947_3a3ef95c6d_Content.class, intent).setup();
        return controller.get();
    }

    private static View page(Photogallery_1596271947_3a3ef95c6d_Content viewer, int position) {
        // Asks the viewer's adapter for the page at that position and returns the page fragment's
        // view.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.viewPager, position)).getView();
    }

    /**
     * Waits up to five seconds for the page's photo to load, then returns its bitmap.
     */
    private static Bitmap photo(Photogallery_1596271947_3a3ef95c6d_Content viewer, int position) throws InterruptedException {
        ImageView photo = page(viewer, position).findViewById(R.id.photo);
        Screens.awaitLoaded(Collections.singletonList(photo));
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void opensAtTheGivenPhotoAndSwipesToTheNext() throws Exception {
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(2);

        assertEquals(2, viewer.viewPager.getCurrentItem());
        // The pager's remembered target has been cleared, so the start page counts as selected.
        assertNull(viewer.viewPager.pendingTarget);
        Bitmap shown = photo(viewer, 2);
        // The viewer decodes the asset at its full 480 px width.
        assertEquals("the photo asset's size", 480, shown.getWidth());
        Screens.assertColour(Screens.PHOTO_COLOURS[2], shown.getPixel(240, 320));

        // Drags left by 60% of the pager's width, then lets the settle animation run for two
        // seconds of looper time.
        viewer.viewPager.beginFakeDrag();
        viewer.viewPager.fakeDragBy(-viewer.viewPager.getWidth() * 0.6f);
        viewer.viewPager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The drag moved the viewer from page 2 to page 3, whose photo is orange.
        assertEquals(3, viewer.viewPager.getCurrentItem());
        Screens.assertColour(Screens.PHOTO_COLOURS[3], photo(viewer, 3).getPixel(240, 320));
    }

    /** Checks the chooser that a share started: a FileProvider URI of a copy of the photo. */
    private static void assertSharedPhoto(Photogallery_1596271947_3a3ef95c6d_Content viewer, String asset) throws Exception {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the FileProvider's, not FileAssetProvider's, so the stream is a copy in
        // the files folder, and its bytes must equal the asset's.
        assertEquals("com.ixlerel.dev637521.app856196.provider", stream.getAuthority());
        assertArrayEquals(Screens.read(viewer.getAssets().open("Photogallery_1596271947_3a3ef95c6d/gallery_0/" + asset)),
                Screens.read(viewer.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareActionSharesACopyOfTheCurrentPhoto() throws Exception {
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(2);
        // Position 2 holds the blue photo.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharedPhoto(viewer, "photo_blue.jpg");

        // Deletes the earlier copy and turns the files folder into a plain file, so the next copy
        // cannot be written.
        File files = viewer.getFilesDir();
        for (File copy : files.listFiles()) copy.delete();
        assertTrue("a plain file where the copy should go", files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        // With the copy failing, the share starts no chooser.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void longPressShareSharesACopyOfTheCurrentPhoto() throws Exception {
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(3);
        // The long press is on the page's photo, which the fragment registered for a context menu.
        Screens.longPressAndPick(page(viewer, 3).findViewById(R.id.photo), "Share");
        assertSharedPhoto(viewer, "photo_orange.jpg");
    }

    @Test
    public void captionsActionShowsCaptionsOnLoadedPagesAndSurvivesRecreation() throws Exception {
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(1);
        assertNull("captions are off by default, so the menu lacks the action",
                shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption).getVisibility());

        // Selects the action directly, since the menu lacks it.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));

        // Pages 0 to 2, page 1 and its neighbours, must all show title and caption.
        for (int position : new int[] { 0, 1, 2 }) {
            assertTrue(page(viewer, position).findViewById(R.id.title).isShown());
            assertTrue(page(viewer, position).findViewById(R.id.caption).isShown());
        }
        Bundle saved = new Bundle();
        // The saved state carries the setting under CaptionState, which recreation reads back.
        controller.saveInstanceState(saved);
        assertTrue(saved.getBoolean("CaptionState"));

        viewer = controller.recreate().get();
        assertTrue(page(viewer, viewer.viewPager.getCurrentItem()).findViewById(R.id.caption).isShown());
        // Recreation must not close the screen.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void setAsWallpaperActionAsksForStorageThenCopiesUnderAFreeName() throws Exception {
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(1);
        // A file named wallpaper.jpg already exists, so the copy must take the next free name,
        // wallpaper1.jpg.
        Screens.wallpaperFolder().mkdirs();
        new File(Screens.wallpaperFolder(), "wallpaper.jpg").createNewFile();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));

        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // The viewer asks with request code 2 and acts on that same code in
        // onRequestPermissionsResult.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { WRITE }, request.requestedPermissions);
        assertEquals(PROMPT, shadowOf(viewer).getNextStartedActivity().getAction());
        // Grants the permission before delivering the result, so the resumed flow can write the
        // copy.
        shadowOf(viewer.getApplication()).grantPermissions(WRITE);
        viewer.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        Screens.assertWallpaperOffered(viewer, "wallpaper1.jpg", "photo_green.jpg");
    }

    @Test
    public void longPressSetAsWallpaperExplainsBeforeAskingAndStopsWhenRefused() throws Exception {
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(0);
        // Makes the viewer show its rationale dialog before asking.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        View photo = page(viewer, 0).findViewById(R.id.photo);

        Screens.longPressAndPick(photo, "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the rationale asks for nothing.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        Screens.longPressAndPick(photo, "Set as wallpaper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting it leads to the request with code 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertEquals(PROMPT, shadowOf(viewer).getNextStartedActivity().getAction());

        // A refusal ends the flow: no folder is created and no chooser starts.
        viewer.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(Screens.wallpaperFolder().exists());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void longPressSetAsWallpaperWithStorageGrantedOffersTheCurrentPhoto() throws Exception {
        // Granted before opening, so neither a prompt nor a rationale comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Photogallery_1596271947_3a3ef95c6d_Content viewer = open(3);

        Screens.longPressAndPick(page(viewer, 3).findViewById(R.id.photo), "Set as wallpaper");

        // The copy takes the plain name wallpaper.jpg, and the photo offered is position 3's
        // orange one.
        Screens.assertWallpaperOffered(viewer, "wallpaper.jpg", "photo_orange.jpg");
    }
}
