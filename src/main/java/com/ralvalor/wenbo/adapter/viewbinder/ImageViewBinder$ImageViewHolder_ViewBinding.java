/*
 * Finds the banner_cover image in the inflated image item and stores it as the holder's civImage.
 * If the view is missing, construction fails; unbind releases nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class ImageViewBinder$ImageViewHolder_ViewBinding implements Unbinder {
  public ImageViewBinder$ImageViewHolder_ViewBinding(ImageViewBinder.ImageViewHolder target,
      View source) {
    target.civImage = Utils.findRequiredViewAsType(source, R.id.banner_cover, "field 'civImage'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
