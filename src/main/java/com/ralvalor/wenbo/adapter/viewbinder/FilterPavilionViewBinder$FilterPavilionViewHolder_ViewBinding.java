/*
 * The constructor checks that source holds civ_cover as a CustomImageView, throwing if it does
 * not; unbind has nothing to clear.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class FilterPavilionViewBinder$FilterPavilionViewHolder_ViewBinding implements Unbinder {
  public FilterPavilionViewBinder$FilterPavilionViewHolder_ViewBinding(
      FilterPavilionViewBinder$FilterPavilionViewHolder target, View source) {
    CustomImageView civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
  }

  @Override
  public void unbind() {
  }
}
