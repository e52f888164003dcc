package com.ixlerel.dev637521.app856196;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Finds image views on a screen and waits for their background loads to reach the main thread. */
final class Pictures {

    private Pictures() {
    }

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
        for (int i = 0; i < 500 && waiting(views); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Compares a pixel with a colour, allowing the few steps that JPEG compression moves it. */
    static void assertColour(int expected, int pixel) {
        assertEquals(Color.red(expected), Color.red(pixel), 8);
        assertEquals(Color.green(expected), Color.green(pixel), 8);
        assertEquals(Color.blue(expected), Color.blue(pixel), 8);
    }

    private static boolean waiting(List<ImageView> views) {
        for (ImageView view : views) {
            if (view.getTag() != null) {
                return true;
            }
        }
        return false;
    }
}
