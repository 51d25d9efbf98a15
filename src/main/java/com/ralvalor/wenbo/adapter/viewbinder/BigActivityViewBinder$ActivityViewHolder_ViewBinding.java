package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class BigActivityViewBinder$ActivityViewHolder_ViewBinding implements Unbinder {
  public BigActivityViewBinder$ActivityViewHolder_ViewBinding(
      BigActivityViewBinder.ActivityViewHolder target, View source) {
    // The big activity row layout must contain civ_cover as a CustomImageView.
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
  }
}
