/*
 * Finds the cover image and the tip text in the inflated hot-pavilion item and puts them into the
 * holder, so HotPavilionViewBinder can fill them on each bind. Both lookups are required, so a
 * layout that lacks either id fails construction; unbind is empty.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class HotPavilionViewBinder$HotPavilionViewHolder_ViewBinding implements Unbinder {
  public HotPavilionViewBinder$HotPavilionViewHolder_ViewBinding(
      HotPavilionViewBinder.HotPavilionViewHolder target, View source) {
    target.cover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'cover'", CustomImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
