/*
 * A web view for a horizontally paging parent. On touch down it asks the parent not to intercept,
 * so the page scrolls itself. Once a horizontal scroll reaches an edge, it lets the parent
 * intercept again, so the next swipe can change the page.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralvalor.framework.widgets.CustomWebView;

public class ViewPagerWebView extends CustomWebView {


    public ViewPagerWebView(Context context) {
        super(context);
    }

    public ViewPagerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX is true when the content cannot scroll any further horizontally.
        if (clampedX){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
