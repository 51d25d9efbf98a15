/*
 * Shows recommended news for one museum, whose id must arrive as the "museumId" intent extra;
 * without it the screen closes before anything loads. Each NewsBean is drawn by one of three
 * binders, which a linker picks per item from its type, image list and big-cover flag.
 * Pull-to-refresh and load-more call loadData, which requests 10 items per page for the museum. As
 * in the famous-people list, a refresh keeps the old rows until the first page arrives and then
 * replaces them, and a failed load-more steps page back.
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
import com.ralvalor.wenbo.adapter.viewbinder.BigCoverViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.MultiImageViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.util.AppGlobals;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JingPinRecommendNewsActivity extends BaseWenBoActivity {
    /**
     * Read once in onCreate, with -1 marking a missing extra; every page request sends it.
     */
    public int museumId;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;

    public List<NewsBean> dataList = new ArrayList<>();

    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_pin_recommend_news);
        if (tvTitle != null) {
            tvTitle.setText("精彩推荐");
        }
        ButterKnife.bind(this);
        topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        museumId = getIntent().getIntExtra("museumId", -1);
        // Returning right after finish() skips the adapter setup and autoRefresh, so no request is
        // made with the -1 id.
        if (museumId == -1) {
            finish();
            return;
        }
        adapter = new MultiTypeAdapter();
        // All three binders are registered for NewsBean together, and the linker below returns the
        // class of the binder to use for each item.
        adapter.register(NewsBean.class)
                .to(new SmallCoverViewBinder(false),
                        new BigCoverViewBinder(false),
                        new MultiImageViewBinder(false))
                .withJavaClassLinker((position, bean) -> {
                    // Example: type 3 with two images gets MultiImageViewBinder; type 3 with one
                    // image or a null image list falls through to the cover check, where
                    // isBigCover 1 gives BigCoverViewBinder and any other value
                    // SmallCoverViewBinder.
                    if (bean.getType() == 3 && bean.getImageList() != null && bean.getImageList().size() > 1) {
                        return MultiImageViewBinder.class;
                    }
                    if (bean.getIsBigCover() == 1) {
                        return BigCoverViewBinder.class;
                    } else {
                        return SmallCoverViewBinder.class;
                    }
                });
        adapter.setItems(dataList);
        mRecyclerView.setAdapter(adapter);
        // Horizontal padding of 10 dp on each side, converted to pixels by AppGlobals.dp2px; there
        // is no vertical padding.
        mRecyclerView.setPadding(AppGlobals.dp2px(10.0F), 0, AppGlobals.dp2px(10.0F), 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout.setOnRefreshListener(smartRefreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(smartRefreshLayout -> loadData(false));
        refreshLayout.autoRefresh();
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#F5F5F5");
    }

    /**
     * Example: with pages 1 and 2 loaded, a load-more sets page to 3 and asks for that page for
     * museumId; if the request fails, onError returns page to 2.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        ApiClient.getCommonService()
                .fetchJingPinRecommendNewsList(museumId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        // Only an empty reply ends load-more; a short page of fewer than 10 items
                        // still allows another load-more.
                        List<NewsBean> list = GsonHelper.fromJsonArray( result.optJSONArray("list"), NewsBean.class);
                        statusView.setVisibility(View.GONE);
                        // A refresh clears and refills the list only once the reply is in; an
                        // empty first page leaves the list empty and shows the data-error text.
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
                        // Load-more takes finishLoadMoreWithNoMoreData() when the page is empty and
                        // finishLoadMore() otherwise; a refresh always ends with finishRefresh().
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

                    // After a failure, finishRefresh() runs only for a refresh and finishLoadMore()
                    // always.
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
