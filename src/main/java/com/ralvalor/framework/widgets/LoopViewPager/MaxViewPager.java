/*
 * Pages through an InfinitePagerAdapter wrapper around the caller's adapter, starting far into its
 * position range so the user can swipe either way, and auto-advances one page every 3 s. Positions
 * are passed straight to ViewPager, and the caller's listener is registered directly with it. The
 * autoScroll flag drives the loop: setAdapter, gaining window focus and touch release turn it on,
 * while losing focus and touch down turn it off. scheduleAutoScroll posts one Handler tick, and
 * the tick keeps rescheduling itself while the flag stays true.
 */
package com.ralvalor.framework.widgets.LoopViewPager;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.web.pager.InfinitePagerAdapter;

import com.ralvalor.framework.widgets.NestedViewPager;

public class MaxViewPager extends NestedViewPager {
    public InfinitePagerAdapter adapterWrapper;
    public ViewPager.OnPageChangeListener userPageListener;
    public Handler handler = new Handler();

    public MaxViewPager(Context context) {
        super(context);
    }

    public MaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean autoScroll = false;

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
                setCurrentItem(getCurrentItem() + 1, true);
                //再次循环
                scheduleAutoScroll();
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes overwrite the flag, so an earlier setAutoScroll value lasts only until the
        // next focus change or touch.
        if (hasWindowFocus) {
            setAutoScroll(true);
            scheduleAutoScroll();
        } else {
            setAutoScroll(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {//检测用户交互
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setAutoScroll(false);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setAutoScroll(true);
            scheduleAutoScroll();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapterWrapper != null ? adapterWrapper.wrapped : adapterWrapper;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        adapterWrapper = new InfinitePagerAdapter(adapter);
        super.setAdapter(adapterWrapper);
        // Starts at the real page count times 100; with 4 pages that is item 400, leaving 400
        // positions before the starting page.
        setCurrentItem(adapter.getCount() * 100, false);
        setAutoScroll(true);
        scheduleAutoScroll();
    }

    public void scheduleAutoScroll() {
        // Removing first keeps at most one tick pending; the tick checks autoScroll when it fires.
        handler.removeCallbacks(autoScrollRunnable);

        //precondition
        if (adapterWrapper == null)
            return;

        handler.postDelayed(autoScrollRunnable, 3000);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userPageListener = listener;
        super.setOnPageChangeListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapterWrapper == null) {
            return;
        }

        // Only moves when the wrapper reports at least one real page.
        if (adapterWrapper.getRealCount() > 0) {
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
