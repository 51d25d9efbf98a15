package app.web.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a position and an offset as public, mutable floats; nothing here checks them.
 */
public class PageOffset implements ViewPager.j_2 {
    public float position;
    public float positionOffset;

    public PageOffset(float position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
    }
}
