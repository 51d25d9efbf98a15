/*
 * Shows a paged news list for one channel, whose id comes from the launching intent, with
 * pull-to-refresh and load-more. onCreate binds the views, wires a multi-layout adapter to
 * newsList and starts an automatic refresh, which calls loadData(true). Reaching the end of the
 * list calls loadData(false). loadData moves page before each request, and its main-thread
 * callbacks either replace or extend newsList and then close the matching refresh state.
 */
package com.ralvalor.wenbo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.BigCoverViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.util.AppGlobals;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：今日宋韵
 */

public class SongYunTodayActivity extends BaseWenBoActivity {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;
    public int channelId;

    public List<NewsBean> newsList = new ArrayList<>();
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_famous_people_list);
        if (tvTitle != null) {
            tvTitle.setText("今日宋韵");
        }
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Without a channel id there is nothing to request, so the screen closes before any
        // adapter or listener is set up.
        channelId = getIntent().getIntExtra("channelId", -1);
        if (channelId == -1) {
            finish();
            return;
        }
        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class)
                .to(new SmallCoverViewBinder(false), new BigCoverViewBinder(false), new MultiImageViewBinder(false))
                .withJavaClassLinker((index, item) -> {
                    if (item.getType() == 3 && item.getImageList() != null && item.getImageList().size() > 1) {
                        return MultiImageViewBinder.class;
                    }
                    if (item.getIsBigCover() == 1) {
                        return BigCoverViewBinder.class;
                    }
                    return SmallCoverViewBinder.class;
                });
        adapter.setItems(newsList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPadding(AppGlobals.dp2px(10), 0, AppGlobals.dp2px(10), 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // Triggers the refresh listener, so the first page is requested through loadData(true)
        // rather than by a separate call.
        refreshLayout.autoRefresh();

    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#F5F5F5");
    }

    /**
     * The page counter moves before the request: refresh resets it to 1 and load-more adds 1. Each
     * request asks for ten items.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }
        ApiClient.getCommonService()
                .fetchColumnListByChannelId(channelId, page, 10)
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
                            // An empty first page leaves the list cleared and shows the no-data
                            // message instead.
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
                            // An empty page during load-more means the end was reached, so further
                            // load-more is switched off.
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
                        SongYunTodayActivity.this.showToast(e.getMessage());
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // A failed load-more steps page back, so the next attempt asks for the
                            // same page again. For example, a failure on page 3 leaves page at 2,
                            // and the retry requests 3.
                            page -= 1;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

}
