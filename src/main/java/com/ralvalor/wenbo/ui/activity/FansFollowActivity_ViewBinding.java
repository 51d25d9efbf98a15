package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class FansFollowActivity_ViewBinding implements Unbinder {
    /**
     * Each view is fetched from source by its id; the quoted text names the field being filled.
     */
    public FansFollowActivity_ViewBinding(FansFollowActivity target, View source) {
        target.recyclerView = Utils.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }
}
