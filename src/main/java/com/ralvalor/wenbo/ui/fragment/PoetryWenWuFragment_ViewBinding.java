/*
 * Finds PlayRecyclerView-free poetry list views by id: the recycler view, the refresh layout and
 * the status view are assigned to PoetryWenWuFragment's fields. unbind sets them back to null, and
 * a second call throws IllegalStateException.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetryWenWuFragment_ViewBinding implements Unbinder {
    private PoetryWenWuFragment target;

    public PoetryWenWuFragment_ViewBinding(PoetryWenWuFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }


    @Override
    public void unbind() {
        PoetryWenWuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind throw.
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.statusView = null;
    }
}
