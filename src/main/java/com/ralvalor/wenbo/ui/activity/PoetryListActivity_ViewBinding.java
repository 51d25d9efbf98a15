package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.DebouncingOnClickListener;
import c.b.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

/**
 * Every listed id is required, and any missing or mistyped view throws while binding.
 */
public class PoetryListActivity_ViewBinding implements Unbinder {

    public PoetryListActivity_ViewBinding(final PoetryListActivity target, View source) {
        target.tvPoetrySubtag = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_poetry_subtag, "field 'tvPoetrySubtag'", TextView.class);
        target.refreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.statusView = (StatusView) Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.tvClockInCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_clockIn_count, "field 'tvClockInCount'", TextView.class);
        // Back finishes the activity directly. The onBackClick name in the string only labels the
        // lookup error.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }


}
