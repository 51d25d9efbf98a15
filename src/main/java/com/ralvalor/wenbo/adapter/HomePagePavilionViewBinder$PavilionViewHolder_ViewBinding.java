/*
 * Binds the cover image, location and name views of a pavilion row to PavilionViewHolder's fields;
 * ButterKnife.bind finds this class by name, and each lookup throws, naming the field, if the id
 * is missing or the view has another type.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class HomePagePavilionViewBinder$PavilionViewHolder_ViewBinding implements Unbinder {
  public HomePagePavilionViewBinder$PavilionViewHolder_ViewBinding(
      HomePagePavilionViewBinder.PavilionViewHolder target, View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPavilionName = Utils.findRequiredViewAsType(source, R.id.tv_pavilion_name, "field 'tvPavilionName'", TextView.class);
  }

  /**
   * Leaves the fields set; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
