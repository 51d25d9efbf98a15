package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.wenbo.R;

public class BannerViewBinder$BannerViewHolder_ViewBinding implements Unbinder {
  public BannerViewBinder$BannerViewHolder_ViewBinding(BannerViewBinder.BannerViewHolder target,
      View source) {
    // The banner row layout must contain lvp_banner as a LoopViewPager.
    target.lvpBanner = c_2.b(source, R.id.lvp_banner, "field 'lvpBanner'", LoopViewPager.class);
  }
}
