package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class BigCoverViewBinder$BigCoverViewHolder_ViewBinding implements Unbinder {
  public BigCoverViewBinder$BigCoverViewHolder_ViewBinding(BigCoverViewBinder.BigCoverViewHolder target,
      View source) {
    // Each field is looked up by id in the big cover row layout, which must contain all six ids
    // with these view types.
    target.tvTitle = c_2.b(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvDuration = c_2.b(source, R.id.tv_play_duration, "field 'tvDuration'", TextView.class);
    target.ivPlayBtn = c_2.b(source, R.id.iv_video_play, "field 'ivPlayBtn'", ImageView.class);
    target.tvPublishTime = c_2.b(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.ivReportClose = c_2.b(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
  }
}
