/*
 * Connects PersonalHomepageActivity's view fields to the views under the given root by id, and
 * sends clicks on the follow-status text to followUser. Each lookup is required, so a layout
 * missing any of these ids fails while binding rather than later on.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    // The follow-status view is looked up once and serves both as the field and as the click
    // target.
    View view = Utils.findRequiredView(source, R.id.tv_follow_status, "field 'tvFollowStatus' and method 'followUser'");
    target.tvFollowStatus = Utils.castView(view, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
    // DebouncingOnClickListener drops clicks that arrive before the previous one has cleared, so
    // clicks landing back to back in that window call followUser once.
    DebouncingOnClickListener butterKnifeHelper = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.followUser(view);
      }
    };
    view.setOnClickListener(butterKnifeHelper);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  /**
   * Does nothing, so the fields and the click listener stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
