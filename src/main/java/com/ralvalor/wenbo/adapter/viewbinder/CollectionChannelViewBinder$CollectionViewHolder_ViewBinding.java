package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class CollectionChannelViewBinder$CollectionViewHolder_ViewBinding implements Unbinder {
  public CollectionChannelViewBinder$CollectionViewHolder_ViewBinding(
      CollectionChannelViewBinder.CollectionViewHolder target, View source) {
    // Fields are looked up in the channel collection row layout, which must contain all six ids
    // with these view types. civ_cover is the same id the big cover and big activity rows use.
    target.cover = c_2.b(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvCollectionName = c_2.b(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.tvPavilionName = c_2.b(source, R.id.tv_pavilion_name, "field 'tvPavilionName'", TextView.class);
    target.ivTopLeft = c_2.b(source, R.id.iv_left_top, "field 'ivTopLeft'", ImageView.class);
    target.ivTopRight = c_2.b(source, R.id.iv_right_top, "field 'ivTopRight'", ImageView.class);
    target.ctlBottom = c_2.b(source, R.id.ctl_bottom, "field 'ctlBottom'", ConstraintLayout.class);
  }
}
