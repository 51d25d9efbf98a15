/*
 * Binds the cover image and like-count text of a story cell holder to widgets in the cell view,
 * and clears them on unbind. The lookups run in the constructor and throw when an id is missing or
 * has another widget type.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class StoryViewBinder$StoryViewHolder_ViewBinding implements Unbinder {
  private StoryViewBinder.StoryViewHolder target;

  public StoryViewBinder$StoryViewHolder_ViewBinding(
      StoryViewBinder.StoryViewHolder target, View source) {
    this.target = target;
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryViewBinder.StoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target on the first unbind makes a repeat call throw.
    this.target = null;

    target.civCover = null;
    target.tvLikeCount = null;
  }
}
