package app.web.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a position and an offset as public, mutable floats; nothing here checks them.
 */
public class PageOffset implements ViewPager.PageTransformer {
    public float position;
    public float positionOffset;

    public PageOffset(float position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
    }

    /**
     * The page in the middle is drawn at scale position; a page one whole page (or more) away at
     * scale positionOffset, and those between in proportion.
     */
    @Override
    public void transformPage(View page, float offset) {
        float distance = Math.min(1f, Math.abs(offset));
        float scale = position + (positionOffset - position) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
