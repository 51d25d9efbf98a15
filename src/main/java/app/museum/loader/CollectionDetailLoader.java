/*
 * Fills NewCollectionDetailActivity with one collection item: the text fields, the HTML summary
 * through the activity's webViewHelper, and an image banner. An optional text field that is empty
 * is hidden together with its label. The banner arrows start in the first-page state, and
 * CollectionPageChangeListener keeps them in sync afterwards, reading the images list built here.
 * On error the message is shown and the activity is closed.
 */
package app.museum.loader;

import android.text.TextUtils;
import android.view.View;

import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;
import com.ralvalor.wenbo.news.information.Image;

import app.adapter.BannerImageAdapter;
import app.json.CallbackObserver;

import java.util.ArrayList;

public class CollectionDetailLoader extends CallbackObserver<CollectionBean> {
    public final NewCollectionDetailActivity activity;

    public CollectionDetailLoader(NewCollectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CollectionBean collectionBean) {
        activity.collection = collectionBean;
        activity.tvCollectionName.setText(collectionBean.getName());

        // A null or empty dynasty name hides both the label and the content view; the same rule
        // applies to category below.
        if (TextUtils.isEmpty(activity.collection.getDynastyName())) {
            activity.tvDynasty.setVisibility(View.GONE);
            activity.tvDynastyContent.setVisibility(View.GONE);
        } else {
            activity.tvDynastyContent.setText(activity.collection.getDynastyName());
        }

        if(TextUtils.isEmpty(activity.collection.getMuseumName())){
            activity.tvMuseumName.setVisibility(View.GONE);
        }else{
            activity.tvMuseumName.setText(activity.collection.getMuseumName());
        }

        if (TextUtils.isEmpty(activity.collection.getCategory())) {
            activity.tvCategory.setVisibility(View.GONE);
            activity.tvCategoryContent.setVisibility(View.GONE);
        } else {
            activity.tvCategoryContent.setText(activity.collection.getCategory());
        }

        // An empty title makes setContent skip the title paragraph.
        activity.webViewHelper.setContent(activity.collection.getSummaryHtml(),
                activity.collection.getSummaryImages(),
                "");

        // banner images and the left/right arrows
        activity.images = new ArrayList<>();
        // Each source string is wrapped in an Image for the banner; getImages() must not return
        // null, or this loop throws.
        for (String src : activity.collection.getImages()) {
            Image image = new Image();
            image.setSrc(src);
            activity.images.add(image);
        }
        activity.ivLeft.setVisibility(View.GONE);
        // The right arrow shows only with two or more images, matching page 0 as the start. With 0
        // or 1 image, both arrows stay hidden.
        if (activity.images.size() != 0 && activity.images.size() != 1) {
            activity.ivBannerRight.setVisibility(View.VISIBLE);
        } else {
            activity.ivLeft.setVisibility(View.GONE);
            activity.ivBannerRight.setVisibility(View.GONE);
        }
        BannerImageAdapter bannerAdapter = new BannerImageAdapter(activity.images);
        bannerAdapter.clickListener = activity.imageClickListener;
        activity.imageBanner.setAdapter(bannerAdapter, false);
        // The listener updates the arrows and currentPosition as the page changes. Arrow clicks
        // are passed to the activity's onPreviousClick and onNextClick.
        activity.imageBanner.addOnPageChangeListener(new CollectionPageChangeListener(activity));
        activity.ivLeft.setOnClickListener(view -> activity.onPreviousClick(view));
        activity.ivBannerRight.setOnClickListener(view -> activity.onNextClick(view));
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        NewCollectionDetailActivity.showMessage(activity, throwable.getMessage());
        activity.finish();
    }
}
