package com.ixlerel.dev637521.app856196;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout) {
        AdHelper.loadBanner(activity, layout, AdConfig.Placement.CONTENT);
    }
}
