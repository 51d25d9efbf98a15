package com.ralvalor.wenbo.column.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ColumnChannelFragment_ViewBinding implements Unbinder {
    /**
     * Assigns the three bound fields by view id from the inflated layout. initView uses all three
     * right after binding.
     */
    public ColumnChannelFragment_ViewBinding(ColumnChannelFragment columnChannelFragment, View view) {
        columnChannelFragment.recyclerView = c_2.b(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        columnChannelFragment.refreshLayout = c_2.b(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        columnChannelFragment.statusView = c_2.b(view, R.id.status_view, "field 'statusView'", StatusView.class);
    }
}
