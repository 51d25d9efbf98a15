/*
 * Finds the cover and title views of a TEViewHolder by id, assigns them into its fields, and nulls
 * them on unbind. ButterKnife.bind in the holder's constructor calls this constructor.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class TopicExhibitionViewBinder$TEViewHolder_ViewBinding implements Unbinder {
  private TopicExhibitionViewBinder.TEViewHolder target;

  public TopicExhibitionViewBinder$TEViewHolder_ViewBinding(
      TopicExhibitionViewBinder.TEViewHolder target, View source) {
    this.target = target;
    // Throws if the id is missing or the view is not a CustomImageView.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicExhibitionViewBinder.TEViewHolder target = this.target;
    // unbind works once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCover = null;
    target.tvTitle = null;
  }
}
