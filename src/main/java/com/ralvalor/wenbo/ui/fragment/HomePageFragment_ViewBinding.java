/*
 * Binds the four views of HomePageFragment's layout to its public fields and sets them back to
 * null on unbind.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must
   * contain all four views.
   */
  public HomePageFragment_ViewBinding(HomePageFragment fragment, View view) {
    this.target = fragment;
    fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout,
        "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.statusView = Utils.findRequiredViewAsType(view, R.id.status_view,
        "field 'statusView'", StatusView.class);
    fragment.civAd = Utils
        .findRequiredViewAsType(view, R.id.civ_ad, "field 'civAd'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.statusView = null;
    target.civAd = null;
  }
}
