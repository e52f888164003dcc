/*
 * Finds the activity that the launcher intent resolves to and starts it through the full create,
 * start and resume setup. It waits for the thumbnails, then prints the title, the column count and
 * whether each thumbnail has an image. It asserts nothing, so it reports rather than checks.
 */
package com.ixlerel.dev637521.app856196;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as a launcher would, under Robolectric: `mvn -q test -Dtest=Launch`. Not named
 * like a test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolves MAIN plus LAUNCHER within this package, so the screen started is the manifest's
        // launcher entry rather than a fixed class.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();

        // Thumbnails are found by id, so a screen without them prints none.
        List<ImageView> thumbnails = Screens.find(activity.getWindow().getDecorView(), R.id.thumbnail);
        // Waits at most five seconds; thumbnails still loading after that print as not loaded.
        Screens.awaitLoaded(thumbnails);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Columns: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < thumbnails.size(); i++) {
            System.out.println("Thumbnail " + i + ": " + (thumbnails.get(i).getDrawable() != null ? "loaded" : "not loaded"));
        }
    }
}
