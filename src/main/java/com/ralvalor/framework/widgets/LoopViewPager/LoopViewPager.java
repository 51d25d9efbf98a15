/*
 * Wraps the caller's PagerAdapter in a LoopPagerAdapter so pages loop, and translates between the
 * wrapped indices ViewPager uses and the real indices callers use. setCurrentItem takes a real
 * index and getCurrentItem returns one, while an internal listener registered with the base class
 * converts positions, jumps silently off wrapped positions 0 and getCount() - 1 once a scroll
 * settles, and forwards real positions to the single user listener. Auto-scroll runs on a Handler:
 * scheduleAutoScroll posts one tick 3 s ahead, and the tick advances one page and reschedules
 * while autoScroll is true. Attaching, setAdapter and touch release reschedule; touch down and
 * detaching cancel.
 */
package com.ralvalor.framework.widgets.LoopViewPager;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.web.pager.LoopPagerAdapter;

import com.ralvalor.framework.widgets.NestedViewPager;

/**
 * 循环滚动的ViewPager，支持自动轮播
 */
public class LoopViewPager extends NestedViewPager {
    /**
     * Null until setAdapter; while it is null, setCurrentItem and scheduleAutoScroll return early,
     * getCurrentItem returns 0 and getAdapter returns null.
     */
    public LoopPagerAdapter adapterWrapper;
    /**
     * Stored by the overridden setOnPageChangeListener instead of being registered with ViewPager,
     * so it only ever receives real positions.
     */
    public ViewPager.OnPageChangeListener userPageListener;
    /**
     * Registered through super, so a caller's setOnPageChangeListener cannot replace it.
     */
    public ViewPager.OnPageChangeListener internalPageListener;
    /**
     * Created in each constructor on the constructing thread's Looper; it posts and cancels the
     * auto-scroll tick.
     */
    public Handler handler;

    public LoopViewPager(Context context) {
        super(context);
        // 内部监听，将包装后的位置转换为真实位置
        super.setOnPageChangeListener(internalPageListener = new ViewPager.OnPageChangeListener() {
            // A boundary jump needs this and the current offset both to be zero, meaning the
            // scroll has come to rest.
            private float lastOffset = -1;
            // Starts at -1 so the first selection is always reported; later repeats of the same
            // real index are not forwarded.
            private float lastSelectedPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapterWrapper != null) {
                    final int realPosition = adapterWrapper.getRealPosition(position);

                    // Resting on a wrapped boundary position jumps without animation to the same
                    // real index, which setCurrentItem shifts by one into the inner range.
                    if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == adapterWrapper.getCount() - 1))
                        setCurrentItem(realPosition, false);

                    position = realPosition;
                }

                lastOffset = positionOffset;

                if (userPageListener != null) {
                    // On the last real page the offset toward the next page is not passed on: past
                    // halfway the user listener sees page 0 with no offset, otherwise the last
                    // page with no offset. With 5 real pages, position 4 at offset 0.7 is reported
                    // as (0, 0, 0).
                    if (position != adapterWrapper.getRealCount() - 1)
                        userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    else {
                        if (positionOffset > .5)
                            userPageListener.onPageScrolled(0, 0, 0);
                        else
                            userPageListener.onPageScrolled(position, 0, 0);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                final int realPosition = adapterWrapper.getRealPosition(position);
                if (lastSelectedPosition != realPosition) {
                    lastSelectedPosition = realPosition;
                    if (userPageListener != null)
                        userPageListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (adapterWrapper != null) {
                    int currentItem = getRealCurrentItem();
                    final int realPosition = adapterWrapper.getRealPosition(currentItem);

                    // The same boundary jump as in onPageScrolled, done once the state turns idle;
                    // the check uses the wrapped index from getRealCurrentItem.
                    if (state == ViewPager.SCROLL_STATE_IDLE && (currentItem == 0 || currentItem == adapterWrapper.getCount() - 1))
                        setCurrentItem(realPosition, false);
                }

                if (userPageListener != null)
                    userPageListener.onPageScrollStateChanged(state);
            }
        });

        handler = new Handler();
    }

    /**
     * Returns the base class's wrapped index, bypassing the override that translates to real
     * positions.
     */
    private int getRealCurrentItem() {
        return super.getCurrentItem();
    }

    /**
     * Copied into each new wrapper by setAdapter and pushed to the current one by
     * setBoundaryCaching.
     */
    public boolean boundaryCaching = false;

    /**
     * Read by the tick when it fires; false lets a pending tick run without advancing or
     * rescheduling, which ends the loop.
     */
    public boolean autoScroll = true;

    public boolean getAutoScroll() {
        return this.autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    //自动滚动，间隔 3 secs
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScroll) {
                // getCurrentItem returns a real index and setCurrentItem takes one, so this
                // advances exactly one real page with animation.
                setCurrentItem(getCurrentItem() + 1, true);
                //再次循环
                scheduleAutoScroll();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {//检测用户交互
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Pauses the pending tick only, so the user's setAutoScroll choice survives the touch.
            handler.removeCallbacks(autoScrollRunnable);
        }

        // Lifting or cancelling the touch reposts the tick, so auto-scroll resumes 3 s after the
        // user lets go.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setAutoScroll(autoScroll);
            scheduleAutoScroll();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts the 3 s countdown.
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick before detaching, so the Handler does not run it for a detached
        // view.
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Registers the same translating listener as the single-argument constructor, so views
     * inflated from XML behave the same way.
     */
    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 内部监听，将包装后的位置转换为真实位置
        super.setOnPageChangeListener(internalPageListener = new ViewPager.OnPageChangeListener() {
            private float lastOffset = -1;
            private float lastSelectedPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapterWrapper != null) {
                    final int realPosition = adapterWrapper.getRealPosition(position);

                    if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == adapterWrapper.getCount() - 1))
                        setCurrentItem(realPosition, false);

                    position = realPosition;
                }

                lastOffset = positionOffset;

                if (userPageListener != null) {
                    if (position != adapterWrapper.getRealCount() - 1)
                        userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    else {
                        if (positionOffset > .5)
                            userPageListener.onPageScrolled(0, 0, 0);
                        else
                            userPageListener.onPageScrolled(position, 0, 0);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                final int realPosition = adapterWrapper.getRealPosition(position);
                if (lastSelectedPosition != realPosition) {
                    lastSelectedPosition = realPosition;
                    if (userPageListener != null)
                        userPageListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (adapterWrapper != null) {
                    int currentItem = getRealCurrentItem();
                    final int realPosition = adapterWrapper.getRealPosition(currentItem);

                    if (state == ViewPager.SCROLL_STATE_IDLE && (currentItem == 0 || currentItem == adapterWrapper.getCount() - 1))
                        setCurrentItem(realPosition, false);
                }

                if (userPageListener != null)
                    userPageListener.onPageScrollStateChanged(state);
            }
        });

        handler = new Handler();
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's own adapter, not the wrapper ViewPager holds.
        return adapterWrapper != null ? adapterWrapper.wrapped : adapterWrapper;
    }

    @Override
    public int getCurrentItem() {
        // Translates ViewPager's wrapped index into the real index callers use.
        return adapterWrapper != null ? adapterWrapper.getRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a fresh wrapper and drops any earlier one.
        adapterWrapper = new LoopPagerAdapter(adapter);
        adapterWrapper.boundaryCaching = boundaryCaching;
        super.setAdapter(adapterWrapper);

        // Shows real page 0, which setCurrentItem maps to wrapped position 1.
        setCurrentItem(0, false);

        setAutoScroll(autoScroll);
        scheduleAutoScroll();
    }

    public void scheduleAutoScroll() {
        // Removing first keeps at most one tick pending, however often attach, setAdapter or touch
        // release call this.
        handler.removeCallbacks(autoScrollRunnable);

        //precondition
        if (adapterWrapper == null)
            return;

        //precondition
        if (adapterWrapper.getCount() < 1)
            return;

        // The tick checks autoScroll itself when it fires.
        handler.postDelayed(autoScrollRunnable, 3000);
    }

    public void setBoundaryCaching(boolean cacheBoundaryItems) {
        boundaryCaching = cacheBoundaryItems;
        if (adapterWrapper != null) {
            adapterWrapper.boundaryCaching = boundaryCaching;
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener; the internal listener forwards translated events to it, and
        // null stops the forwarding.
        userPageListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        // Does nothing when already on that real index; otherwise scrolls there with animation.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        //precondition
        if (adapterWrapper == null)
            return;

        // 跳过开头的边界页
        item = item + 1;
        // An adapter with no real pages leaves the position untouched.
        if (adapterWrapper.getRealCount() <= 0)
            return;
        super.setCurrentItem(item, smoothScroll);
    }
}
