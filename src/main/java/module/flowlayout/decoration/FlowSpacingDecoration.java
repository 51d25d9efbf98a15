/*
 * Returns the same inset rectangle from getItemOffsets for every child, whatever its position,
 * reading space afresh on each call.
 */
package module.flowlayout.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, in pixels, on all four sides of every item of a flow (tag) list, so
 * neighbouring items are twice that apart.
 */
public class FlowSpacingDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public FlowSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 8 each item gets 8 px per side, the first and last items included, so they
        // sit 8 px in rather than flush with the list's edges.
        outRect.set(space, space, space, space);
    }
}
