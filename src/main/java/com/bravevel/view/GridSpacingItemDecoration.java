/*
 * Gives each cell of a grid of spanCount columns the same total horizontal inset, and puts the
 * full spacing below every cell.
 */
package com.bravevel.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid of spanCount columns.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is just the adapter position modulo spanCount, which holds while each item
        // takes one span.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With spacing 12 and spanCount 3, the lefts are 0, 4 and 8 and the rights are 8, 4 and 0.
        // Each cell loses 8 in width, and every gap between neighbours is 8+4=12.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
