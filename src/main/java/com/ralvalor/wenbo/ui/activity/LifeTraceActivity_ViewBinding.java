/*
 * Binds LifeTraceActivity's refresh layout and list by id, and unbind clears both fields after
 * rejecting a second call.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class LifeTraceActivity_ViewBinding implements Unbinder {
  private LifeTraceActivity target;

  public LifeTraceActivity_ViewBinding(LifeTraceActivity target, View source) {
    this.target = target;
    target.refreshLayout = Utils.findRequiredViewAsType(source,R.id.refresh_layout,"field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view,"field 'mRecyclerView'", RecyclerView.class);
    // status_view is looked up and type-checked, so the layout must contain a StatusView, but the
    // result is not stored in any field.
    Utils.findRequiredViewAsType(source,R.id.status_view,"field 'statusView'", StatusView.class);
  }


  @Override
  public void unbind() {
    LifeTraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
