/*
 * Binds the fragment's three view fields by looking up the recycler, refresh layout and status
 * view by id under the root view. unbind clears those fields again.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class SearchResultFragment_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which marks the bindings as already cleared.
	 */
	private SearchResultFragment target;

	public SearchResultFragment_ViewBinding(SearchResultFragment searchResultFragment, View rootView) {
		this.target = searchResultFragment;
		// Each lookup is "required": the layout has to contain the id with that view type, and the
		// quoted field name is passed in with it.
		searchResultFragment.mRecyclerView = Utils.findRequiredViewAsType(rootView, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
		searchResultFragment.refreshLayout = Utils.findRequiredViewAsType(rootView, R.id.refresh_layout, "field \'refreshLayout\'", SmartRefreshLayout.class);
		searchResultFragment.statusView = Utils.findRequiredViewAsType(rootView, R.id.status_view, "field \'statusView\'", StatusView.class);
	}

	@Override
	public void unbind() {
		SearchResultFragment target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.refreshLayout = null;
		target.statusView = null;
	}
}
