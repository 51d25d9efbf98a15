/*
 * Ties the activity holder's civCover field to the CustomImageView with id civ_cover in the row
 * view when constructed. unbind() nulls the field and its own target, so calling it twice throws
 * IllegalStateException.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class BigActivityViewBinder$ActivityViewHolder_ViewBinding implements Unbinder {
  private BigActivityViewBinder.ActivityViewHolder target;

  public BigActivityViewBinder$ActivityViewHolder_ViewBinding(
      BigActivityViewBinder.ActivityViewHolder target, View source) {
    this.target = target;
    // Throws if civ_cover is missing or the view there has another type.
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    BigActivityViewBinder.ActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCover = null;
  }
}
