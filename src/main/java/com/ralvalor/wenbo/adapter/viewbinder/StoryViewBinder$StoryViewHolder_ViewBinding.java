package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

/**
 * Throws if civ_cover or tv_like_count is missing from the layout or has a different type.
 */
public class StoryViewBinder$StoryViewHolder_ViewBinding implements Unbinder {
  public StoryViewBinder$StoryViewHolder_ViewBinding(
      StoryViewBinder.StoryViewHolder target, View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
  }
}
