/*
 * Shows a paged two-column grid of videos with pull-to-refresh and load-more. onCreate binds the
 * views, registers one item layout for NewsBean, shares newsList with the adapter and triggers an
 * automatic refresh that calls loadData(true). Reaching the end calls loadData(false). loadData
 * moves page before each request, and its main-thread callbacks replace or extend newsList and
 * then close the matching refresh state.
 */
package com.ralvalor.wenbo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PartyHistoryVideoViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.util.AppGlobals;
import app.decoration.GridSpacingDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：南宋十万个为什么视频列表
 */

public class SouthSongVideoListActivity extends BaseWenBoActivity {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;

    public List<NewsBean> newsList = new ArrayList<>();
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_south_song_video_list);
        // Binding runs right after the layout is set, before the bound list fields are used below.
        ButterKnife.bind(this);
        if (tvTitle != null) {
            tvTitle.setText("南宋十万个为什么");
        }
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class, new PartyHistoryVideoViewBinder(true));
        adapter.setItems(newsList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPadding(AppGlobals.dp2px(10), AppGlobals.dp2px(10), AppGlobals.dp2px(10), 0);
        // With clipping off, items scroll through the top padding instead of being cut off at it.
        mRecyclerView.setClipToPadding(false);
        // The grid has two columns, and the item decoration adds spacing between its cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 7, 2));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        refreshLayout.autoRefresh();

    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#F5F5F5");
    }

    /**
     * Refresh resets page to 1 and load-more adds 1 before the request. Each request asks for ten
     * videos and passes no channel argument.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }
        ApiClient.getCommonService()
                .fetchMoreVideo(page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        List<NewsBean> list = GsonHelper.fromJsonArray(data.optJSONArray("list"), NewsBean.class);
                        statusView.setVisibility(View.GONE);
                        if (refresh) {
                            newsList.clear();
                            // An empty first page leaves the grid empty and shows the no-data
                            // message.
                            if (list.size() == 0) {
                                statusView.showDataError("暂无数据");
                            } else {
                                newsList.addAll(list);
                            }
                        } else {
                            newsList.addAll(list);
                        }
                        adapter.setItems(newsList);
                        adapter.notifyDataSetChanged();
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // A load-more that returns nothing marks the end, so the footer stops
                            // requesting more.
                            if (list.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        SouthSongVideoListActivity.this.showToast(e.getMessage());
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoing the increment lets a retry request the same page. For
                            // example, a failure on page 2 resets page to 1, and the next
                            // load-more asks for 2 again.
                            page -= 1;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
