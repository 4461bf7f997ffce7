/*
 * Spacing for a two-column RecyclerView grid: a bottom gap under each item, the inner gap split
 * between the two columns, and a fixed 15 dp outer margin on each side.
 */
package com.evvemex.scan.future.imageloader;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        this.spanCount = 2;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = spacing;

        // Even adapter positions form the left column. Example: with spacing 20, position 0 gets
        // left 15 dp and right 10. Position 1 gets left 10 and right 15 dp. The two halves add up
        // to the full spacing.
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = DensityUtils.dpToPx(15);
            outRect.right = spacing / spanCount;
        } else {
            outRect.left = spacing / spanCount;
            outRect.right = DensityUtils.dpToPx(15);
        }
    }
}
