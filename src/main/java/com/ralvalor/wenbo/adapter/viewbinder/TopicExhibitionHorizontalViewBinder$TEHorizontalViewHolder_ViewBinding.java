package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class TopicExhibitionHorizontalViewBinder$TEHorizontalViewHolder_ViewBinding implements Unbinder {
  public TopicExhibitionHorizontalViewBinder$TEHorizontalViewHolder_ViewBinding(
      TopicExhibitionHorizontalViewBinder.TEHorizontalViewHolder target, View source) {
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvTitle = c_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = c_2.b(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }
}
