package com.app.main.common;

/**
 * 整页滑动列表（ViewPagerLayoutManager）的翻页回调。
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * The page at position has left the screen; isNext is true when the list moved on to the next
     * page.
     */
    void selectPosition(boolean isNext, int position);

    /**
     * Scrolling has settled on the page at position; isBottom is true on the last page.
     */
    default void onPageSelected(int position, boolean isBottom) {
    }
}
