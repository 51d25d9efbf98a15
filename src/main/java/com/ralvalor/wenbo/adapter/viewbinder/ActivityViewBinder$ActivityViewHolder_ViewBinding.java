/*
 * Looks up the cover view by id in the inflated item view and assigns it to the holder's civCover
 * field. If the id is missing or the view has another type, the lookup fails with an error that
 * names that field.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class ActivityViewBinder$ActivityViewHolder_ViewBinding implements Unbinder {

  public ActivityViewBinder$ActivityViewHolder_ViewBinding(ActivityViewBinder.ActivityViewHolder target,
      View source) {
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
