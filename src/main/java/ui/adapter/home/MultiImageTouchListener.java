/*
 * Makes a nested image RecyclerView act as one tappable area by claiming every touch and turning
 * each finger lift into a click on the outer row's item view.
 */
package ui.adapter.home;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.adapter.viewbinder.MultiImageViewBinder;

public class MultiImageTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final MultiImageViewBinder.MultiImageViewHolder holder;

    public MultiImageTouchListener(MultiImageViewBinder binder, MultiImageViewBinder.MultiImageViewHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returning true for every event sends all touches here, so the inner list neither scrolls
        // nor lets its children handle clicks.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            holder.itemView.performClick();
        }
    }
}
