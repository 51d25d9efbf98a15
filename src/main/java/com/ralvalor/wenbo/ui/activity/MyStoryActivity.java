/*
 * Lists the current user's uploaded videos in a two-column grid with pull-to-refresh and
 * load-more, and a tap opens PlayVideoActivity with the whole loaded list. loadVideos keeps
 * pageNum, the videoList shared with the adapter, and a loading flag that drops calls made while a
 * request is pending. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. A DeleteVideoEvent reloads from page 1.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.StoryViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.event.DeleteVideoEvent;

import app.skin.UserManager;
import app.json.GsonHelper;
import app.json.CallbackObserver;
import app.api.service.ApiClient;
import app.decoration.GridSpacingDecoration;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyStoryActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra takes an ArrayList.
     */
    public ArrayList<NewsBean> videoList = new ArrayList<>();
    public int pageNum = 1;
    /**
     * Set before each request and cleared in both onSuccess and onError. While it is true, every
     * loadVideos call returns at once, including a refresh from a DeleteVideoEvent.
     */
    public boolean loading = false;
    /**
     * Read once in onCreate and used for every page request.
     */
    public int userId;

    @Override
    public int getTopBarColor() {
        return androidx.core.content.ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    public int getTitleBarColor() {
        return androidx.core.content.ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_story);
        setTopBarTitle(R.string.my_story);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshListener(refreshLayout -> loadVideos(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadVideos(false));
        adapter = new MultiTypeAdapter();
        adapter.setItems(videoList);
        adapter.register(NewsBean.class, new StoryViewBinder(position -> {
            // 播放视频
            Intent intent = new Intent();
            // Returns before get(position) when the list is empty, for example just after a
            // refresh cleared it.
            if (videoList.size() == 0) {
                return;
            }
            // The extras carry the loaded list, the tapped item's id, the current pageNum and the
            // user id, with contentId 4 and from 1006 as fixed values.
            intent.setClass(MyStoryActivity.this, PlayVideoActivity.class);
            intent.putParcelableArrayListExtra("list", videoList);
            intent.putExtra("id", videoList.get(position).getId());
            intent.putExtra("contentId", 4);
            intent.putExtra("from", 1006);
            intent.putExtra("page",pageNum);
            intent.putExtra("userId",UserManager.getInstance().userInfo.getId());
            startActivity(intent);
        }));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 3, 3));
        recyclerView.setAdapter(adapter);
        // Set after the adapter is ready but before autoRefresh, which triggers the first request
        // that reads it.
        userId = UserManager.getInstance().userInfo.getId();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode makes the reload run on the main thread, where loadVideos touches the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteVideoEvent(DeleteVideoEvent event) {
        loadVideos(true); // 删除成功之后，重新刷新
    }

    public final void loadVideos(boolean refresh) {

        if (loading) {
            return;
        }
        loading = true;

        // Refresh resets to page 1 and empties the list before the request; load-more moves to the
        // next page.
        if (refresh) {
            pageNum = 1;
            videoList.clear();
            adapter.notifyDataSetChanged();
        } else {
            pageNum++;
        }
        ApiClient.getCommonService().fetchUserUploadVideo(userId, pageNum, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CallbackObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject t) {
                List<NewsBean> list = GsonHelper.fromJsonArray(t.optJSONArray("list"), NewsBean.class);
                statusView.setVisibility(View.GONE);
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

                videoList.addAll(list);
                adapter.setItems(videoList);
                adapter.notifyDataSetChanged();
                // Cleared only after the list and adapter are updated, so another load can start.
                loading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // The network-error state is shown only when isRecoverable returns true. The toast
                // appears on every failure.
                if (isRecoverable(throwable)) {
                    statusView.showNetError();
                }
                showToast(throwable.getMessage());
                // Both finish calls run whatever the mode, so the header and footer indicators
                // both stop.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The page that failed is asked for again by the next load-more.
                if (!refresh) pageNum--;
                loading = false;
            }
        });
    }
}
