package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class LifeTraceActivity_ViewBinding implements Unbinder {

  /**
   * The status view is looked up but not stored, since LifeTraceActivity declares no statusView
   * field.
   */
  public LifeTraceActivity_ViewBinding(LifeTraceActivity target, View source) {
    target.refreshLayout = c_2.b(source,R.id.refresh_layout,"field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = c_2.b(source,R.id.recycler_view,"field 'mRecyclerView'", RecyclerView.class);
    c_2.b(source,R.id.status_view,"field 'statusView'", StatusView.class);
  }

}
