/*
 * Fills a TEHorizontalViewHolder's cover image and two text fields from its item view and nulls
 * them on unbind. ButterKnife.bind in the holder's constructor locates this class by the holder's
 * name and calls the constructor, so the fields are ready before onBindViewHolder reads them.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class TopicExhibitionHorizontalViewBinder$TEHorizontalViewHolder_ViewBinding implements Unbinder {
  private TopicExhibitionHorizontalViewBinder.TEHorizontalViewHolder target;

  public TopicExhibitionHorizontalViewBinder$TEHorizontalViewHolder_ViewBinding(
      TopicExhibitionHorizontalViewBinder.TEHorizontalViewHolder target, View source) {
    this.target = target;
    // The view with this id must be a CustomImageView, and a plain ImageView here would fail the
    // type check with an exception.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicExhibitionHorizontalViewBinder.TEHorizontalViewHolder target = this.target;
    // Guards against a second unbind, which throws once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCover = null;
    target.tvTitle = null;
    target.tvDes = null;
  }
}
