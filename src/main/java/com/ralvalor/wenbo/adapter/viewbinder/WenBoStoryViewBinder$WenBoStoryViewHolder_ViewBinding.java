/*
 * Assigns a WenBoStoryViewHolder's cover, like count, close icon and title fields from its item
 * view and clears them on unbind. ButterKnife.bind in the holder's constructor calls this
 * constructor, so all four views exist before onBindViewHolder sets their content or visibility.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class WenBoStoryViewBinder$WenBoStoryViewHolder_ViewBinding implements Unbinder {
  private WenBoStoryViewBinder.WenBoStoryViewHolder target;

  public WenBoStoryViewBinder$WenBoStoryViewHolder_ViewBinding(
      WenBoStoryViewBinder.WenBoStoryViewHolder target, View source) {
    this.target = target;
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    // The close icon is looked up as a plain ImageView, unlike the CustomImageView cover, and must
    // have that type.
    target.ivReportClose = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WenBoStoryViewBinder.WenBoStoryViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCover = null;
    target.tvLikeCount = null;
    target.ivReportClose = null;
    target.tvTitle = null;
  }
}
