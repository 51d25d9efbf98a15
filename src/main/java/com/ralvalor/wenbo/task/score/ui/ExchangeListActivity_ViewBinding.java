package com.ralvalor.wenbo.task.score.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

/**
 * Binds the three views by id into ExchangeListActivity. No click listeners are wired here.
 */
public class ExchangeListActivity_ViewBinding implements Unbinder {
    public ExchangeListActivity_ViewBinding(ExchangeListActivity target, View source) {
        target.refreshLayout = c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = c_2.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = c_2.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }
}
