/*
 * Shows a paged list of either the user's fans or the accounts the user follows, chosen once in
 * onCreate from the "isFansPage" intent extra. onCreate wires the pull-to-refresh and load-more
 * gestures to loadData and then calls autoRefresh, which starts the first load. loadData and its
 * callbacks share page and dataList: a refresh resets both, a load-more advances page, and the
 * main-thread callbacks append results, end the refresh layout's indicator and step page back when
 * a load-more fails. Rows are drawn by FansFollowViewBinder, which receives a FollowActionHandler
 * holding this activity.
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
import com.ralvalor.wenbo.adapter.viewbinder.FansFollowViewBinder;
import com.ralvalor.wenbo.bean.FansFollowBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import androidx.core.content.ContextCompat;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FansFollowActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Set in onCreate; true makes loadData call fetchUserFansList, false fetchUserFollowList.
     */
    public boolean fansPage = true;

    public List<FansFollowBean> dataList=new ArrayList<>();

    public MultiTypeAdapter adapter;

    /**
     * 1-based page number sent with each request of 10 rows; a refresh resets it to 1, a load-more
     * raises it before the call and a failed load-more lowers it again.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        ButterKnife.bind(this);
        // A missing extra yields false, so the screen then shows the follow list.
        fansPage = getIntent().getBooleanExtra("isFansPage", false);
        if (fansPage) {
            setTopBarTitle(R.string.fans);
        } else {
            setTopBarTitle(R.string.follow);
        }
        refreshLayout.setOnRefreshListener(smartRefreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(smartRefreshLayout -> loadData(false));
        adapter = new MultiTypeAdapter();
        adapter.setItems(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.register(FansFollowBean.class, new FansFollowViewBinder(new FollowActionHandler(this)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // autoRefresh triggers the refresh listener set above, so it has to come after the
        // listeners and the adapter are in place.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.default_top_bar_background_color);
    }

    /**
     * Loads page 1 again when refresh is true, otherwise the next page. Example: with page 1
     * shown, a load-more sets page to 2; if that request fails, onError sets it back to 1, so the
     * next load-more asks for page 2 again.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
            // Old rows are removed and redrawn before the request, so the list is empty during a
            // refresh and stays empty if the refresh fails.
            dataList.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        (fansPage ? ApiClient.getCommonService().fetchUserFansList(page, 10)
                : ApiClient.getCommonService().fetchUserFollowList(page, 10))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        // The count is only compared with zero, never with the page size of 10, so
                        // only an empty page ends load-more.
                        List<FansFollowBean> list = GsonHelper.fromJsonArray(result.optJSONArray("list"), FansFollowBean.class);
                        statusView.setVisibility(View.GONE);
                        // An empty first page shows the placeholder text. On load-more an empty
                        // page takes finishLoadMoreWithNoMoreData() instead of finishLoadMore().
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
                        // Rows are appended in both cases; after a refresh dataList was already
                        // emptied in loadData, so this gives exactly the new page.
                        dataList.addAll(list);
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        showToast(ex.getMessage());
                        if (refresh) {
                            // Passing false tells SmartRefreshLayout the refresh failed; page
                            // stays at 1.
                            refreshLayout.finishRefresh(false);
                        } else {
                            // Undoes the increment made in loadData so the same page is requested
                            // on the next load-more.
                            page--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /** Lets FansFollowCallback show a message on this screen. */
    public static void showMessage(FansFollowActivity activity, String message) {
        activity.showToast(message);
    }

    /** The rows' follow and avatar listener: FansFollowViewBinder reaches this screen through it. */
    public static class FollowActionHandler implements FansFollowViewBinder.OnFollowActionListener {
        public final FansFollowActivity activity;

        public FollowActionHandler(FansFollowActivity activity) {
            this.activity = activity;
        }
    }
}
