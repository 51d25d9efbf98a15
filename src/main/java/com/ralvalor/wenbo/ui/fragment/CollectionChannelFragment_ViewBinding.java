/*
 * Fills the recycler view, refresh layout and status view fields of CollectionChannelFragment when
 * ButterKnife.bind is called on its root view.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class CollectionChannelFragment_ViewBinding implements Unbinder {

	public CollectionChannelFragment_ViewBinding(CollectionChannelFragment target, View source) {
		// Each field is required; a missing id or a mismatched view type throws during binding.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.statusView = Utils.findRequiredViewAsType(source,R.id.status_view,"field 'statusView'", StatusView.class);
	}

	@Override
	public void unbind() {

	}
}
