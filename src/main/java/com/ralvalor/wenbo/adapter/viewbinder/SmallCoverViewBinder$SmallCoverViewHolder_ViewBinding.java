/*
 * Hooks the title, cover, duration, play icon, publish time, report-close icon and divider of a
 * small-cover news row holder to the widgets in the row view, and releases them on unbind. The
 * constructor resolves all seven lookups up front. It throws if an id is absent, or if a typed
 * lookup finds the wrong widget type.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class SmallCoverViewBinder$SmallCoverViewHolder_ViewBinding implements Unbinder {
  private SmallCoverViewBinder.SmallCoverViewHolder target;

  public SmallCoverViewBinder$SmallCoverViewHolder_ViewBinding(
      SmallCoverViewBinder.SmallCoverViewHolder target, View source) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvDuration'", TextView.class);
    target.ivPlayBtn = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivPlayBtn'", ImageView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.ivReportClose = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
    // The divider is fetched as a plain View, so any widget type with that id is accepted.
    target.dividing = Utils.findRequiredView(source, R.id.dividing_line, "field 'dividing'");
  }

  @Override
  public void unbind() {
    SmallCoverViewBinder.SmallCoverViewHolder target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.civCover = null;
    target.tvDuration = null;
    target.ivPlayBtn = null;
    target.tvPublishTime = null;
    target.ivReportClose = null;
    target.dividing = null;
  }
}
