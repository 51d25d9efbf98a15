/*
 * Looks up the three views FansFollowActivity uses by id in the given root and stores them in its
 * public fields, and unbind() clears them again. A binder can be unbound only once: a second call
 * finds target already null and throws IllegalStateException.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class FansFollowActivity_ViewBinding implements Unbinder {
    private FansFollowActivity target;

    public FansFollowActivity_ViewBinding(FansFollowActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another class; the
        // quoted field name goes into that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        FansFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.statusView = null;
    }
}
