/*
 * Connects MyStoryActivity's recycler view, refresh layout and status view fields to views under a
 * given root. Each lookup fails when the id is missing or the view has a different type. unbind
 * nulls the fields and may be called once; a second call throws IllegalStateException.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class MyStoryActivity_ViewBinding implements Unbinder {
  private MyStoryActivity target;

  public MyStoryActivity_ViewBinding(MyStoryActivity target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  public void unbind() {
    MyStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above catch any later unbind call.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.statusView = null;
  }
}
