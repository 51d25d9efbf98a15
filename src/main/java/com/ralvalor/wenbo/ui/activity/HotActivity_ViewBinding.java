package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class HotActivity_ViewBinding implements Unbinder {
    /**
     * Each field is looked up by id in source; the same three ids are used by the fans list
     * binding.
     */
    public HotActivity_ViewBinding(HotActivity target, View source) {
        target.recyclerView = Utils.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.b(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }
}
