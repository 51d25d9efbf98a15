/*
 * Shows a paged list of famous people, loaded 10 at a time from fetchSHistoryFamousPeopleList and
 * drawn by FamousPeopleViewBinder. onCreate sets the title and the #F5F5F5 bar colours, wires
 * pull-to-refresh and load-more to loadData and starts with autoRefresh. loadData shares page and
 * dataList with its callbacks. Unlike the fans and hot screens, a refresh keeps the old rows until
 * the new first page arrives and only then replaces them.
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
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.FamousPeopleViewBinder;
import com.ralvalor.wenbo.bean.SYFamousPeopleBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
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

public class HistoryFamousPeopleListActivity extends BaseWenBoActivity {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;

    public MultiTypeAdapter adapter;

    public List<SYFamousPeopleBean> dataList = new ArrayList<>();

    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_famous_people_list);
        // The null check guards tvTitle, which this class does not bind itself; the title is set
        // before ButterKnife.bind runs.
        if (tvTitle != null) {
            tvTitle.setText("宋史名人录");
        }
        ButterKnife.bind(this);
        // getStatusBarColor returns the same colour, so the top bar and the status bar match.
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        adapter = new MultiTypeAdapter();
        adapter.register(SYFamousPeopleBean.class, new FamousPeopleViewBinder());
        adapter.setItems(dataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacingDecoration(this, 10, 0, false));
        refreshLayout.setOnRefreshListener(smartRefreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(smartRefreshLayout -> loadData(false));
        refreshLayout.autoRefresh();
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#F5F5F5");
    }

    /**
     * Example: with pages 1 and 2 shown, a load-more sets page to 3; an empty reply appends
     * nothing and calls finishLoadMoreWithNoMoreData, while a failure returns page to 2.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            // dataList is not touched here: the old rows stay on screen until onSuccess clears
            // them, and they remain if the refresh fails.
            page = 1;
        } else {
            page++;
        }
        ApiClient.getCommonService()
                .fetchSHistoryFamousPeopleList(page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        // The count is only compared with zero, never with the page size of 10, so
                        // a short page still allows another load-more.
                        List<SYFamousPeopleBean> list = GsonHelper.fromJsonArray( result.optJSONArray("list"), SYFamousPeopleBean.class);
                        statusView.setVisibility(View.GONE);
                        // A refresh replaces the whole list; with an empty first page the list
                        // ends up empty and the data-error text is shown.
                        if (refresh){
                            dataList.clear();
                            if (list.size() == 0) {
                                statusView.showDataError("暂无数据");
                            } else {
                                dataList.addAll(list);
                            }
                        } else {
                            dataList.addAll(list);
                        }
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                        // On load-more an empty page takes finishLoadMoreWithNoMoreData() and a
                        // non-empty one finishLoadMore(); a refresh always takes finishRefresh().
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            if (list.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    // A failed load-more steps the page counter back. finishRefresh() runs only for
                    // a refresh, finishLoadMore() in both cases.
                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        showToast(ex.getMessage());
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
