/*
 * Adds one scroll callback to NestedScrollView that receives the new vertical offset after each
 * scroll change.
 */
package com.ralvalor.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动距离
 */
public class ObservableScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public OnScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new vertical offset t is passed; the horizontal and previous values are
            // dropped.
            scrollListener.onScroll(t);
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
