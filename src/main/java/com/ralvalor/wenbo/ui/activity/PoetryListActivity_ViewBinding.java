/*
 * Binds PoetryListActivity's sub-tag title, refresh layout, list, status view and clock-in count
 * to the source's views, and makes the back button finish the activity through a debounced click.
 * Every lookup is required, so the layout must contain all five views and iv_back. unbind sets
 * those fields to null and removes the back listener; a second call throws.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PoetryListActivity_ViewBinding implements Unbinder {
    private PoetryListActivity target;
    private View viewIvBack;

    public PoetryListActivity_ViewBinding(final PoetryListActivity target, View source) {
        this.target = target;
        target.tvPoetrySubtag = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_poetry_subtag, "field 'tvPoetrySubtag'", TextView.class);
        target.refreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = (StatusView) Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.tvClockInCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_clockIn_count, "field 'tvClockInCount'", TextView.class);
        // The back click calls finish directly rather than a method on the activity.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }



    @Override
    public void unbind() {
        PoetryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPoetrySubtag = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.statusView = null;
        target.tvClockInCount = null;

        // The listener holds the activity, so it is removed together with the stored view.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
