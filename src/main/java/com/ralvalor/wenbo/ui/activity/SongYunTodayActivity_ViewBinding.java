/*
 * Binds the refresh container, the list and the status view from the root view to the activity's
 * fields when constructed; unbind nulls them and the stored target. A missing id, or a view of the
 * wrong type, makes construction fail at once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class SongYunTodayActivity_ViewBinding implements Unbinder {
    private SongYunTodayActivity target;

    public SongYunTodayActivity_ViewBinding(SongYunTodayActivity songYunTodayActivity, View view) {
        this.target = songYunTodayActivity;
        songYunTodayActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        songYunTodayActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        songYunTodayActivity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        SongYunTodayActivity target = this.target;
        // Guards against a repeated unbind: the target is cleared first, so any later call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.statusView = null;
    }
}
