/*
 * Moves an indicator view sideways in step with a horizontally scrolling RecyclerView, like a
 * scrollbar thumb. On each horizontal scroll it compares the content width with the visible width.
 * When the content overflows, the indicator's FrameLayout parent is shown and the indicator is
 * shifted by dx's share of a 15dp travel; otherwise the parent is hidden.
 */
package ui.adapter.home;

import app.util.AppGlobals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.adapter.viewbinder.HomePagePavilionCategoryViewBinder;

public class HorizontalScrollIndicatorListener extends RecyclerView.OnScrollListener {

    public final RecyclerView recyclerView;
    public final View indicator;

    public HorizontalScrollIndicatorListener(HomePagePavilionCategoryViewBinder binder, RecyclerView recyclerView, View indicator) {
        this.recyclerView = recyclerView;
        this.indicator = indicator;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolls with no horizontal movement leave the indicator and its parent untouched,
        // including the onScrolled(0, 0) call RecyclerView makes after layout.
        if (dx == 0) {
            return;
        }
        final int visibleWidth = this.recyclerView.computeHorizontalScrollExtent();
        final int contentWidth = this.recyclerView.computeHorizontalScrollRange();
        // leftWidth is the total scrollable distance. It is only used as a divisor when the range
        // exceeds the extent, so it is positive there.
        final int leftWidth = contentWidth - visibleWidth;
        if (this.recyclerView.computeHorizontalScrollRange() > visibleWidth) {
            ((FrameLayout) indicator.getParent()).setVisibility(View.VISIBLE);
            // Example: with leftWidth 600 and dx 60, the offset grows by one tenth of
            // AppGlobals.dp2px(15.0F).
            float trans = indicator.getTranslationX()
                    + (float) dx * AppGlobals.dp2px(15.0F)
                    / leftWidth;
            indicator.setTranslationX(trans);
        } else {
            ((FrameLayout) indicator.getParent()).setVisibility(View.GONE);
        }
    }
}
