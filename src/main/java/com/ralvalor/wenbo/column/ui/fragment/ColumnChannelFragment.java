/*
 * Shows a pull-to-refresh, paged list of news items for one channel, or the hot list when no
 * channel id is given. initView binds the views, sends the refresh and load-more gestures to
 * loadNews, sets up a multi-type adapter over the shared newsList, and ends with autoRefresh,
 * which starts the first load. loadNews fetches ten items per page off the main thread. Back on
 * the main thread it replaces or extends newsList and updates page and the refresh footer. Each
 * row's binder can open showReportDialog, whose actions report the item through reportContent and
 * may drop the row from newsList.
 */
package com.ralvalor.wenbo.column.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.BigCoverViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.ReportPopupWindow;

import com.app.framework.base.BaseFragment2;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.column.callback.ColumnChannelCallback;
import app.api.service.ApiClient;



import io.reactivex.android.schedulers.AndroidSchedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ColumnChannelFragment extends BaseFragment2 {
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    /**
     * 0 means no channel, and loadNews then requests the hot list instead of a channel list; it is
     * set only from the "channelId" argument in onCreate.
     */
    public int channelId = 0;
    /**
     * The adapter shows this list object. loadNews and the not-interested action change it in
     * place and then notify the adapter, so an index here is an adapter position.
     */
    public List<NewsBean> newsList = new ArrayList();
    /**
     * Page number of the most recent successful request. A refresh requests 1 and each load-more
     * requests one more, so a refresh followed by two load-mores sends 1, 2, 3.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments or no such key, channelId stays 0, which selects the hot list.
        if (getArguments() != null && getArguments().containsKey("channelId")) {
            channelId = getArguments().getInt("channelId", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_column_channel;
    }


    public void initData() {

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Both gestures go to the same loader; the boolean tells it whether to restart at page 1
        // or fetch the next page.
        refreshLayout.setOnRefreshListener(layout -> {
            loadNews(true);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadNews(false);
        });
        adapter = new MultiTypeAdapter();
        // One item class maps to three binders. The linker below picks one per item, and every
        // binder gets showReportDialog as its report callback.
        adapter.register(NewsBean.class)
                .to(new SmallCoverViewBinder(this::showReportDialog), new BigCoverViewBinder(this::showReportDialog),
                        new MultiImageViewBinder(this::showReportDialog))
                .withJavaClassLinker((i, newsBean) -> {
                    // A type-3 item with more than one image gets the multi-image row; otherwise
                    // isBigCover 1 gets the big cover, and everything else gets the small cover.
                    // For example, a type-3 item with one image and isBigCover 1 ends up with the
                    // big cover.
                    if (newsBean.getType() == 3 && newsBean.getImageList() != null
                            && newsBean.getImageList().size() > 1) {
                        return MultiImageViewBinder.class;
                    }
                    if (newsBean.getIsBigCover() == 1) {
                        return BigCoverViewBinder.class;
                    }
                    return SmallCoverViewBinder.class;
                });
        // The adapter holds the same list object, so later changes to newsList show once the
        // adapter is notified.
        adapter.setItems(newsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Logs an analytics event each time a row is attached, which also happens again when a row
        // scrolls back into view. Type 3 counts as an article show and any other type as a video
        // show.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int childAdapterPosition = linearLayoutManager.getPosition(view);
                // Skips positions that newsList does not hold.
                if (childAdapterPosition < newsList.size()) {
                    if (newsList.get(childAdapterPosition).getType() == 3) {
                        MobclickAgent.onEvent(getContext(), "column_article_show");
                    } else {
                        MobclickAgent.onEvent(getContext(), "column_video_show");
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        // Must come after the listeners and adapter are set, because it fires the refresh listener
        // and the first page loads through loadNews(true).
        refreshLayout.autoRefresh();
    }

    /**
     * 加载数据
     *
     * @param refresh true 刷新  false 加载
     */
    public final void loadNews(final boolean refresh) {
        // page itself changes only in onSuccess, so after a failed load-more the next attempt asks
        // for the same number again. Channel 0 goes to the hot-column call and any other id to the
        // per-channel call, both with ten items per page.
        final int requestPage = refresh ? 1 : page + 1;
        (channelId == 0
                ? ApiClient.getCommonService().fetchHotColumn(requestPage, 10)
                : ApiClient.getCommonService().fetchColumnListByChannelId(channelId, requestPage, 10))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Parses the response's "list" array into NewsBean objects; these replace
                        // the list on refresh and are appended on load-more.
                        List pageNews = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class);
                        page = requestPage;
                        // The status view is hidden first and shown again below only when a
                        // refresh comes back empty.
                        statusView.setVisibility(View.GONE);
                        if (refresh) {
                            newsList.clear();
                        }
                        // A refresh ends its animation whatever the size. A load-more with items
                        // ends normally, and an empty load-more marks the footer as having no more
                        // data.
                        if (refresh) {
                            if (pageNews.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        } else if (pageNews.size() > 0) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        newsList.addAll(pageNews);
                        // A full notify is used because a refresh can replace every row.
                        adapter.setItems(newsList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The full-page network error view appears only for errors the inherited
                        // isRecoverable check accepts, while the toast with the error message
                        // shows for every error.
                        if (isRecoverable(throwable)) {
                            statusView.showNetError();
                        }
                        ColumnChannelFragment.this.showToast(throwable.getMessage());
                        // Both finish calls run because this observer doesn't know which gesture
                        // started the request, so whichever indicator is active stops.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 显示举报对话框
     *
     * @param position 点击的点位置
     * @param view     onclickView
     */
    public final void showReportDialog(final int position, View view) {
        // position is the adapter position at the time of the tap and is read again only when the
        // user picks an action.
        ReportPopupWindow reportPopupWindow = new ReportPopupWindow(getContext(), getActivity().getWindow());
        reportPopupWindow.listener = new ReportPopupWindow.ReportActionListener() {
            @Override
            public void onReport(String tagString) {
                // Report sends action_type 2 with the item id and the chosen tags string; the
                // success toast shows right away, without waiting for the server result.
                Map hashMap = new HashMap();
                hashMap.put("action_type", String.valueOf(2));
                hashMap.put("id", String.valueOf(newsList.get(position).getId()));
                hashMap.put("tags", tagString);
                reportContent(ColumnChannelFragment.this, hashMap);
                Toast.makeText(getContext(), "举报成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNotInterested() {
                // Not interested sends action_type 1 with the item id. The row is then removed
                // from newsList and the adapter is told about that single position, so later rows
                // shift up by one.
                Map hashMap = new HashMap();
                hashMap.put("action_type", String.valueOf(1));
                hashMap.put("id", String.valueOf(newsList.get(position).getId()));
                reportContent(ColumnChannelFragment.this, hashMap);
                newsList.remove(position);
                adapter.notifyItemRemoved(position);
                Toast.makeText(getContext(), "将减少推荐此类内容", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        };
        reportPopupWindow.showPopup(view);
    }

    /**
     * Sends the map, ties the request to the fragment through bindToLifecycle, and passes the
     * result to ColumnChannelCallback.
     */
    public static void reportContent(ColumnChannelFragment fragment, Map map) {
        ApiClient.getCommonService().reportContent(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(new ColumnChannelCallback(fragment));
    }
}
