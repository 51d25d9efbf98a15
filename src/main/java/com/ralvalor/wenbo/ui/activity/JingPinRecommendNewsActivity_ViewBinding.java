package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class JingPinRecommendNewsActivity_ViewBinding implements Unbinder {

  /**
   * Assigns the refresh layout, the list and the status view found under source to the target
   * activity's fields, one lookup per layout id.
   */
  public JingPinRecommendNewsActivity_ViewBinding(JingPinRecommendNewsActivity target, View source) {
    target.refreshLayout = c_2.b(source,R.id.refresh_layout,"field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = c_2.b(source,R.id.recycler_view,"field 'mRecyclerView'", RecyclerView.class);
    target.statusView = c_2.b(source,R.id.status_view,"field 'statusView'", StatusView.class);
  }

}
