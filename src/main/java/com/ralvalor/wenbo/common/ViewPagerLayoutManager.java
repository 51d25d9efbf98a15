package com.ralvalor.wenbo.common;

import a.r.a.u;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.ui.fragment.PagerListener;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;

import app.login.ui.AuthCallback;

/**
 * Paging layout manager. Child attach/detach and idle scroll drive PlayVideoFragment through
 * pageListener, which must be a PagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    public int scrollDelta;
    public RecyclerView.p childAttachListener = new RecyclerView.p() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (pageListener != null) {
                // Runs only while exactly one child is attached. It marks the fragment attached
                // and, if the fragment is visible, updates the player and plays 100 ms later when
                // there are videos.
                if (getChildCount() == 1) {
                    PagerListener listener = (PagerListener) pageListener;
                    PlayVideoFragment fragment = listener.fragment;
                    fragment.isViewAttached = true;
                    if (fragment.getUserVisibleHint()) {
                        fragment.updatePlayer(0);
                        if (fragment.videoList.size() > 0) {
                            fragment.mRecyclerView.postDelayed(() -> listener.playCurrentVideo(), 100L);
                        }
                    }
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Direction comes from the last scroll delta. Zero or positive reports true and
            // negative reports false, along with the released view's position.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    int position = ViewPagerLayoutManager.this.getPosition(view);
                    ((PagerListener) pageListener).onPageRelease(true, position);
                }
            } else {
                if (pageListener != null) {
                    int position = ViewPagerLayoutManager.this.getPosition(view);
                    ((PagerListener) pageListener).onPageRelease(false, position);
                }
            }
        }
    };

    public RecyclerView recyclerView;
    public u snapHelper;
    public AuthCallback pageListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new u();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;

        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.u recycler, RecyclerView.z state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }

                int position = getPosition(snapView);
                if (pageListener != null) {
                    // Acts only when a single page is left on screen after settling.
                    if (getChildCount() == 1) {

                        // With 10 items, position 9 counts as the bottom.
                        boolean isBottom = position == getItemCount() - 1;
                        PagerListener listener = (PagerListener) pageListener;
                        Log.d("PlayVideoFragment", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                        int current = listener.fragment.currentPosition;
                        // A new position, or a current of -1, updates currentPosition and the
                        // player unless paused. Reaching the bottom then loads more.
                        if (current != position || current == -1) {
                            PlayVideoFragment fragment = listener.fragment;
                            fragment.currentPosition = position;
                            if (!fragment.isPaused) {
                                fragment.updatePlayer(0);
                            }
                            if (isBottom) {
                                listener.fragment.loadMore();
                            }
                        }
                    }
                }


                break;
            // Dragging and settling return early without a snap view and otherwise change nothing.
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
    public int scrollVerticallyBy(int dy, RecyclerView.u recycler, RecyclerView.z state) {
        // Kept for the detach callback. Both orientations write the same field, so only the latest
        // delta counts.
        this.scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.u recycler, RecyclerView.z state) {
        this.scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
