/*
 * Connects FansFollowViewBinder.FansFollowViewHolder's avatar, nickname and status fields to views
 * found by id in the row, and nulls them in unbind. The constructor records the holder as target
 * so unbind can clear it once and then throw on any later call.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class FansFollowViewBinder$FansFollowViewHolder_ViewBinding implements Unbinder {
  private FansFollowViewBinder.FansFollowViewHolder target;

  public FansFollowViewBinder$FansFollowViewHolder_ViewBinding(
      FansFollowViewBinder.FansFollowViewHolder target, View source) {
    this.target = target;
    // Required lookups: a missing id or wrong view class throws, naming the quoted field.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_fans_follow_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FansFollowViewBinder.FansFollowViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvNickname = null;
    target.tvStatus = null;
  }
}
