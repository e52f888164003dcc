package com.ixlerel.dev637521.app856196;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Gives each grid item an even gap: half of it on every side, so neighbours are a whole gap apart. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfGap;

    public GridSpacingDecoration(Context context, float dp) {
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // Rounded once: a 5 dp gap at density 1.5 is 7.5 px, half is 3.75, so each side gets 4 px.
        halfGap = Math.round(gap / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Outer edges get only the half gap, since no neighbour adds the other half.
        outRect.set(halfGap, halfGap, halfGap, halfGap);
    }
}
