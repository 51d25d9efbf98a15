/*
 * Looks up the news_image view in an inflated thumbnail cell and stores it, cast to
 * CustomImageView, in the holder's newsImage field.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class MultiImageViewBinder$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public MultiImageViewBinder$ImageAdapter$ImageViewHolder_ViewBinding(
      MultiImageViewBinder.ImageAdapter.ImageViewHolder target, View source) {
    // The lookup throws an error naming 'newsImage' if the cell layout lacks this id or the view
    // there is another type.
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
