// Stand-in for the ad network: no ads are fetched; a banner slot shows one plain placeholder.
package com.ixlerel.dev637521.app856196;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdHelper {

    private AdHelper() {
    }

    /** Puts one placeholder banner into the layout, replacing an earlier one. */
    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        // A null layout has no slot, so nothing is added.
        if (layout == null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText(R.string.ad_placeholder);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        // 50 dp in pixels: at density 2.0 the banner is 100 px tall.
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        // Clearing first keeps a single banner when this runs again on the same layout.
        layout.removeAllViews();
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
