/*
 * Looks up a new-exhibition row's cover image, name text and location text by id and assigns them
 * to the ExhibitionViewHolder's fields. Each lookup throws with the field's name if the id is
 * absent or the view has a different type, and unbind does nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class NewExhibitionViewBinder$ExhibitionViewHolder_ViewBinding implements Unbinder {
  public NewExhibitionViewBinder$ExhibitionViewHolder_ViewBinding(
      NewExhibitionViewBinder.ExhibitionViewHolder target, View source) {
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
