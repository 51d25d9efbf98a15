/*
 * Handles a tap on one thumbnail of a ThumbnailAdapter by moving the selection to the position
 * captured when the item was bound.
 */
package app.shortvideo;

import android.view.View;

public class ThumbnailClickListener implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter adapter;

    public ThumbnailClickListener(ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int prevIndex = adapter.selectedIndex;
        // Tapping the current selection does nothing; otherwise both the new and the old rows are
        // rebound so the highlight moves, and then the listener is told.
        if (prevIndex != position) {
            adapter.selectedIndex = position;
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(prevIndex);
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelected(position);
            }
        }
    }
}
