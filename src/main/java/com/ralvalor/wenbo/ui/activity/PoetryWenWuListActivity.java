/*
 * Shows a two-column staggered list of cultural relics, paged 15 at a time, with pull-to-refresh
 * and load-more both routed to loadPoetryWenWuList. The page field is the state shared between
 * calls: a refresh resets it to 1 and replaces items, and a load-more advances it and appends. The
 * same items list is handed to the adapter, so the screen updates by changing that list and
 * notifying the adapter. onCreate ends with autoRefresh, which triggers the refresh listener and
 * so loads the first page.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.common.BaseActivity;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PoetryWenWuListViewBinder;
import com.ralvalor.wenbo.bean.PoetryWenWuBean;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.decoration.InsetDecoration;
import app.api.service.ApiClient;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 功能：文物列表页
 */
public class PoetryWenWuListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;


    public MultiTypeAdapter adapter;
    public List<PoetryWenWuBean> items = new ArrayList<>();

    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_wen_wu_list);
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(layout -> loadPoetryWenWuList(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadPoetryWenWuList(false));


        adapter = new MultiTypeAdapter();
        adapter.register(PoetryWenWuBean.class, new PoetryWenWuListViewBinder());
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new InsetDecoration(10, 10,10, 10));
        refreshLayout.autoRefresh();
    }

    /**
     * refresh true starts over at page 1, and false requests the next page. Example: after pages 1
     * and 2 are shown, a load-more asks for page 3.
     */
    public final void loadPoetryWenWuList(boolean refresh){
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        int pageSize = 15;
        ApiClient.getCommonService().fetchPoetryWenWuList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<PoetryWenWuBean> list = GsonHelper.fromJsonArray(response.optJSONArray("list"), PoetryWenWuBean.class);
                        statusView.setVisibility(View.GONE);
                        // On refresh, an empty result reports the empty state, and the old items
                        // are cleared before the new page is appended, so the list holds only page
                        // 1.
                        if (refresh) {
                            if (list.size()==0){
                                statusView.showDataError("更多内容敬请期待");
                            }
                            items.clear();
                        }
                        items.addAll(list);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        // A load-more that brings back no items ends paging with the no-more-data
                        // state; a non-empty page just ends the load.
                        if (!refresh){
                            if (list.size()>0){
                                refreshLayout.finishLoadMore();
                            }else{
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The network-error state is shown only when isRecoverable accepts the
                        // error; the toast is shown either way.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        }
                        showToast(e.getMessage());
                        // Undo the increment from the failed load-more so the next attempt asks
                        // for the same page. Example: loading page 3 fails, page returns to 2, and
                        // the next load-more retries 3.
                        if (!refresh) {
                            page--;
                        }
                        // Both are ended because the error path does not check which gesture
                        // started the request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }




}
