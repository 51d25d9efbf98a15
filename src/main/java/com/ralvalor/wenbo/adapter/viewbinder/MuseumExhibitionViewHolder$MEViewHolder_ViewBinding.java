/*
 * Binds the cover image and exhibition name views of a museum exhibition row into an MEViewHolder
 * by looking each up by id. A missing id or a view of the wrong type throws, and unbind clears
 * nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class MuseumExhibitionViewHolder$MEViewHolder_ViewBinding implements Unbinder {
  public MuseumExhibitionViewHolder$MEViewHolder_ViewBinding(
      MuseumExhibitionViewHolder.MEViewHolder target, View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
