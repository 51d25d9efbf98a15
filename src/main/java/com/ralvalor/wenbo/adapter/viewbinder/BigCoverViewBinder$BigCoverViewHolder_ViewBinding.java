/*
 * Ties the six view fields of the big cover holder to their views by id in the row view: title,
 * publish time, cover image, play duration, play icon and report close icon. The constructor
 * resolves all of them up front. unbind() nulls each one and its own target, and throws if called
 * again.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class BigCoverViewBinder$BigCoverViewHolder_ViewBinding implements Unbinder {
  private BigCoverViewBinder.BigCoverViewHolder target;

  public BigCoverViewBinder$BigCoverViewHolder_ViewBinding(BigCoverViewBinder.BigCoverViewHolder target,
      View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvDuration'", TextView.class);
    target.ivPlayBtn = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivPlayBtn'", ImageView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    // Each lookup throws if its id is missing from the row or the view has another type, so the
    // layout must hold all six.
    target.ivReportClose = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigCoverViewBinder.BigCoverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.civCover = null;
    target.tvDuration = null;
    target.ivPlayBtn = null;
    target.tvPublishTime = null;
    target.ivReportClose = null;
  }
}
