/*
 * Lists all activities page by page, 10 at a time from fetchHotActivityList, with
 * BigActivityViewBinder drawing each BannerInfo as a row. onCreate sets the title, wires
 * pull-to-refresh and load-more to loadData and starts with autoRefresh. A refresh clears dataList
 * at once and resets page to 1; a load-more raises page before the request and lowers it again on
 * failure. On failure the status view can also switch to its network-error state, depending on
 * isRecoverable.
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
import com.ralvalor.wenbo.adapter.viewbinder.BigActivityViewBinder;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.decoration.LinearSpacingDecoration;
import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotActivity extends BaseTopBarActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public List<BannerInfo> dataList = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_nesw_list);
        ButterKnife.bind(this);
        // titleView comes from the base class and is only written when it is present.
        if (titleView != null) {
            titleView.setText("全部活动");
        }
        refreshLayout.setOnRefreshListener(smartRefreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(smartRefreshLayout -> loadData(false));
        adapter = new MultiTypeAdapter();
        adapter.register(BannerInfo.class, new BigActivityViewBinder());
        adapter.setItems(dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearSpacingDecoration(this, 17, 22, false));
        // autoRefresh triggers the refresh listener set above, which runs the first
        // loadData(true).
        refreshLayout.autoRefresh();
    }

    /**
     * Example: after page 1, a load-more requests page 2; a non-empty reply is appended and ends
     * with finishLoadMore, while an empty one leaves the rows as they are and ends with
     * finishLoadMoreWithNoMoreData.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
            // Clearing here empties the list before the request, so a failed refresh leaves no
            // rows, and the network-error view appears if isRecoverable holds.
            dataList.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        ApiClient.getCommonService()
                .fetchHotActivityList(page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        List<BannerInfo> list = GsonHelper.fromJsonArray( result.optJSONArray("list"), BannerInfo.class);
                        statusView.setVisibility(View.GONE);

                        // An empty first page keeps the placeholder visible. Load-more uses
                        // finishLoadMore() when rows came back and finishLoadMoreWithNoMoreData()
                        // for an empty page.
                        if (refresh) {
                            if (list.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            if (list.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // After a refresh dataList is already empty, so appending gives exactly
                        // the new page.
                        dataList.addAll(list);
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }

                    // The network error view appears only when isRecoverable(ex) holds. Both
                    // finishLoadMore() and finishRefresh() run, whether the call was a refresh or a
                    // load-more.
                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        if (!refresh) {
                            // Returns page to the last loaded page so the next load-more repeats
                            // this request.
                            page--;
                        }
                        if (isRecoverable(ex)) {
                            statusView.showNetError();
                        }
                        showToast(ex.getMessage());
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
