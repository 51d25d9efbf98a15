/*
 * Binds ExchangeListActivity's refresh layout, recycler view and status view fields to views in
 * source, and clears them again in unbind. No click listeners are involved, so unbind only nulls
 * the three fields.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ExchangeListActivity_ViewBinding implements Unbinder {
    private ExchangeListActivity target;

    public ExchangeListActivity_ViewBinding(ExchangeListActivity target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        ExchangeListActivity target = this.target;
        // unbind can only be called once. target becomes null on the first call, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.statusView = null;
    }
}
