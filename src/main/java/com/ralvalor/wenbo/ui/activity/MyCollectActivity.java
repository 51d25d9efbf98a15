/*
 * Shows the user's collected news items in a paged pull-to-refresh list, drawing each one with
 * SmallCoverViewBinder. loadData keeps pageNum and the newsList shared with the adapter. Refresh
 * resets to page 1 and clears the list before the request. Load-more advances the page, and a
 * failed load-more steps it back so the same page is requested next time.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.json.GsonHelper;
import app.json.CallbackObserver;
import app.api.service.ApiClient;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;
    /**
     * Given to the adapter through setItems. loadData clears and appends to it in place.
     */
    public List<NewsBean> newsList = new ArrayList<>();

    public int pageNum = 1;

    @Override
    public int getTopBarColor() {
        return androidx.core.content.ContextCompat.getColor(this, R.color.default_top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setTopBarTitle(R.string.my_collect);
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        adapter = new MultiTypeAdapter();
        adapter.setItems(newsList);
        adapter.register(NewsBean.class, new SmallCoverViewBinder(false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the first load through the refresh listener, that is, loadData(true).
        refreshLayout.autoRefresh();
    }

    /**
     * refresh true restarts from page 1 with an empty list; false asks for the page after the
     * current one.
     */
    public final void loadData(boolean refresh) {

        if (refresh) {
            pageNum = 1;
            newsList.clear();
            adapter.notifyDataSetChanged();
        } else {
            pageNum++;
        }

        // This call takes the page number first and the page size of 10 second.
        ApiClient.getCommonService().fetchUserCollectionList(pageNum, 10).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject t) {
                List<NewsBean> list = GsonHelper.fromJsonArray(t.optJSONArray("list"), NewsBean.class);
                // The status view is hidden on every success and shown again only when the first
                // page comes back empty.
                statusView.setVisibility(View.GONE);
                // On load-more, an empty page ends paging with finishLoadMoreWithNoMoreData, and a
                // non-empty page only closes the footer.
                if (!refresh) {
                    if (list.size() > 0) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (list.size() == 0) {
                        statusView.showDataError("更多内容敬请期待");
                    }
                    refreshLayout.finishRefresh();
                }
                // Appends even when list is empty; on refresh newsList was already cleared, so it
                // then holds only the new page.
                newsList.addAll(list);
                adapter.setItems(newsList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                // Every failure shows its message as a toast; this list has no separate
                // network-error state.
                throwable.printStackTrace();
                showToast(throwable.getMessage());
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment made before the request. For example, a failed request
                    // for page 3 leaves pageNum at 2.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
