/*
 * Shows the videos of one module, named by the "id" and "title" intent extras, in a two-column
 * grid with pull-to-refresh and load-more. A refresh does not clear videoList up front. The list
 * is replaced only when page 1 arrives, so a failed refresh keeps the old items on screen. The
 * activity finishes at once when started without an id.
 */
package com.ralvalor.wenbo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PartyHistoryVideoViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.json.GsonHelper;
import app.json.CallbackObserver;
import app.api.service.ApiClient;
import app.decoration.GridSpacingDecoration;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PartyHistoryVideoListActivity extends BaseWenBoActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    // 当前子模块的标题
    public String title;

    // 当前子模块的id
    public int moduleId;

    /**
     * Shared with the adapter. It is replaced on a successful refresh and appended to on
     * load-more.
     */
    public List<NewsBean> videoList = new ArrayList<>();

    public int pageNum = 1;

    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_south_song_video_list);
        ButterKnife.bind(this);

        // -1 is the default for a missing "id" extra. The method finishes and returns before any
        // views or requests are set up.
        moduleId = getIntent().getIntExtra("id", -1);
        if (moduleId == -1) {
            finish();
            return;
        }
        title = getIntent().getStringExtra("title");

        tvTitle.setText(title);
        topBar.setBackgroundColor(getTopBarColor());
        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class, new PartyHistoryVideoViewBinder(false, true));
        adapter.setItems(videoList);
        mRecyclerView.setAdapter(adapter);
        // Padding is set on the left, top and right only. With clipToPadding false, items scroll
        // into the padded area instead of being cut off at its edge.
        mRecyclerView.setPadding(app.util.AppGlobals.dp2px(10.0F),
                app.util.AppGlobals.dp2px(10.0F), app.util.AppGlobals.dp2px(10.0F), 0);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(
                this, 7, 2));

        refreshLayout.setOnRefreshListener(refreshLayout -> loadVideos(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadVideos(false));
        // The first load runs through the refresh listener as loadVideos(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public int getTopBarColor() {
        return Color.parseColor("#F5F5F5");
    }

    public final void loadVideos(boolean refresh) {

        // Refresh only resets the page here; the list is cleared in onSuccess once the new page
        // has arrived.
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiClient.getCommonService().fetchModuleVideoList(moduleId, pageNum, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject t) {
                List<NewsBean> list = GsonHelper.fromJsonArray(t.optJSONArray("list"), NewsBean.class);
                statusView.setVisibility(View.GONE);
                if (refresh) {
                    videoList.clear();
                    // An empty first page shows the placeholder text and leaves the list empty.
                    if (list.size() == 0) {
                        statusView.showDataError("暂无数据");
                    } else {
                        videoList.addAll(list);
                    }
                } else {
                    videoList.addAll(list);
                }
                adapter.setItems(videoList);
                adapter.notifyDataSetChanged();
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // On load-more, an empty page ends paging with no more data, and a non-empty
                    // page only closes the footer.
                    if (list.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                showToast(throwable.getMessage());
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment for a failed load-more. For example, a failed page 4
                    // leaves pageNum at 3.
                    pageNum--;
                }
                // Runs on every error, including after a refresh, where it follows finishRefresh.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
