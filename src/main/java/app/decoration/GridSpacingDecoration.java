/*
 * Sets per-item offsets so grid and staggered-grid items get equal gaps between columns and rows,
 * with an optional outer margin at the two side edges. Dp arguments become pixels once in the
 * constructor. Each getItemOffsets call splits one fixed per-cell budget between a cell's two
 * sides, so every column loses the same width.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edge;
    public int spanCount;
    public boolean includeEdge;

    public GridSpacingDecoration(Context context, int spacing, int spanCount) {
        this(context, spacing, 0, spanCount, false);
    }

    public GridSpacingDecoration(Context context, int spacing, int edge, int spanCount) {
        this(context, spacing, edge, spanCount, false);
    }

    public GridSpacingDecoration(Context context, int spacing, int edge, int spanCount, boolean includeEdge) {
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics());
        this.edge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edge, context.getResources().getDisplayMetrics());
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // With includeEdge set, item 0 gets no offsets and later items count from one less, so the
        // next item becomes the first grid cell.
        if (includeEdge) {
            if (itemPosition == 0) {
                return;
            }
            itemPosition--;
        }

        // Stays 0, the horizontal constant, for any other layout manager.
        int orientation = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            orientation = (((GridLayoutManager) parent.getLayoutManager()).getOrientation());
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation();
        }

        // Per-cell share of one row's gaps: spacing 10, edge 5 and spanCount 3 give (20 + 10) / 3
        // = 10. spanCount must be at least 2, because the lines below divide by spanCount - 1.
        int space = (spacing * (spanCount - 1) + edge * 2) / spanCount;
        int remainder = itemPosition % spanCount;

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = itemPosition < spanCount ? 0 : spacing;
            outRect.bottom = 0;
            if (edge > 0) {
                // Runs from edge in the first column to space - edge in the last. With the numbers
                // above, each column gets 5 on both sides, giving inner gaps of 10 and outer
                // margins of 5.
                outRect.left = (space - edge - edge) * remainder / (spanCount - 1) + edge;
            } else {
                outRect.left = (space * remainder / (spanCount - 1));
            }
            outRect.right = space - outRect.left;
        } else {
            outRect.left = itemPosition < spanCount ? 0 : spacing;
            outRect.right = 0;
            if (edge > 0) {
                outRect.top = (space - edge - edge) * remainder / (spanCount - 1) + edge;
            } else {
                outRect.top = (space * remainder / (spanCount - 1));
            }
            outRect.bottom = space - outRect.top;
        }
    }

}
