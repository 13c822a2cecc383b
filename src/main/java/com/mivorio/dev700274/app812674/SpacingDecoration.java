/*
 * Even spacing around the grid's items: half the gap on each side of each item.
 */
package com.mivorio.dev700274.app812674;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        // Converts the dp gap to pixels for this display, halves it and rounds; for example 8dp at
        // density 2 is 16px, so 8px a side.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their half, so the gap between two items is the full
        // spacing, while the grid's outer edges get half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
