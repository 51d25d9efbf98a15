/*
 * Binds the activity's refresh layout, grid and status view from an inflated view by id, and
 * clears those fields again on unbind.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetrySubTagListActivity_ViewBinding implements Unbinder {
  private PoetrySubTagListActivity target;

  public PoetrySubTagListActivity_ViewBinding(PoetrySubTagListActivity activity, View view) {
    this.target = activity;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // that breaks a binding shows up here when binding.
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    PoetrySubTagListActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.statusView = null;
  }
}
