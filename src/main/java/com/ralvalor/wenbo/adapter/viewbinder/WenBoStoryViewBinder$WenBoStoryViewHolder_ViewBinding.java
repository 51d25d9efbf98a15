package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class WenBoStoryViewBinder$WenBoStoryViewHolder_ViewBinding implements Unbinder {
  public WenBoStoryViewBinder$WenBoStoryViewHolder_ViewBinding(
      WenBoStoryViewBinder.WenBoStoryViewHolder target, View source) {
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvLikeCount = c_2.b(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivReportClose = c_2.b(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
    target.tvTitle = c_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }
}
