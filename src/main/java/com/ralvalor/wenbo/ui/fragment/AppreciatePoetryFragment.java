/*
 * Builds a poetry page with three parts: a recommended poem with its tag chips, a horizontal row
 * of library tags, and a two-column staggered list of relics that pages in 15 at a time. A pull to
 * refresh reloads all three, while a load-more fetches only the next relic page. The `page` field
 * is shared between the refresh and load-more paths, and each request is tied to the fragment
 * lifecycle. Each result posts back on the main thread.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.framework.base.BaseFragment2;
import app.recycler.LayoutBindingAdapter;
import app.decoration.InsetDecoration;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.adapter.SubtagTipAdapter;
import app.api.service.ApiClient;
import app.fragment.callback.AppreciatePoetryLoadCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PoetryWenWuListViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.WenKuTAGViewBinder;
import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.bean.PoetryWenWuBean;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;


import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.AppGlobals;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import module.flowlayout.decoration.FlowSpacingDecoration;

public class AppreciatePoetryFragment extends BaseFragment2 {

	@BindView(R.id.tv_poetry_title)
	public TextView tvPoetryName;
	@BindView(R.id.tv_dynasty_author)
	public TextView tvDynastyAuthor;
	@BindView(R.id.tv_poetry_content)
	public TextView tvPoetryContent;

	@BindView(R.id.rcv_poetry_tip)
	public RecyclerView mPoetryTagRecyclerView;
	@BindView(R.id.rcv_wen_wu)
	public RecyclerView mWenWuRecyclerView;
	@BindView(R.id.rcv_wen_ku)
	public RecyclerView mWenKuRecyclerView;

	@BindView(R.id.refresh_layout)
	public SmartRefreshLayout refreshLayout;

	@BindView(R.id.ctl_poetry)
	public ConstraintLayout ctlPoetry;
	@BindView(R.id.ctl_poetry_wen_ku)
	public ConstraintLayout ctlWenKu;
	@BindView(R.id.ctl_poetry_wen_wu)
	public ConstraintLayout ctlWenWu;

	/**
	 * The 1-based relic page last requested. It is reset to 1 on refresh, incremented on
	 * load-more, and rolled back when a load-more fails.
	 */
	public int page = 1;

	public PoetryInfoBean poetryInfo;
	public MultiTypeAdapter wenWuAdapter, wenKuAdapter;
	public List<PoetryWenWuBean> wenWuList = new ArrayList<>();
	public List<PoetrySubtag> wenKuList = new ArrayList<>();


	@Override
	public int getLayoutId() {
		return R.layout.fragment_appreciate_poetry_layout;
	}

	@Override
	public void initView(View rootView) {
		ButterKnife.bind(this,rootView);

		// One refresh sends three independent requests: the poem recommendation, the first 10
		// library tags (handled by AppreciatePoetryLoadCallback), and relic page 1. The relic
		// callback is the one that calls finishRefresh.
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			loadPoetryRecommend();
			HashMap<String, Integer> params = new HashMap<>();
			params.put("page", 1);
			params.put("pageSize", 10);
			ApiClient.getCommonService().fetchWenKuTag(params)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.compose(bindToLifecycle())
					.subscribe(new AppreciatePoetryLoadCallback(AppreciatePoetryFragment.this));
			loadWenWuList(true);
		});

		// Load-more affects only the relic list; the poem and library tags are not paged.
		refreshLayout.setOnLoadMoreListener(refreshLayout -> loadWenWuList(false));

		wenKuAdapter = new MultiTypeAdapter();
		wenKuAdapter.register(PoetrySubtag.class, new WenKuTAGViewBinder());
		wenKuAdapter.setItems(wenKuList);

		mWenKuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));

		// spread the four 45dp items evenly across the width left after the 18dp side margins
		float space = (AppGlobals.getScreenWidth() - AppGlobals.dp2px(18f) * 2 - AppGlobals.dp2px( 45f) * 4) / 3f;
		// The gap is computed in pixels and converted back to dp. For example, at 3px per dp on a
		// 1080px screen: (1080 − 2×54 − 4×135) / 3 = 144px, which is 48dp.
		mWenKuRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), AppGlobals.px2dp(space),0,false));

		mWenKuRecyclerView.setNestedScrollingEnabled(false);
		mWenKuRecyclerView.setAdapter(wenKuAdapter);

		wenWuAdapter = new MultiTypeAdapter();
		wenWuAdapter.register(PoetryWenWuBean.class, new PoetryWenWuListViewBinder());
		wenWuAdapter.setItems(wenWuList);
		mWenWuRecyclerView.setClipToPadding(false);
		mWenWuRecyclerView.setPadding(AppGlobals.dp2px(7f),0,AppGlobals.dp2px(7f),0);
		mWenWuRecyclerView.setAdapter(wenWuAdapter);
		// The 7dp padding with clipToPadding off, plus 7dp insets on every item, gives about 14dp
		// between columns and at the outer edges.
		mWenWuRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		mWenWuRecyclerView.addItemDecoration(new InsetDecoration(AppGlobals.dp2px(7f),AppGlobals.dp2px(7f),AppGlobals.dp2px(7f),AppGlobals.dp2px(7f)));

		mWenKuRecyclerView.setHasFixedSize(true);
	}

	@Override
	public void lazyLoad() {
		// autoRefresh triggers the refresh listener set in initView, so the first visible load
		// goes through the same path as a pull to refresh.
		refreshLayout.autoRefresh();
	}

	/**
	 * Also called from the switch icon to fetch a different recommendation. The poem block is
	 * hidden if the response cannot be parsed into a PoetryInfoBean.
	 */
	public final void loadPoetryRecommend() {
		ApiClient.getCommonService().fetchPinPoetryRecommend()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(new CallbackObserver<JSONObject>() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						poetryInfo = GsonHelper.fromJson(jsonObject, PoetryInfoBean.class);
						if(poetryInfo != null){
							ctlPoetry.setVisibility(View.VISIBLE);
							tvPoetryName.setText(poetryInfo.getPoetryName());
							tvDynastyAuthor.setText(String.format(Locale.getDefault(),"[%s] %s",poetryInfo.getDynasty(),poetryInfo.getAuthor()));
							tvPoetryContent.setGravity(Gravity.CENTER_HORIZONTAL);
							// The regex matches a literal backslash followed by n in the content
							// and turns it into a real line break.
							tvPoetryContent.setText(poetryInfo.getContent().replaceAll("\\\\n","\n"));

							SubtagTipAdapter adapter = new SubtagTipAdapter(getContext());
							adapter.dataList = poetryInfo.getList();
							adapter.notifyDataSetChanged();
							// The adapter is rebuilt on every load. A tag tap reads from
							// poetryInfo, so it always refers to the poem currently shown.
							adapter.onItemClickListener = (adapter1, view, position) -> AppreciatePoetryFragment.this.onItemClick(adapter1,view,position);

							mPoetryTagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
							mPoetryTagRecyclerView.setAdapter(adapter);

							// This method runs again on each refresh and switch, so the spacing
							// decoration is added only once instead of stacking up.
							if(mPoetryTagRecyclerView.getItemDecorationCount() == 0){
								mPoetryTagRecyclerView.addItemDecoration(new FlowSpacingDecoration(10));
							}
							adapter.notifyDataSetChanged();
						}else {
							ctlPoetry.setVisibility(View.GONE);
						}
						
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						showToast(e.getMessage());
					}
				});
	}

	/**
	 * Opens PoetryListActivity for the tapped tag, passing poetryInfo.getList().get(position) as
	 * the Parcelable "data" extra.
	 */
	public void onItemClick(LayoutBindingAdapter adapter, View view, int position) {
		Intent intent = new Intent();
		intent.setClass(getContext(), PoetryListActivity.class);
		intent.putExtra("data",(Parcelable) poetryInfo.getList().get(position));
		startActivity(intent);
	}

	/**
	 * `page` is changed before the request is sent. For example, three successful load-mores take
	 * it from 1 to 4, while a refresh sets it back to 1.
	 */
	public final void loadWenWuList(boolean refresh){
		if(refresh){
			page = 1;
		}else {
			page ++;
		}
		ApiClient.getCommonService().fetchPoetryWenWuList(page,15)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(new CallbackObserver<JSONObject>() {
					@Override
					@SuppressLint("NotifyDataSetChanged")
					public void onSuccess(JSONObject jsonObject) {
						List<PoetryWenWuBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), PoetryWenWuBean.class);

						if (refresh) {
							// The list is cleared only when the response arrives, so the old items
							// stay on screen while a refresh is in flight.
							wenWuList.clear();
						}

						// The old size is taken before the append so the insertion range is exact.
						// With 15 items present and 15 more received, items 15 to 29 are
						// announced.
						int start = wenWuList.size();
						wenWuList.addAll(list);
						if (wenWuList.size() > 0) {
							ctlWenWu.setVisibility(View.VISIBLE);
						} else {
							ctlWenWu.setVisibility(View.GONE);
						}
						// An empty load-more page marks the end of data and stops further
						// load-more triggers. A refresh simply closes the header.
						if (!refresh) {
							if (list.size() > 0) {
								refreshLayout.finishLoadMore();
							} else {
								refreshLayout.finishLoadMoreWithNoMoreData();
							}
						} else {
							refreshLayout.finishRefresh();
						}

						if (refresh) {
							wenWuAdapter.notifyDataSetChanged();
						} else {
							wenWuAdapter.notifyItemRangeInserted(start, list.size());
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						showToast(e.getMessage());
						// A failed load-more undoes the increment, so the next attempt requests
						// the same page again. For example, if loading page 3 fails, page returns
						// to 2.
						if (!refresh) {
							page --;
						}
						// Both finish calls run because this observer does not know which gesture
						// is active, and ending an idle state has no visible effect.
						refreshLayout.finishLoadMore();
						refreshLayout.finishRefresh();
					}
				});
	}
}
