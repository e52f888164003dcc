package com.ixlerel.dev637521.app856196;

import android.content.Context;

public final class GalleryIndexProvider {

    private GalleryIndexProvider() {
    }

    /** The gallery starts at the first photo; the program stores no other start. */
    public static int getStartIndex(Context context) {
        // An index into the photo arrays; 0 is their first entry.
        return 0;
    }
}
