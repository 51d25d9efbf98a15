/*
 * Adds spacing between items of a linear list, converting dp to pixels in the constructor.
 * Vertically, each item except the first gets spacing above it. Horizontally, every item gets
 * spacing on its leading side (the left, or the right with reverse), and the last item gets edge
 * on its trailing side. Other layout managers get no offsets.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edge;
    public boolean skipFirst;
    public boolean reverse = false;

    public LinearEdgeSpacingDecoration(Context context, int spacing, boolean reverse) {
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics());
        // Always 0 pixels here, so the side and trailing insets taken from edge are zero unless
        // the public field is changed.
        this.edge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        this.skipFirst = false;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            // When skipFirst is set, item 0 gets no offset and later items count from one less.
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
                // Unlike the vertical case, the first item also keeps its leading gap, so the row
                // begins with one spacing.
                if (itemPosition == 0) {
                    if (reverse) {
                        outRect.right = spacing;
                    } else {
                        outRect.left = spacing;
                    }
                } else {
                    if (reverse) {
                        outRect.right = spacing;
                    } else {
                        outRect.left = spacing;
                    }
                    // A single-item list never reaches this check, since item 0 takes the branch
                    // above.
                    if (parent.getAdapter() != null) {
                        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                            if (reverse) {
                                outRect.left = edge;
                            } else {
                                outRect.right = edge;
                            }
                        }
                    }
                }
            }
        }
    }
}
