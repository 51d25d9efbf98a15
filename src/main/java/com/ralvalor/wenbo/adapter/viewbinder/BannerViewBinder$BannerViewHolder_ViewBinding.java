/*
 * Ties the banner holder's lvpBanner field to the LoopViewPager with id lvp_banner in the row
 * view. Construction fails if that view is missing or of another type. unbind() clears the field
 * once and throws on any repeat call.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.wenbo.R;

public class BannerViewBinder$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewBinder.BannerViewHolder target;

  public BannerViewBinder$BannerViewHolder_ViewBinding(BannerViewBinder.BannerViewHolder target,
      View source) {
    this.target = target;
    target.lvpBanner = Utils.findRequiredViewAsType(source, R.id.lvp_banner, "field 'lvpBanner'", LoopViewPager.class);
  }

  @Override
  public void unbind() {
    BannerViewBinder.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvpBanner = null;
  }
}
