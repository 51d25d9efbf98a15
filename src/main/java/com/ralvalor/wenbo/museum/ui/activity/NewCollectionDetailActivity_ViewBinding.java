/*
 * Connects NewCollectionDetailActivity to its inflated layout. The constructor looks up each
 * required view by id, stores the typed views in the activity's fields, and attaches click
 * listeners to the share area, the big-image button and the back button. The listeners read
 * activity state (collection, shareContent, images, currentPosition) at click time, so they act on
 * whatever the activity has loaded by then. unbind is meant to run once after construction: it
 * nulls the activity's view fields and detaches the three listeners.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.fragment.callback.ImageViewerDialog;

public class NewCollectionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a second unbind can be detected.
   */
  private NewCollectionDetailActivity target;
  /**
   * These views are kept only so unbind can remove the listeners set on them.
   */
  private View viewCtlShare;
  private View viewIvCheckBigImage;
  private View viewIvBack;

  public NewCollectionDetailActivity_ViewBinding(final NewCollectionDetailActivity target, View source) {
    this.target = target;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view,
        "field 'mWebView'", WebView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name,
        "field 'tvCollectionName'", TextView.class);
    target.tvMuseumName = Utils.findRequiredViewAsType(source, R.id.tv_museum_name,
        "field 'tvMuseumName'", TextView.class);
    target.tvCategoryContent = Utils.findRequiredViewAsType(source, R.id.tv_category_content,
        "field 'tvCategoryContent'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category,
        "field 'tvCategory'", TextView.class);
    target.tvDynasty = Utils.findRequiredViewAsType(source, R.id.tv_dynasty,
        "field 'tvDynasty'", TextView.class);
    target.tvDynastyContent = Utils.findRequiredViewAsType(source, R.id.tv_dynasty_content,
        "field 'tvDynastyContent'", TextView.class);
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.banner,
        "field 'imageBanner'", Banner.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_banner_left,
        "field 'ivLeft'", ImageView.class);
    target.ivBannerRight = Utils.findRequiredViewAsType(source, R.id.iv_banner_right,
        "field 'ivBannerRight'", ImageView.class);
    // Only the share area's listener is kept, not a field. The description string names the field
    // and method for the exception raised when the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.ctl_share, "field 'ctlShare' and method 'onShareClick'");
    Utils.castView(view, R.id.ctl_share,
        "field 'ctlShare'", ConstraintLayout.class);
    viewCtlShare = view;
    // The listener is debounced, so a quick double tap does not open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // There is nothing to share until the activity has loaded its collection, so a tap before
        // then is ignored.
        if (target.collection != null) {
          ShareDialog dialog = new ShareDialog(target);
          dialog.shareType = 4;
          dialog.contentId = target.collection.getId();
          dialog.text = target.shareContent;
          dialog.imageUrl = target.collection.getCover();
          dialog.title = target.collection.getName();
          dialog.show();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_big_image, "method 'onCheckBigImage'");
    viewIvCheckBigImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens the viewer at the image currently shown, using the activity's images list and
        // currentPosition. The string is the tag the dialog is registered under in the support
        // fragment manager.
        ImageViewerDialog.newInstance(target.images, target.currentPosition)
            .show(target.getSupportFragmentManager(), "ZQImageViewer");
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    NewCollectionDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvCollectionName = null;
    target.tvMuseumName = null;
    target.tvCategoryContent = null;
    target.tvCategory = null;
    target.tvDynasty = null;
    target.tvDynastyContent = null;
    target.imageBanner = null;
    target.ivLeft = null;
    target.ivBannerRight = null;

    // Dropping the listeners releases their references to target, so the views no longer keep the
    // activity reachable.
    viewCtlShare.setOnClickListener(null);
    viewCtlShare = null;
    viewIvCheckBigImage.setOnClickListener(null);
    viewIvCheckBigImage = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
