/*
 * Shows a two-column staggered grid of collection items for one channel, taken from either the
 * picture endpoint or the china endpoint depending on the isPicture argument. onCreate reads
 * channelId and isPicture, and initView builds the adapter with a view binder configured by
 * isPicture. lazyLoad starts the first load by triggering the refresh layout's auto-refresh, whose
 * listener calls loadCollections. Refresh and load-more both go through loadCollections, which
 * keeps page and the collections list in step with the server's paged "list" response.
 */
package com.ralvalor.wenbo.ui.fragment;

import app.util.AppGlobals;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PictureOrChinaViewBinder;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.museum.bean.CollectionBean;


import com.app.framework.base.BaseFragment2;
import app.decoration.InsetDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PictureOrChinaChannelFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public List<CollectionBean> collections = new ArrayList<>();
    /**
     * Sent with each request. It is -1 when the arguments lack a channelId key, and 0 when there
     * are no arguments at all.
     */
    public int channelId;
    public int pageSize = 10;
    public int page = 1;
    public MultiTypeAdapter adapter;
    /**
     * Chooses both the endpoint and the view binder's mode. It stays true only when no arguments
     * are given, because a missing isPicture key reads as false.
     */
    public boolean isPicture = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_collection;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        adapter = new MultiTypeAdapter();
        adapter.setItems(collections);
        // The binder receives isPicture once, here, so onCreate must have read the arguments
        // before initView runs.
        adapter.register(CollectionBean.class, new PictureOrChinaViewBinder(isPicture));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new InsetDecoration(10, 10, 10, 10));
        // Adds side padding to the list on top of the insets each item gets from the decoration.
        recyclerView.setPadding(AppGlobals.dp2px(10.0F), 0, AppGlobals.dp2px(10.0F), 0);
        // pulling to refresh reloads the first page
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadCollections(true);
        });
        // loading more requests the next page
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadCollections(false);
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first page loads through
        // loadCollections(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getInt("channelId", -1);
            isPicture = getArguments().getBoolean("isPicture");
        }
    }

    private void loadCollections(boolean isPullRefresh) {
        // Unlike PavilionFragment, a refresh keeps the old items on screen until the response
        // arrives and clears them only on success.
        if (isPullRefresh) {
            page = 1;
        } else {
            page++;
        }
        (isPicture
                ? ApiClient.getCommonService().fetchSongPictureList(channelId, page, pageSize)
                : ApiClient.getCommonService().fetchSongChinaList(channelId, page, pageSize))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject o) {
                        List<CollectionBean> data = GsonHelper.fromJsonArray(o.optJSONArray("list"), CollectionBean.class);
                        statusView.setVisibility(View.GONE);
                        // An empty load-more page marks that there is no more data. An empty first
                        // page shows the data-error message.
                        if (!isPullRefresh) {
                            if (data.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Clearing here, rather than before the request, means a failed
                            // refresh leaves the previous items in place.
                            collections.clear();
                            if (data.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        }
                        collections.addAll(data);
                        adapter.setItems(collections);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        if (isRecoverable(t)) {
                            statusView.showNetError();
                        }
                        showToast(t.getMessage());
                        // Only a load-more undoes its page increment. Both finish calls run
                        // whichever request failed, so the indicator that was active gets closed.
                        if (!isPullRefresh) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
        // Runs right after subscribing, before any response arrives, so it redraws the list as it
        // currently stands.
        adapter.notifyDataSetChanged();
    }

}
