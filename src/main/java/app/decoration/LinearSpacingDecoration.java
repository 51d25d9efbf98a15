/*
 * Adds spacing between items of a linear list and an edge inset at its ends or sides, both given
 * in dp and converted to pixels once in the constructor. Every call passes the item position to
 * HtmlBuilder.log. Vertically, the first item gets no top gap and every item gets edge left and
 * right. Horizontally, the first item gets edge on its left, later ones get spacing, and the last
 * gets edge on its right.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.HtmlBuilder;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edge;
    public boolean skipFirst;

    public LinearSpacingDecoration(Context context, int spacing, int edge, boolean skipFirst) {
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics());
        this.edge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edge, context.getResources().getDisplayMetrics());
        this.skipFirst = skipFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        HtmlBuilder.log("itemPosition:", itemPosition, "getItemOffsets");
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            // skipFirst leaves item 0 without offsets and shifts the rest down by one, so the next
            // item is laid out as the first.
            if (skipFirst) {
                if (itemPosition == 0) {
                    return;
                }
                itemPosition--;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (itemPosition == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = spacing;
                }
                outRect.left = edge;
                outRect.right = edge;
            } else {
                // The horizontal case sets no top or bottom offset.
                if (itemPosition == 0) {
                    outRect.left = edge;
                } else {
                    outRect.left = spacing;
                    if (parent.getAdapter() != null) {
                        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                            outRect.right = edge;
                        }
                    }
                }
            }
        }
    }
}
