package com.ixlerel.dev637521.app856196;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager; it remembers the page it was last sent to until that page is selected. */
public class PhotoViewPager extends ViewPager {

    /**
     * Set by setCurrentPage; null once the target page is selected.
     */
    Integer pendingTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        // Recorded before the move, so a selection callback fired during setCurrentItem already
        // sees the target.
        pendingTarget = item;
        setCurrentItem(item, smoothScroll);
    }
}
