/*
 * Shows a vertical feed of exhibition news loaded ten at a time with pull-to-refresh and
 * load-more, using one of three row layouts per item. The linker picks the layout from each item's
 * type, image count and big-cover flag. loadNews moves the shared page counter, fetches a page and
 * either replaces or extends newsList, which the adapter displays. autoRefresh in onCreate starts
 * the first load.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.BigCoverViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExhibitionNewsListActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;
    public List<NewsBean> newsList = new ArrayList<>();
    public int page = 1;

    public static void showError(ExhibitionNewsListActivity activity, String error) {
        activity.showToast(error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_nesw_list);
        ButterKnife.bind(this);
        // The intent title is applied only when present and non-empty; otherwise the title is left
        // as it was.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
        }
        refreshLayout.setOnRefreshListener((refreshLayout) -> loadNews(true));
        refreshLayout.setOnLoadMoreListener((refreshLayout)-> loadNews(false));

        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class)
                .to(new SmallCoverViewBinder(false), new BigCoverViewBinder(false), new MultiImageViewBinder(false))
                .withJavaClassLinker((position, FirmNewsData) -> {
                    // Trace: type 3 with three images gives the multi-image row; type 3 with one
                    // image and isBigCover 1 gives the big cover; any other item with isBigCover 0
                    // gives the small cover. A null image list is checked before size() is called.
                    if (FirmNewsData.getType() == 3 && FirmNewsData.getImageList() != null && FirmNewsData.getImageList().size()>1) {
                        return MultiImageViewBinder.class;
                    }

                    if (FirmNewsData.getIsBigCover() == 1) {
                        return BigCoverViewBinder.class;
                    }

                    return SmallCoverViewBinder.class;
                });

        adapter.setItems(newsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearSpacingDecoration(this, 20, 22, false));
        recyclerView.setAdapter(adapter);
        // Fires the refresh listener, so the first request is loadNews(true) for page 1.
        refreshLayout.autoRefresh();
    }

    public final void loadNews(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            // A failed load-more steps this back in onError, so the same page is requested again
            // next time.
            page++;
        }
        ApiClient.getCommonService()
                .fetchExhibitionNewsList(page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        List<NewsBean> newsDataList = GsonHelper.fromJsonArray(object.optJSONArray("list"), NewsBean.class);
                        statusView.setVisibility(View.GONE);
                        // A successful refresh with no items still empties the list and shows the
                        // empty-state message, while a failed one leaves the old items.
                        if (refresh) {
                            newsList.clear();
                        }
                        if (!refresh) {
                            if (newsDataList.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (newsDataList.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        }
                        newsList.addAll(newsDataList);
                        // Passes the same list the adapter has held since onCreate, then redraws
                        // all rows.
                        adapter.setItems(newsList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only recoverable errors switch to the network-error state; the message
                        // is shown as a toast either way, and both refresh and load-more
                        // indicators are stopped.
                        if (isRecoverable(throwable)) {
                            statusView.showNetError();
                        }
                        ExhibitionNewsListActivity.showError(ExhibitionNewsListActivity.this, throwable.getMessage());
                        if (!refresh) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
