/*
 * Finds the refresh layout, recycler view and status view of HistoryFamousPeopleListActivity by id
 * in the given root and writes them into its fields; unbind() sets them back to null. A binder can
 * be unbound only once, since a second unbind() sees no target and throws IllegalStateException.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class HistoryFamousPeopleListActivity_ViewBinding implements Unbinder {
    private HistoryFamousPeopleListActivity target;

    public HistoryFamousPeopleListActivity_ViewBinding(HistoryFamousPeopleListActivity target, View source) {
        this.target = target;
        // Each lookup throws, with the quoted field name, when the id is absent from the layout or
        // names a view of another class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        HistoryFamousPeopleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.statusView = null;
    }
}
