/*
 * Keeps the previous and next banner arrows on NewCollectionDetailActivity in line with the
 * selected page and stores that page in currentPosition. Only onPageSelected acts; scroll
 * callbacks are ignored.
 */
package app.museum.loader;

import android.view.View;

import com.youth.banner.listener.OnPageChangeListener;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;

public class CollectionPageChangeListener implements OnPageChangeListener {
    public final NewCollectionDetailActivity activity;

    public CollectionPageChangeListener(NewCollectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 images: page 0 shows only the right arrow, page 1 shows both, and page 2
        // shows only the left arrow, since size() - 1 is 2.
        if (position == 0) {//第一页
            activity.ivLeft.setVisibility(View.GONE);
            activity.ivBannerRight.setVisibility(View.VISIBLE);
        } else {
            activity.ivLeft.setVisibility(View.VISIBLE);
            activity.ivBannerRight.setVisibility(View.VISIBLE);
            if (position == activity.images.size() - 1) {//最后一页
                activity.ivBannerRight.setVisibility(View.GONE);
            }
        }
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
