package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class SouthSongVideoListActivity_ViewBinding implements Unbinder {
    private SouthSongVideoListActivity target;

    /**
     * Assigns refreshLayout, mRecyclerView and statusView by id; any missing view, or one of
     * another class, throws with the quoted field name in the message.
     */
    public SouthSongVideoListActivity_ViewBinding(SouthSongVideoListActivity southSongVideoListActivity, View view) {
        this.target = southSongVideoListActivity;
        southSongVideoListActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        southSongVideoListActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        southSongVideoListActivity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        SouthSongVideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.statusView = null;
    }
}
