package com.ixlerel.dev637521.app856196;

import android.content.Context;

/** Tells whether a screen's requirement, named by a key, is met. */
public class ActivityHelper {

    /** "none" means no requirement; this program meets no other. */
    public boolean isEnabled(Context context, String key) {
        // Calling equals on the literal makes a null key count as not met.
        return "none".equals(key);
    }
}
