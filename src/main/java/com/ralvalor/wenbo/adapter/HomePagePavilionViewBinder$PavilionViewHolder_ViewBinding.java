package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class HomePagePavilionViewBinder$PavilionViewHolder_ViewBinding implements Unbinder {
  /**
   * Assigns the cover and both text views. The ids must exist in list_item_homepage_pavilion with
   * matching view types.
   */
  public HomePagePavilionViewBinder$PavilionViewHolder_ViewBinding(
      HomePagePavilionViewBinder.PavilionViewHolder target, View source) {
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvLocation = c_2.b(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPavilionName = c_2.b(source, R.id.tv_pavilion_name, "field 'tvPavilionName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
