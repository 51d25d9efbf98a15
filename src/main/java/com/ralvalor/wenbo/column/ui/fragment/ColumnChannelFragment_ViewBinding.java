/*
 * Fills the three @BindView fields of ColumnChannelFragment from a root view and clears them again
 * on unbind; each lookup throws if its id is missing or the view has another type.
 */
package com.ralvalor.wenbo.column.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ColumnChannelFragment_ViewBinding implements Unbinder {
    private ColumnChannelFragment target;

    public ColumnChannelFragment_ViewBinding(ColumnChannelFragment columnChannelFragment, View view) {
        this.target = columnChannelFragment;
        columnChannelFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        columnChannelFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        columnChannelFragment.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        ColumnChannelFragment target = this.target;
        // A second unbind throws, since the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so code that touches them must not run
        // after unbind.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.statusView = null;
    }
}
