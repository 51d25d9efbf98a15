package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.youth.banner.Banner;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.fragment.callback.ImageViewerDialog;

/**
 * Wires the collection detail views and click handlers onto the activity's public fields. Each
 * lookup is keyed by a layout id and labelled with the field or method it serves.
 */
public class NewCollectionDetailActivity_ViewBinding implements Unbinder {

  public NewCollectionDetailActivity_ViewBinding(final NewCollectionDetailActivity target, View source) {
    target.mWebView = c_2.b(source, R.id.web_view,
        "field 'mWebView'", WebView.class);
    target.tvCollectionName = c_2.b(source, R.id.tv_collection_name,
        "field 'tvCollectionName'", TextView.class);
    target.tvMuseumName = c_2.b(source, R.id.tv_museum_name,
        "field 'tvMuseumName'", TextView.class);
    target.tvCategoryContent = c_2.b(source, R.id.tv_category_content,
        "field 'tvCategoryContent'", TextView.class);
    target.tvCategory = c_2.b(source, R.id.tv_category,
        "field 'tvCategory'", TextView.class);
    target.tvDynasty = c_2.b(source, R.id.tv_dynasty,
        "field 'tvDynasty'", TextView.class);
    target.tvDynastyContent = c_2.b(source, R.id.tv_dynasty_content,
        "field 'tvDynastyContent'", TextView.class);
    target.imageBanner = c_2.b(source, R.id.banner,
        "field 'imageBanner'", Banner.class);
    target.ivLeft = c_2.b(source, R.id.iv_banner_left,
        "field 'ivLeft'", ImageView.class);
    target.ivBannerRight = c_2.b(source, R.id.iv_banner_right,
        "field 'ivBannerRight'", ImageView.class);
    // The share container is looked up twice: once as a plain view to attach the listener, and
    // once typed as ConstraintLayout. The typed result is not stored on the target.
    View view = c_2.a(source, R.id.ctl_share, "field 'ctlShare' and method 'onShareClick'");
    c_2.a(view, R.id.ctl_share,
        "field 'ctlShare'", ConstraintLayout.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // Share does nothing until the collection has loaded, because the id, cover and title all
        // come from it.
        if (target.collection != null) {
          ShareDialog dialog = new ShareDialog(target);
          dialog.shareType = 4;
          dialog.targetId = target.collection.getId();
          dialog.content = target.shareContent;
          dialog.cover = target.collection.getCover();
          dialog.title = target.collection.getName();
          dialog.show();
        }
      }
    });
    view = c_2.a(source, R.id.iv_check_big_image, "method 'onCheckBigImage'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // Opens the viewer over the whole image list, starting at target.imagePosition.
        ImageViewerDialog.newInstance(target.imageUrls, target.imagePosition)
            .show(target.getSupportFragmentManager(), "ZQImageViewer");
      }
    });
    view = c_2.a(source, R.id.iv_back, "method 'onBackClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // Back only finishes the activity and sets no result.
        target.finish();
      }
    });
  }
}
