/*
 * Keeps a ViewPager's swipes from being taken by an enclosing scrolling view: at dispatch,
 * intercept and touch handling it asks nestedParent, if set, not to intercept. If scrollable is
 * false, or the pager has no child views while at item 0, both intercept and touch handling return
 * false and leave the events to other views.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * 可嵌套在父View中的ViewPager
 * 事件拦截处理
 */
public class NestedViewPager extends ViewPager {

    /**
     * 是否可滑动，true为可滑动，false为不可滑动，
     * 默认为true
     */
    public boolean scrollable = true;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set through setNestedpParent; while null, no parent is asked to hold off.
     */
    public ViewGroup nestedParent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        // The parent request above runs before this check, so the parent stays blocked from
        // intercepting even when swiping is disabled.
        if (!scrollable || (getCurrentItem() == 0 && getChildCount() == 0)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        if (!scrollable || (getCurrentItem() == 0 && getChildCount() == 0)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }


    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
