/*
 * Looks up the list, the refresh container and the status view in the given root by id and assigns
 * them to the activity's fields; unbind nulls those fields again. The constructor must run after
 * the layout is set, and unbind may run only once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ShieldUserListActivity_ViewBinding implements Unbinder {
    private ShieldUserListActivity target;

    public ShieldUserListActivity_ViewBinding(ShieldUserListActivity shieldUserListActivity, View view) {
        this.target = shieldUserListActivity;
        shieldUserListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        shieldUserListActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        shieldUserListActivity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        ShieldUserListActivity target = this.target;
        // A second unbind finds the target already cleared and throws, rather than quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.statusView = null;
    }
}
