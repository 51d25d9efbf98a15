/*
 * Binds the news feed's recycler view, refresh layout and status view into the activity, failing
 * at once if an id is missing, and releases them in unbind(), which may run only once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class ExhibitionNewsListActivity_ViewBinding implements Unbinder {
    private ExhibitionNewsListActivity target;

    public ExhibitionNewsListActivity_ViewBinding(ExhibitionNewsListActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    }

    @Override
    public void unbind() {
        ExhibitionNewsListActivity target = this.target;
        // The target is cleared before the fields, so a repeated call throws here instead of
        // nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity then holds no views from the layout after unbinding.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.statusView = null;
    }
}
