/*
 * Shows one user's profile page. onCreate starts a profile request whose result goes to a
 * PersonalHomepageCallback, and sets up a three-column grid of that user's videos, fetched fifteen
 * per page. Pull-to-refresh and load-more both go through loadVideos, which shares page and
 * videoList with the grid's click handler, so a tapped video opens PlayVideoActivity with the
 * whole loaded list and the current page. The follow button flips followStatus only after the
 * server call succeeds. onShareClick opens a ReportDialog that reaches back to this page through
 * PersonalHomepageBlacklistHelper.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.StoryViewBinder;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.ReportDialog;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.decoration.GridSpacingDecoration;
import app.api.service.ApiClient;
import app.skin.UserManager;
import app.ui.callback.PersonalHomepageCallback;


import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalHomepageActivity extends BaseTopBarActivity {

    @BindView(R.id.civ_avatar)
    public CustomImageView civAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_fans_count)
    public TextView tvFansCount;
    @BindView(R.id.tv_follow_count)
    public TextView tvFollowCount;
    @BindView(R.id.tv_follow_status)
    public TextView tvFollowStatus;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * The id of the profile being shown, read from the "userId" extra; onCreate closes the page
     * when the extra is absent.
     */
    public int userId;
    public MultiTypeAdapter adapter;
    /**
     * The adapter is given this same list, and it is also handed to PlayVideoActivity, so it has
     * to match what the grid shows.
     */
    public ArrayList<NewsBean> videoList = new ArrayList<>();
    /**
     * The last page requested; loadVideos moves it, and the video click passes it on.
     */
    public int page = 1;
    /**
     * Starts at 1, and followUser switches it between 1 and 0 only inside its success callback.
     */
    public int followStatus = 1;      //关注状态 1-已关注 0-未关注
    public boolean isSelf = false;    //是否是自己

    @Override
    public void onShareClick() {
        // A new dialog is built on each tap; its listener is an anonymous subclass of the helper
        // holding this page.
        ReportDialog exitDialog = new ReportDialog(this);
        exitDialog.listener = new PersonalHomepageBlacklistHelper(this) {
        };
        exitDialog.show();
    }

    @OnClick(R.id.tv_follow_status)
    public void followUser(View view) {
        // When checkLogin returns false, the tap ends without a request.
        if (!checkLogin()) {
            return;
        }

        // The op sent depends on the current state: followed (1) sends 2, and not followed (0)
        // sends 1.
        int op = followStatus == 1 ? 2 : 1;
        // The request runs on the io scheduler, delivers on the main thread and is disposed with
        // the page's lifecycle through bindToLifecycle.
        ApiClient.getCommonService()
                .followUser(userId, op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Because the state flips only here, a failed request leaves followStatus
                        // and the button as they were. Example: from 1 it becomes 0, and the
                        // button ends up selected and showing the follow text.
                        followStatus = followStatus == 1 ? 0 : 1;
                        tvFollowStatus.setSelected(followStatus == 1);
                        if (followStatus == 1) {
                            tvFollowStatus.setText(R.string.followed);
                            tvFollowStatus.setSelected(false);
                        } else {
                            tvFollowStatus.setSelected(true);
                            tvFollowStatus.setText(R.string.follow);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears, and followStatus is not touched.
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        //举报
        shareImageView.setVisibility(View.VISIBLE);

        ButterKnife.bind(this);
        // -1 is the default returned when the extra is missing, so any page opened without a user
        // id closes here.
        userId = getIntent().getIntExtra("userId", -1);
        if (userId == -1) {
            finish();
            return;
        }
        // Matching the logged-in user's id marks this as the viewer's own page.
        if (userId == UserManager.getInstance().userInfo.getId()) {
            isSelf = true;
        }

        //获取用户信息
        ApiClient.getCommonService()
                .fetchOtherUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonalHomepageCallback(PersonalHomepageActivity.this));
        //上拉加载更多、下拉刷新
        refreshLayout.setOnLoadMoreListener(layout -> loadVideos(false));
        // A refresh starts over at page 1, and load-more (set just above) asks for the next page;
        // both reuse loadVideos.
        refreshLayout.setOnRefreshListener(layout -> loadVideos(true));

        //视频列表
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        // Each click receives its position in videoList. The intent carries the full loaded list,
        // the tapped video's id, the current page and the user id, along with fixed contentId and
        // from values.
        adapter.register(NewsBean.class, new StoryViewBinder(position -> {
            Intent intent = new Intent();
            intent.setClass(PersonalHomepageActivity.this, PlayVideoActivity.class);
            intent.putParcelableArrayListExtra("list", videoList);
            intent.putExtra("id", videoList.get(position).getId());
            intent.putExtra("contentId", 2);
            intent.putExtra("from", 1006);
            intent.putExtra("page",page);
            intent.putExtra("userId",userId);
            startActivity(intent);
        }));
        // The adapter holds videoList itself, so later clear and addAll calls on the list change
        // the grid once it is notified.
        adapter.setItems(videoList);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this,3,3));
        adapter.notifyDataSetChanged();
        shareImageView.setVisibility(View.VISIBLE);
    }

    /**
     * A refresh resets to page 1 and clears the list before the request goes out. Loading more
     * increments page first, and a failure undoes it: with pages 1 and 2 loaded, a failed load
     * leaves page at 2.
     */
    public final void loadVideos(boolean refresh) {
        // Clearing and notifying before the request empties the grid at once, so old items are not
        // shown while page 1 loads.
        if (refresh) {
            page = 1;
            videoList.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        ApiClient.getCommonService()
                .fetchUserUploadVideo(userId, page, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Items are parsed from the response's "list" array.
                        List<NewsBean> list = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), NewsBean.class);
                        // The status view is hidden first and comes back only for an empty
                        // refresh.
                        statusView.setVisibility(View.GONE);
                        if (refresh) {
                            // An empty first page shows the placeholder message. An empty later
                            // page instead puts the layout into its no-more-data state, which ends
                            // further load-more.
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
                        // New items are appended in both cases; after a refresh the list was
                        // already cleared, so it then holds only page 1.
                        videoList.addAll(list);
                        adapter.setItems(videoList);
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The net-error view appears only for errors that isRecoverable accepts,
                        // while the toast shows either way.
                        if (isRecoverable(e)) {
                            statusView.showNetError();
                        }
                        showToast(e.getMessage());
                        // Only load-more rolls page back; a refresh stays at 1.
                        if (!refresh) {
                            page--;
                        }
                        // The callback does not track which gesture started it, so both finishers
                        // are called to end whichever one is running.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /** These static forwards let the page's callbacks show a message on it. */
    public static void showProfileError(PersonalHomepageActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showBlacklistSuccess(PersonalHomepageActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showBlacklistError(PersonalHomepageActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showBlockSuccess(PersonalHomepageActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showBlockError(PersonalHomepageActivity activity, String message) {
        activity.showToast(message);
    }

    /** The report sheet's listener: ReportDialog and BlacklistCallback reach this page through it. */
    public static class PersonalHomepageBlacklistHelper implements ReportDialog.ReportListener {
        /**
         * The page the dialog's callbacks act on, fixed at construction.
         */
        public final PersonalHomepageActivity activity;

        public PersonalHomepageBlacklistHelper(PersonalHomepageActivity activity) {
            this.activity = activity;
        }

        public PersonalHomepageActivity getActivity() {
            return activity;
        }
    }
}
