/*
 * Moves the museum fragment's pavilion scroll indicator as the horizontal pavilion row scrolls,
 * and hides the indicator's frame when the content fits in the row.
 */
package app.fragment.callback;

import app.util.AppGlobals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class PavilionScrollListener extends RecyclerView.OnScrollListener {

    public final MuseumPavilionCallback host;

    public PavilionScrollListener(MuseumPavilionCallback host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A call with no horizontal movement, such as the one after a layout pass, leaves the
        // pointer where it is.
        if (dx == 0) {
            return;
        }

        int offset = 0;
        int visibleWidth = host.fragment.rcvPavilion.computeHorizontalScrollExtent();
        int allWidth = host.fragment.rcvPavilion.computeHorizontalScrollRange();
        if (host.fragment.rcvPavilion.computeHorizontalScrollRange() > visibleWidth) {
            ((FrameLayout) host.fragment.pointer.getParent()).setVisibility(View.VISIBLE);
            View pointer = host.fragment.pointer;
            float currentPointX = pointer.getTranslationX();
            // Move the indicator across its 15dp track in proportion to the scrolled distance
            offset = AppGlobals.dp2px(15);
            offset *= dx;
            // Example at density 3: offset becomes 45 px times dx. With range 1000 and extent 400,
            // a 60 px scroll moves the pointer 45 × 60 / 600 = 4.5 px. This division runs only
            // where range exceeds extent, so the divisor is always positive.
            pointer.setTranslationX(currentPointX + (float) offset / (allWidth - visibleWidth));
        } else {
            ((FrameLayout) host.fragment.pointer.getParent()).setVisibility(View.GONE);
        }
    }
}
