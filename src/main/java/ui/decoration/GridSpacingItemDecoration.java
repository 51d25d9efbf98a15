/*
 * Gives RecyclerView grid items offsets so that cells are separated by a fixed dp spacing, with
 * optional outer edge spacing, while every cell in a row gives up the same total width. Items are
 * numbered from the first position the decoration sees, and each item's column is its position
 * modulo spanCount. The first row or column gets no leading gap, and items spanning two columns in
 * a GridLayoutManager get no offsets.
 */
package ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacingPx;
    public int edgeSpacingPx;
    public int spanCount;
    public int firstPosition = 0;
    private boolean firstPositionFound = false;

    public GridSpacingItemDecoration(Context context, int spacing, int spanCount) {
        this(context, spacing, 0, spanCount);
    }

    public GridSpacingItemDecoration(Context context, int spacing, int edgeSpacing, int spanCount) {
        // Both dp values are converted to pixels once and truncated toward zero.
        this.spacingPx =
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics());

        this.edgeSpacingPx =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                edgeSpacing,
                                context.getResources().getDisplayMetrics());

        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation zeroes outRect, so returning early leaves the item with no
        // offsets.
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && ((GridLayoutManager) parent.getLayoutManager())
                .getSpanSizeLookup()
                .getSpanSize(position)
                == 2) return;

        // The first position seen becomes the base, once only; a caller may preset a non-zero
        // firstPosition to skip this detection.
        if (firstPosition == 0 && !firstPositionFound) {
            firstPosition = position;
            firstPositionFound = true;
        }
        position -= firstPosition;
        int orientation = parent.getLayoutManager() instanceof GridLayoutManager
                ?
                ((GridLayoutManager) parent.getLayoutManager()).getOrientation()
                : parent.getLayoutManager() instanceof StaggeredGridLayoutManager ?
                        ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation()
                        :
                        RecyclerView.HORIZONTAL;

        // Take spacingPx 16, edge 0 and spanCount 3: total is 32 and itemSize is 10. The columns
        // get left 0, 5, 10 and right 10, 5, 0, so each inner gap is 15. The formulas divide by
        // spanCount - 1, so they assume at least two spans.
        int totalSpacing = spacingPx * (spanCount - 1) + 2 * edgeSpacingPx;
        int itemSize = totalSpacing / spanCount;
        int p = position % spanCount;

        if (orientation == RecyclerView.VERTICAL) {
            //上下距離
            outRect.top = position < spanCount ? 0 : spacingPx;
            outRect.bottom = 0;
            //左右距離
            if (edgeSpacingPx > 0) {
                // With spacingPx 16, edgeSpacingPx 8 and spanCount 3, itemSize is 16 and every
                // column gets left 8 and right 8. This gives 8 px outer edges and 16 px inner
                // gaps.
                outRect.left = edgeSpacingPx + (itemSize - 2 * edgeSpacingPx) * p / (spanCount - 1);
            } else {
                outRect.left = itemSize * p / (spanCount - 1);
            }
            outRect.right = itemSize - outRect.left;
        } else {
            //左右距離
            outRect.left = position < spanCount ? 0 : spacingPx;
            outRect.right = 0;
            //上下距離
            if (edgeSpacingPx > 0) {
                outRect.top = edgeSpacingPx + (itemSize - 2 * edgeSpacingPx) * p / (spanCount - 1);
            } else {
                outRect.top = itemSize * p / (spanCount - 1);
            }
            outRect.bottom = itemSize - outRect.top;
        }
    }
}
