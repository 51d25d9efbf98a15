/*
 * Lists the user's exchange orders with pull-to-refresh and paged load-more. onCreate connects the
 * refresh layout to loadOrders, registers OrderBean with a multi-type adapter over the shared
 * orderList and starts an automatic refresh for the first page. loadOrders changes page before the
 * request and, on success, either replaces or extends orderList. When a load-more fails, it moves
 * page back so the same page is requested next time.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.OrderViewBinder;
import com.ralvalor.wenbo.bean.OrderBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import app.util.AppGlobals;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExchangeListActivity extends BaseWenBoActivity {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;

    /**
     * This is the same list instance given to the adapter, so clearing and adding here changes
     * what the adapter shows once it is notified.
     */
    public List<OrderBean> orderList = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1. Each request asks for 10 items.
     */
    public int page = 1;

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#F5F5F5");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_list);
        ButterKnife.bind(this);
        if (tvTitle != null) {
            tvTitle.setText("兑换记录");
        }
        rootView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // A refresh always requests page 1; a load-more requests the next page.
        refreshLayout.setOnRefreshListener(layout -> loadOrders(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadOrders(false));
        adapter = new MultiTypeAdapter();
        adapter.register(OrderBean.class, new OrderViewBinder());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setPadding(AppGlobals.dp2px(22.0F), 0, AppGlobals.dp2px(22.0F), 0);
        adapter.setItems(orderList);
        // Starting the refresh fires the refresh listener above, which makes the first
        // loadOrders(true) call.
        refreshLayout.autoRefresh();
    }

    /**
     * page changes before the request. For example, from page 3 a load-more asks for page 4, and
     * if that request fails onError sets page back to 3.
     */
    public final void loadOrders(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page ++;
        }
        ApiClient.getCommonService()
                .fetchExchangeList(page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ExchangeListActivity.this.bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(JSONObject data) {
                        List<OrderBean> newOrderList = GsonHelper.fromJsonArray(data.optJSONArray("list"),
                                OrderBean.class);
                        statusView.setVisibility(View.GONE);
                        // Only a refresh clears the old items, so a load-more appends its page to
                        // the ones already shown.
                        if (refresh) {
                            orderList.clear();
                        }
                        if (!refresh) {
                            // A non-empty page just ends the loading state. An empty page tells
                            // the layout there is no more data, which stops further load-more
                            // calls.
                            if (newOrderList.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty first page shows the status view's "no data" message. The
                            // status view was hidden just above, so it stays hidden when items
                            // arrive.
                            if (newOrderList.size() == 0) {
                                statusView.showDataError("暂无数据");
                            }
                            refreshLayout.finishRefresh();
                        }
                        orderList.addAll(newOrderList);
                        adapter.setItems(orderList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // A failed refresh leaves the old items and page 1 in place. A failed
                        // load-more reverses the page increment.
                        ExchangeListActivity.this.showToast(exception.getMessage());
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            page --;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
