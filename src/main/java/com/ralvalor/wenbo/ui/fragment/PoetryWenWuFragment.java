/*
 * Shows poetry items in a two-column staggered grid, fetched 15 per request. The refresh gesture
 * and lazyLoad load page 1 and replace the list, while load-more asks for the next page and
 * appends it. poetryList is the adapter's item list and is changed in place. The status view shows
 * an empty-data message or a network error.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.framework.base.BaseFragment2;
import app.decoration.InsetDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PoetryWenWuListViewBinder;
import com.ralvalor.wenbo.bean.PoetryWenWuBean;
import com.ralvalor.wenbo.common.widget.StatusView;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import app.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PoetryWenWuFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.status_view)
    public StatusView statusView;

    public MultiTypeAdapter adapter;
    public List<PoetryWenWuBean> poetryList = new ArrayList<>();
    /**
     * Number of the page last requested.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poetry_wen_wu_list_layout;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        adapter = new MultiTypeAdapter();
        // 注册布局
        adapter.register(PoetryWenWuBean.class, new PoetryWenWuListViewBinder());
        adapter.setItems(poetryList);
        // With clipping off, the 10 dp top padding spaces the first row while items still scroll
        // through the padded strip.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(0, AppGlobals.dp2px(10.0F), 0, 0);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // InsetDecoration adds insets around each item.
        mRecyclerView.addItemDecoration(new InsetDecoration(10, 10, 10, 10));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, which calls loadData(true).
        refreshLayout.autoRefresh();
    }

    /**
     * page changes before the request; e.g. at page 3 a load-more asks for page 4, and a failure
     * sets it back to 3.
     */
    public final void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        ApiClient.getCommonService().fetchPoetryWenWuList(page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onSuccess(JSONObject response) {
                        List<PoetryWenWuBean> newList = GsonHelper.fromJsonArray(response.optJSONArray("list"), PoetryWenWuBean.class);
                        // Hidden on any success; an empty refresh then gives it the message for
                        // empty data.
                        statusView.setVisibility(View.GONE);
                        if (isRefresh) {
                            if (newList.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            // Only a refresh clears the list; load-more keeps the earlier pages.
                            poetryList.clear();
                        }
                        poetryList.addAll(newList);
                        adapter.setItems(poetryList);
                        adapter.notifyDataSetChanged();
                        if (!isRefresh) {
                            if (newList.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The network error view appears only when isRecoverable(e) holds; the
                        // toast shows in every case.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        }
                        showToast(e.getMessage());
                        if (!isRefresh) {
                            page--;
                        }
                        // Both finish calls run, whichever kind of load was active.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });

    }

}
