/*
 * Connects MsgNoticeActivity's three view fields to views under a given root and later clears
 * them. The constructor finds each id and fails if a view is missing or has the wrong type. unbind
 * nulls the fields and works once; a second call throws IllegalStateException.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class MsgNoticeActivity_ViewBinding implements Unbinder {
  private MsgNoticeActivity target;

  public MsgNoticeActivity_ViewBinding(MsgNoticeActivity target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusLayout'", StatusView.class);
  }

  @Override
  public void unbind() {
    MsgNoticeActivity target = this.target;
    // target is read and then nulled before the fields are cleared, so a repeated unbind is caught
    // by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.statusLayout = null;
  }
}
