/*
 * Lays out a RecyclerView one page at a time, with a PagerSnapHelper snapping scrolls to whole
 * items, and reports page events to pageListener. The two scroll methods store the latest scroll
 * step in scrollDelta, and the child-detach listener reads it to tell the direction. The first
 * attached child produces onInitComplete. Coming to rest with one child attached produces
 * onPageSelected, along with whether that page is the last item. The snap helper and the attach
 * listener are hooked up only once the manager is attached to a RecyclerView.
 */
package com.ralvalor.wenbo.common;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.common.OnViewPagerListener;

/**
 * Paging layout manager. Child attach/detach and idle scroll drive PlayVideoFragment through
 * pageListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Latest requested scroll step, dy or dx, with its sign. It is 0 before any scroll, which the
     * detach listener counts as forward.
     */
    public int scrollDelta;
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (pageListener != null) {
                // Runs only while exactly one child is attached: the first page is laid out. The
                // listener hears it after the layout pass, so that it may change the list.
                if (getChildCount() == 1) {
                    recyclerView.post(pageListener::onInitComplete);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Direction of the scroll that pushed the view out. A dy of 35 gives
            // selectPosition(true, its position); a dy of -20 gives selectPosition(false, its
            // position).
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    int position = ViewPagerLayoutManager.this.getPosition(view);
                    pageListener.selectPosition(true, position);
                }
            } else {
                if (pageListener != null) {
                    int position = ViewPagerLayoutManager.this.getPosition(view);
                    pageListener.selectPosition(false, position);
                }
            }
        }
    };

    public RecyclerView recyclerView;
    public PagerSnapHelper snapHelper;
    public OnViewPagerListener pageListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Makes drags and flings come to rest on a whole item.
        this.snapHelper.attachToRecyclerView(view);
        // Stored before the listener is registered, so onChildViewAttachedToWindow can post to it.
        this.recyclerView = view;

        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Null when no child is laid out, for example with an empty adapter.
                View snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }

                int position = getPosition(snapView);
                if (pageListener != null) {
                    // Fires only once a single page remains attached; while two pages are partly
                    // shown nothing fires. For example, with 5 items, resting on position 4 gives
                    // isBottom true.
                    if (getChildCount() == 1) {

                        boolean isBottom = position == getItemCount() - 1;
                        Log.d("PlayVideoFragment", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                        pageListener.onPageSelected(position, isBottom);
                    }
                }


                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }

                position = getPosition(snapView);

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }

                position = getPosition(snapView);

                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Set before super scrolls, because the detach callbacks fired during that scroll read it.
        // It holds the requested dy, not the distance actually scrolled.
        this.scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal counterpart: dx is stored before super runs, for the same detach callbacks.
        this.scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
