/*
 * Shows a vertical list of poetry main tags that is filled by pull-to-refresh. initView builds a
 * MultiTypeAdapter over dataList, sets a refresh listener that requests page 1 of ten tags, and
 * hands the result to WenKuLoadCallback with this fragment. autoRefresh then starts that first
 * request, and load-more is turned off, so only the first page is ever requested.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PoetryMainTagViewBinder;
import com.ralvalor.wenbo.bean.PoetryMainTagBean;

import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.api.service.ApiClient;
import app.fragment.callback.WenKuLoadCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文库fragment
 */
public class WenKuFragment extends BaseFragment2 {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list via setItems, so changes made to it must be followed by an
     * adapter notify to show.
     */
    public List<PoetryMainTagBean> dataList = new ArrayList<>();
    public MultiTypeAdapter adapter;

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        adapter = new MultiTypeAdapter();
        adapter.register(PoetryMainTagBean.class, new PoetryMainTagViewBinder());
        // The listener must be set before autoRefresh below, because autoRefresh fires it for the
        // first load.
        refreshLayout.setOnRefreshListener(layout -> {
            HashMap<String, Integer> map = new HashMap<>();
            map.put("page", 1);
            map.put("pageSize", 10);
            // bindToLifecycle ties the subscription to the fragment lifecycle, so the callback is
            // dropped once that ends.
            ApiClient.getCommonService().fetchWenKuTag(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new WenKuLoadCallback(this));
        });
        adapter.setItems(dataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LinearSpacingDecoration decoration = new LinearSpacingDecoration(getContext(), 30, 18, false);
        mRecyclerView.addItemDecoration(decoration);
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wen_ku_layout;
    }
}
