/*
 * Shows paged search results for one content kind, chosen by the "type" argument, and reloads them
 * when a SearchEvent brings a new keyword. initView registers the row binders and list layout for
 * that kind. lazyLoad and onSearch start a fresh first page, and the load-more listener asks for
 * the next one. fetchResults picks the endpoint, appends the parsed beans to the shared items list
 * and refreshes the adapter. A generation counter makes responses from superseded searches get
 * dropped.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.BigCoverViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.NewExhibitionViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.PavilionViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.WenBoStoryViewBinder;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.event.SearchEvent;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.ui.activity.PlayVideoActivity;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import app.util.AppGlobals;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

// 搜索结果列表
public class SearchResultFragment extends BaseFragment2 {


    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;


    /**
     * Values 5 and 4 also appear. 5 is short videos and 4 is news, both as NewsBean. Any value not
     * handled elsewhere, including 2, is treated as exhibitions.
     */
    public int type = 1; //pavilion 展馆，exhibition 展览，collection 文物

    /**
     * May become null if the arguments carry no "key" string, until a SearchEvent sets it.
     */
    public String keyword = "";

    /**
     * The adapter and the response handler share this list: a reload clears it and each successful
     * page is appended to it.
     */
    public List<Object> items = new ArrayList<>();
    public MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Pull-to-refresh is disabled, so paging down is the only gesture. It requests the next
        // page with the same kind.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> fetchResults(type, false));
        refreshLayout.setEnableRefresh(false);

        adapter = new MultiTypeAdapter();
        // The registered bean class must match the class fetchResults parses for the same type, or
        // rows would have no binder.
        switch (type) {

            case 5:
                adapter.register(com.ralvalor.wenbo.column.bean.NewsBean.class, new WenBoStoryViewBinder(false,
                        position -> {
                            // The fragment may already be detached when a row is tapped, and then
                            // there is no context to start the player with.
                            if (getContext() == null) return;
                            Intent intent = new Intent();
                            intent.setClass(getContext(), PlayVideoActivity.class);
                            intent.putExtra("id", ((NewsBean) items.get(position)).getId());
                            // The player gets a list holding only the tapped video, along with its
                            // id and the current page number.
                            List<com.ralvalor.wenbo.column.bean.NewsBean> tappedList = new ArrayList<>();
                            tappedList.add((NewsBean) items.get(position));
                            intent.putParcelableArrayListExtra("list", (ArrayList) tappedList);
                            intent.putExtra("contentId", 2);
                            intent.putExtra("from", 1003);
                            intent.putExtra("page", page);
                            startActivity(intent);
                        }));
                break;

            case 4:
                adapter.register(NewsBean.class)
                        .to(new SmallCoverViewBinder(false),
                                new BigCoverViewBinder(false),
                                new MultiImageViewBinder(false))
                        .withJavaClassLinker((position, item) -> {
                            // Chooses the row layout per item. A type-3 item with two or more
                            // images uses the multi-image row, and anything else flagged as a big
                            // cover uses the big-cover row. All other items fall back to the
                            // small-cover row.
                            if (item.getType() == 3 && item.getImageList() != null && item.getImageList().size() > 1) {
                                return MultiImageViewBinder.class;
                            }
                            if (item.getIsBigCover() == 1) {
                                return BigCoverViewBinder.class;
                            }
                            return SmallCoverViewBinder.class;
                        });
                break;

            case 3:
                adapter.register(CollectionBean.class, new CollectionChannelViewBinder());
                break;

            case 1:
                adapter.register(PavilionBean.class, new PavilionViewBinder());
                break;
            default:
                adapter.register(ExhibitionBean.class, new NewExhibitionViewBinder());
        }

        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // Videos, collections and type 2 use two-column grids with different spacing. Pavilions
        // and news use a vertical list, and only pavilions get the 10 spacing value.
        if (type == 5) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 3, 2));
        } else if (type == 3) { // 文物
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 13, 12, 2));
        } else if (type == 2){

            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 15, 12, 2));
        } else {

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            if (type == 1) { //展馆
                mRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 10, 12, false));
            } else {
                mRecyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 0, 12, false));
            }

        }

        // News and video lists get no 12dp top padding.
        if (type != 4 && type != 5) {
            mRecyclerView.setPadding(0, AppGlobals.dp2px(12.0F), 0, 0);
        }
    }

    @Override
    public void lazyLoad() {
        fetchResults(type, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before initView runs, so that the adapter and layout are built for the right
        // type.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            keyword = getArguments().getString("key");
        }

        // Paired with the unregister in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because fetchResults clears the list and notifies the adapter
     * right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        keyword = event.getSearch();
        fetchResults(type, true);
    }

    /**
     * The page most recently requested, starting at 1. It is passed to the endpoints and to the
     * video player.
     */
    public int page = 1;

    /**
     * Each reload increments this. A response whose captured value no longer matches belongs to a
     * superseded search and is ignored.
     */
    private int generation;

    public final void fetchResults(int pageType, boolean reload) {
        // A reload empties the list at once so old results vanish while the new search runs.
        // Loading more only advances the page.
        if (reload) {
            generation++;
            page = 1;
            items.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        // Captured per request so that callbacks can tell whether a newer reload started in the
        // meantime.
        final int requestGeneration = generation;

        (pageType == 5 ? ApiClient.getCommonService().searchShortVideoByKey(keyword, page, 10)
                : pageType == 4 ? ApiClient.getCommonService().searchContentNewsByKey(keyword, page, 10)
                : pageType == 3 ? ApiClient.getCommonService().searchCollectionByKey(keyword, page, 10)
                : pageType == 1 ? ApiClient.getCommonService().searchPavilionByKey(keyword, page, 10)
                : ApiClient.getCommonService().searchExhibitionByKey(keyword, page, 10))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(JSONObject data) {
                        // A stale response adds nothing. A stale load-more still ends the footer
                        // spinner so it does not hang.
                        if (requestGeneration != generation) {
                            if (!reload) {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }

                        statusView.setVisibility(View.GONE);

                        List<?> source;
                        int size = 0;

                        // Parses the "list" array into the bean class that matches the adapter
                        // registration for this type. Type 2 and other unknown values fall to
                        // default as ExhibitionBean, and the position of that label before case 1
                        // does not affect matching.
                        switch (pageType) {

                            case 5:
                                source = GsonHelper.fromJsonArray(data.optJSONArray("list"), com.ralvalor.wenbo.column.bean.NewsBean.class);
                                size = source.size();
                                items.addAll(source);
                                break;

                            case 4:

                                source = GsonHelper.fromJsonArray(data.optJSONArray("list"), NewsBean.class);
                                size = source.size();
                                items.addAll(source);
                                break;

                            case 3:

                                source = GsonHelper.fromJsonArray(data.optJSONArray("list"), CollectionBean.class);
                                size = source.size();
                                items.addAll(source);
                                break;

                            default:

                                source = GsonHelper.fromJsonArray(data.optJSONArray("list"), ExhibitionBean.class);
                                size = source.size();
                                items.addAll(source);
                                break;

                            case 1:

                                source = GsonHelper.fromJsonArray(data.optJSONArray("list"), PavilionBean.class);
                                size = source.size();
                                items.addAll(source);
                                break;
                        }

                        // Only an empty page counts as the end. With pages of 10, if page 3
                        // returns 0 items the footer shows no more data, but a short page of 4
                        // still allows another load.
                        if (reload) {
                            if (size == 0) {
                                // An empty first page shows the status view's message over the
                                // list.
                                statusView.showDataError("\u641c\u7d22\u65e0\u7ed3\u679c"); //默认文案
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (size == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // Stale failures are handled like stale successes: they end a pending
                        // load-more and change nothing else.
                        if (requestGeneration != generation) {
                            if (!reload) {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        SearchResultFragment.this.showToast(t.getMessage());
                        if (isRecoverable(t)) {
                            statusView.showNetError();
                        }

                        SearchResultFragment.this.showToast(t.getMessage());
                        // A failed load-more steps page back, so the next swipe requests the same
                        // page again instead of skipping it.
                        if (reload) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }
}
