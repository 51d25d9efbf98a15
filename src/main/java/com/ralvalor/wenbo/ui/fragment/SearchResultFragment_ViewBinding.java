package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class SearchResultFragment_ViewBinding implements Unbinder {
	public SearchResultFragment_ViewBinding(SearchResultFragment searchResultFragment, View rootView) {
		searchResultFragment.mRecyclerView = c_2.b(rootView, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
		searchResultFragment.refreshLayout = c_2.b(rootView, R.id.refresh_layout, "field \'refreshLayout\'", SmartRefreshLayout.class);
		searchResultFragment.statusView = c_2.b(rootView, R.id.status_view, "field \'statusView\'", StatusView.class);
	}
}
