package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetrySubTagListActivity_ViewBinding implements Unbinder {
  public PoetrySubTagListActivity_ViewBinding(PoetrySubTagListActivity activity, View view) {
    activity.refreshLayout = c_2.b(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.mRecyclerView = c_2.b(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.statusView = c_2.b(view, R.id.status_view, "field 'statusView'", StatusView.class);
  }
}
