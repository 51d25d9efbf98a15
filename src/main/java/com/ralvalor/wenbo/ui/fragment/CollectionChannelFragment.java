/*
 * Shows one category of collection items in a two-column grid, loading pages of pageSize items by
 * type id. The first page loads as soon as the view is set up, and later pages load only through
 * load-more, since pull to refresh is turned off. pageNumber and collectionList are shared state
 * between the load calls and the network callbacks. StatusView covers the empty and network-error
 * cases.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.museum.bean.CollectionBean;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollectionChannelFragment extends BaseFragment2 {
	public List<CollectionBean> collectionList = new ArrayList<>();
	/**
	 * Read from the "id" argument in onCreate. It is −1 if that key is absent, and stays 0 if the
	 * fragment has no arguments at all.
	 */
	public int typeId;
	public int pageSize = 10;
	public int pageNumber = 1;

	public MultiTypeAdapter adapter;

	@BindView(R.id.recycler_view)
	public RecyclerView recyclerView;
	@BindView(R.id.refresh_layout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.status_view)
	public StatusView statusView;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_channel_collection;
	}

	@Override
	public void initView(View rootView) {
		ButterKnife.bind(this,rootView);
		adapter = new MultiTypeAdapter();
		adapter.setItems(collectionList);
		adapter.register(CollectionBean.class, new CollectionChannelViewBinder());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
		if(recyclerView.getItemDecorationCount() == 0){
			// The decoration is added only once, so calling initView again does not stack up
			// spacing.
			recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(),14,2));
		}

		// Pull to refresh is off, so the refresh = true path runs only from the call at the end of
		// initView.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setOnLoadMoreListener(refreshLayout -> loadCollectionList(false));

		adapter.notifyDataSetChanged();

		loadCollectionList(true);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			// onCreate runs before initView, so typeId is set before the first request uses it.
			typeId = getArguments().getInt("id",-1);
		}
	}

	public void onRefresh() {

	}

	public final void loadCollectionList(boolean refresh){
		if(refresh){
			pageNumber = 1;
			// A refresh clears the list before the request is sent, so the grid is empty until the
			// first page arrives.
			collectionList.clear();
		}else {
			pageNumber ++;
		}
		ApiClient.getCommonService().fetchCollectionListByType(typeId,pageNumber,pageSize)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(new CallbackObserver<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						List<CollectionBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"),CollectionBean.class);
						statusView.setVisibility(View.GONE);

						if(!refresh){
							if(list.size() > 0){
								refreshLayout.finishLoadMore();
							}else {
								refreshLayout.finishLoadMoreWithNoMoreData();
							}
						}else {
							// An empty first page shows a data placeholder message in StatusView.
							// An empty later page only ends load-more.
							if(list.size() == 0 ){
								statusView.showDataError("更多内容敬请期待");
							}
							refreshLayout.finishRefresh();
						}
						// New items are always appended. Refresh results start from an empty list
						// because it was cleared before the request.
						collectionList.addAll(list);
						adapter.setItems(collectionList);
						adapter.notifyDataSetChanged();
					}
					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						// The network-error view appears only for errors that isRecoverable
						// accepts. A toast with the message is shown in every case.
						if(isRecoverable(e)){
							statusView.showNetError();
						}
						showToast(e.getMessage());
						// A failed load-more rolls pageNumber back, so the next attempt requests
						// the same page. For example, if page 4 fails, pageNumber returns to 3.
						if(!refresh){
							pageNumber --;
						}
						refreshLayout.finishLoadMore();
						refreshLayout.finishRefresh();
					}
				});
		adapter.notifyDataSetChanged();
	}
}
