/*
 * Shows a paged two-column grid of stories with pull-to-refresh and load-more. loadStories keeps
 * page and newsList in step: a refresh resets both, load-more advances the page, and the response
 * is appended to the shared list. Tapping an item opens PlayVideoActivity with the whole list, and
 * a long-press style action opens a menu to report, hide or block. The bound publish button starts
 * the media picker with request code 1001, and onActivityResult sends a supported picked file to
 * EditVideoActivity. A RefreshDiscovery event reloads from page one.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ksyun.media.shortvideo.utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.shortvideo.EditVideoActivity;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.WenBoStoryViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.event.RefreshDiscovery;
import com.ralvalor.wenbo.ui.activity.PlayVideoActivity;
import com.ralvalor.wenbo.ui.dialog.ReportPopupWindow;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import app.fragment.callback.WenWuStoryBlockCallback;
import app.fragment.callback.WenWuStoryLoadCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 发现页面，温博story
 */
public class WenWuStoryFragment extends BaseFragment2 {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.status_view)
    public StatusView statusView;
    public MultiTypeAdapter adapter;

    public ArrayList<NewsBean> newsList = new ArrayList<>();
    /**
     * Page of the most recent request; load-more increments it before fetching and an error rolls
     * it back.
     */
    public int page = 1;

    @Override
    public void initView(View view) {
        // The guard avoids registering twice if initView runs again while the registration from
        // onDestroy's pairing is still active.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        refreshLayout.setOnLoadMoreListener(layout -> {
            loadStories(false);
        });

        refreshLayout.setOnRefreshListener(layout -> {
            loadStories(true);
        });
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.register(NewsBean.class, new WenBoStoryViewBinder(position -> {
            if (getContext() != null) {
                Intent intent = new Intent();
                intent.setClass(getContext(), PlayVideoActivity.class);
                // The player gets the full list and the current page, so it can continue paging
                // from the same point.
                intent.putParcelableArrayListExtra("list", newsList);
                intent.putExtra("id", newsList.get(position).getId());
                intent.putExtra("contentId", 2);
                intent.putExtra("from", 1001);
                intent.putExtra("page", page);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "find_story_click");
            }
        }, (position, itemView) -> showReportMenu(position, itemView)));
        // The adapter holds newsList itself, so loadStories and the menu actions change what it
        // shows by editing this list and notifying.
        adapter.setItems(newsList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 3, 2));
        // The first load happens here rather than in lazyLoad, which is left empty.
        loadStories(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(RefreshDiscovery event) {
        loadStories(true);
    }

    public final void loadStories(boolean refresh) {
        // Clearing and notifying at once removes old items before the response arrives; e.g. at
        // page 3 a refresh requests page 1 on an empty grid, while load-more would request page 4.
        if (refresh) {
            page = 1;
            newsList.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        ApiClient.getCommonService().fetchWenBoStoryList(page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        List<NewsBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class);
                        // Hidden first in every success case, so only an empty refresh brings the
                        // status view back with its message.
                        statusView.setVisibility(View.GONE);
                        if (!refresh) {
                            // An empty load-more page marks the end, so the footer stops offering
                            // more until the next refresh.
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
                        // Items are appended in both modes; for a refresh the list was already
                        // cleared before the request.
                        newsList.addAll(list);
                        adapter.setItems(newsList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The network error view is shown only when isRecoverable accepts the
                        // error; the toast is shown either way.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        }

                        showToast(e.getMessage());
                        // Both finishing calls run because this handler does not branch on the
                        // mode, so whichever indicator is active stops.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // The page that failed is asked for again by the next load-more.
                        if (!refresh) page--;
                    }
                });
    }

    public final void showReportMenu(int position, View view) {
        // Requires an attached activity; the position is captured now and read again when a menu
        // action fires.
        ReportPopupWindow popupWindow = new ReportPopupWindow(getContext(), getActivity().getWindow(), true);
        popupWindow.listener = new ReportPopupWindow.ReportActionListener() {
            @Override
            public void onReport(String tags) {
                Map<String, String> params = new HashMap<>();
                // Reports send action_type 2 with the chosen tags, while not-interested sends
                // action_type 1 without tags.
                params.put("action_type", String.valueOf(2));
                params.put("id", String.valueOf(newsList.get(position).getId()));
                params.put("target_type", String.valueOf(1));
                params.put("tags", tags);
                reportStory(params);
                // The toast appears as soon as the request is sent, not when its result arrives.
                Toast.makeText(getContext(), "举报成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNotInterested() {
                Map<String, String> params = new HashMap<>();
                params.put("action_type", String.valueOf(1));
                params.put("id", String.valueOf(newsList.get(position).getId()));
                params.put("target_type", String.valueOf(1));
                reportStory(params);
                // The item is removed locally at once, without waiting for the server, and only
                // that row is notified.
                newsList.remove(position);
                adapter.notifyItemRemoved(position);
                Toast.makeText(getContext(), "将减少推荐此类内容", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBlockUser() {
                int userId = newsList.get(position).getUserId();
                // Blocking only proceeds when checkLogin returns true, and the cast requires the
                // host to be a BaseWenBoActivity.
                if (((BaseWenBoActivity) getActivity()).checkLogin()) {
                    ApiClient.getCommonService().blockUser(userId, 1)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new WenWuStoryBlockCallback(WenWuStoryFragment.this));
                }
            }
        };
        popupWindow.showPopup(view);
    }

    public void reportStory(Map<String, String> params) {
        // Results of both report and not-interested requests go to WenWuStoryLoadCallback with
        // this fragment.
        ApiClient.getCommonService().reportStory(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new WenWuStoryLoadCallback(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_wen_wu_story_layout;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the bound publish button uses; other codes and cancelled picks
        // are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The "filePath" extra is turned into a file URI so FileUtils can resolve its path
                // and MIME type.
                Uri uri = Uri.parse("file://" + data.getStringExtra("filePath"));
                Log.i("DiscoveryFragment", "Uri = " + uri.toString());
                String filePath = FileUtils.getPath(getContext(), uri);
                String mineType = FileUtils.getMimeType(getContext(), uri);
                // Only a non-empty MIME type that FileUtils accepts opens the editor; anything
                // else shows an unsupported-type toast.
                if (!TextUtils.isEmpty(mineType) && FileUtils.isSupportedMimeType(mineType)) {
                    EditVideoActivity.launch(getContext(), filePath, true);
                } else {
                    Toast.makeText(getContext(), "暂不支持该文件类型", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in initView, so the fragment stays subscribed until it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
