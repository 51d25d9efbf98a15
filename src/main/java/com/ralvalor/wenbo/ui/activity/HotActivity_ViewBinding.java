/*
 * Binds HotActivity's recycler view, refresh layout and status view by id from the given root, and
 * unbind() clears those fields again. The target field doubles as a guard: unbind() nulls it
 * first, so calling unbind() twice throws IllegalStateException.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class HotActivity_ViewBinding implements Unbinder {
    private HotActivity target;

    public HotActivity_ViewBinding(HotActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes the lookup throw, naming the field in
        // quotes.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        HotActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.statusView = null;
    }
}
