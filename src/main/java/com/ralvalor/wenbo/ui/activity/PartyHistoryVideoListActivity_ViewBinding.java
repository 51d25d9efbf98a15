/*
 * Connects PartyHistoryVideoListActivity's refresh layout, recycler view and status view fields to
 * views under a given root. The constructor fails if any id is missing or its view has the wrong
 * type. unbind sets the three fields back to null and can run only once; calling it again throws
 * IllegalStateException.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PartyHistoryVideoListActivity_ViewBinding implements Unbinder {
  private PartyHistoryVideoListActivity target;

  public PartyHistoryVideoListActivity_ViewBinding(PartyHistoryVideoListActivity target,
      View source) {
    this.target = target;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    PartyHistoryVideoListActivity target = this.target;
    // target is null only after an earlier unbind, because the following line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.statusView = null;
  }
}
