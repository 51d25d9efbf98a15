package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class HistoryFamousPeopleListActivity_ViewBinding implements Unbinder {
    /**
     * Fills the three views by id from source; the list field is mRecyclerView, though its id is
     * recycler_view.
     */
    public HistoryFamousPeopleListActivity_ViewBinding(HistoryFamousPeopleListActivity target, View source) {
        target.refreshLayout = Utils.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = Utils.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }
}
