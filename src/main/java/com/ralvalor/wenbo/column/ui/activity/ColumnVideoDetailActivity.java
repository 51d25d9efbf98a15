/*
 * Shows one video news item. onCreate reads the required "id" extra and requests the item's
 * detail, whose parsed NewsBean goes to VideoDetailCallback. bindVideoDetail fills the header from
 * the shared news field, moves playerView into flVideoLayout, and loads related news plus the
 * first comment page into the shared items list shown by adapter. Tapping a related row replaces
 * news and runs bindVideoDetail again, and load-more fetches further comment pages counted by
 * commentPage. EventBus events move the player between inline and full-screen placement or open
 * sharing, and the like and collect toggles change news only after the server call succeeds.
 */
package com.ralvalor.wenbo.column.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.apiservice.CommonService;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.comment.CommentViewBinder;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.event.ShareEvent;
import com.ralvalor.wenbo.event.VideoFullScreenPlayEvent;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.api.service.ApiClient;
import app.column.detail.VideoCommentAddCallback;
import app.column.detail.VideoCommentItemListener;
import app.column.detail.VideoCommentListCallback;
import app.column.detail.VideoCommentPageCallback;
import app.column.detail.VideoDetailCallback;
import app.column.detail.VideoPlaybackListener;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.player.VolumeBrightnessController;
import app.skin.UserManager;



import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ColumnVideoDetailActivity extends BaseWenBoActivity {
    /**
     * Found with findViewById rather than bound by ButterKnife, and moved at runtime between
     * flVideoLayout and the root content view, so it must be detached from its current parent
     * before each addView.
     */
    public MCPlayerView playerView;

    @BindView(R.id.fl_video_layout)
    public FrameLayout flVideoLayout;
    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.iv_like)
    public ImageView ivLike;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.video_cover)
    public CustomImageView videoCover;
    @BindView(R.id.ctl_reply)
    public ConstraintLayout ctlReply;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.status_layout)
    public TextView statusLayout;

    public CommonService commonService;
    /**
     * The item currently on screen; it stays null until the detail arrives, which is why the like,
     * collect and share handlers return early while it is null.
     */
    public NewsBean news;

    /**
     * Shared by the zip combiner and the related-row click lambda: rows are indexed by their
     * position here, related NewsBean entries first and comments after them.
     */
    public List<Object>    items   = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public List<NewsBean>  relatedNews;
    /**
     * Caps the related rows placed before the comments; for example, 5 related results are cut to
     * the first 2.
     */
    public int relatedShowCount = 2;
    public boolean   fromPartyHistory = false;
    /**
     * Lets onEvent tell whether a non-full-screen event means leaving full screen (true) or
     * closing the page (false).
     */
    public boolean   fullScreen = false;
    public ConstraintLayout bottomToolBar;
    public ViewGroup        contentView;

    /**
     * 1-based page number passed to fetchCommentList; bindVideoDetail resets it to 1 and each
     * load-more increments it before requesting.
     */
    public int commentPage = 1;


    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(ColumnVideoDetailActivity.this, R.color
                .black);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_video_detail);

        contentView = findViewById(android.R.id.content);
        // -1 marks a missing id: the activity finishes before binding views or registering with
        // EventBus, and onDestroy allows for this by checking playerView for null.
        int id = getIntent().getIntExtra("id", -1);
        if (id == -1) {
            finish();
            return;
        }
        bottomToolBar = findViewById(R.id.bottom_tool_bar);

        fromPartyHistory = getIntent().getBooleanExtra("isFromPartyHistory", false);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        playerView = findViewById(R.id.player_view);
        commonService = ApiClient.getCommonService();
        // The JSON is parsed into NewsBean on the io thread and delivered on the main thread, and
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        ApiClient.getCommonService().obtainNewsDetail(id, 1)
                .map(newsDetail -> GsonHelper.fromJson(newsDetail, NewsBean.class))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new VideoDetailCallback(ColumnVideoDetailActivity.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is not set when the activity finished early in onCreate
        if (playerView != null) {
            // Detaching before release leaves no parent still holding the released player.
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFullScreenPlayEvent event) {
        // Entering full screen: the player is detached from its inline parent and added to the
        // content root at MATCH_PARENT (-1) size with a volume/brightness controller; without the
        // removal, addView would fail because a view can have only one parent.
        if (event.isFullScreen) {
            fullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView.setFullScreenPlay(false);
            playerView.setVLHelper(new VolumeBrightnessController(ColumnVideoDetailActivity.this));
            contentView.addView(playerView, -1, -1);
        } else if (fullScreen) {
            fullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView.setSmallScreenPlay();
            playerView.setVLHelper(null);
            flVideoLayout.addView(playerView, -1, -1);
        } else {
            // A non-full-screen event while not in full screen is handled as leaving the page.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareClickEvent(ShareEvent event) {
        if (news == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.shareType = 2;
        shareDialog.contentId = news.getId();
        shareDialog.imageUrl = news.getCover();
        shareDialog.title = news.getTitle();
        shareDialog.show();
    }

    /**
     * Needs news to be non-null and playerView to exist. It runs for the first item and again for
     * each tapped related item, so it resets the player, the comment page and the adapter every
     * time.
     */
    public final void bindVideoDetail() {
        tvVideoTitle.setText(news.getTitle());
        tvCreateTime.setText(news.getPublishTime());
        if (ctlReply.getVisibility() == View.VISIBLE) {
            ctlReply.setVisibility(View.GONE);
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        // Releasing before setting the new path stops whatever was playing before a related item
        // was tapped.
        playerView.release();

        flVideoLayout.addView(playerView, -1, -1);
        playerView.setSmallScreenPlay();
        playerView.setTitle(news.getTitle());
        playerView.ivShare.setVisibility(View.VISIBLE);
        playerView.setVideoPath(news.getVideoPlayUrl());
        playerView.showLoading(true, 1);
        playerView.setVideoPlayerListener(new VideoPlaybackListener(this));
        Observable<JSONObject> relatedObservable = ApiClient.getCommonService().fetchRelationNews(1, news.getId());
        // Reset before building the first-page request, so the next load-more asks for page 2.
        commentPage = 1;
        Observable<JSONObject> commentObservable = ApiClient.getCommonService().fetchCommentList(1, news.getId(), 0,
                10,
                commentPage);

        adapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(ColumnVideoDetailActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // This binder renders only NewsBean rows, and those come first in items, so the clicked
        // position always holds a NewsBean; the click swaps news and rebuilds the whole screen.
        adapter.register(NewsBean.class, new SmallCoverViewBinder(position -> {
            news = (NewsBean) items.get(position);
            bindVideoDetail();
        }, false));
        adapter.register(CommentBean.class, new CommentViewBinder(
                new VideoCommentItemListener(ColumnVideoDetailActivity.this)));

        // zip emits only once both responses have arrived, and an error from either request fails
        // the whole chain. Clearing items inside the combiner means a rebind replaces the previous
        // item's rows instead of appending to them.
        relatedObservable.zipWith(commentObservable,
                (relatedObject, commentObject) -> {
                    items.clear();
                    relatedNews = GsonHelper.fromJsonArray(
                            relatedObject.optJSONArray("list"), NewsBean.class);
                    if (relatedNews != null) {
                        if (relatedNews.size() <= relatedShowCount) {
                            items.addAll(relatedNews);
                        } else {
                            // subList keeps the first relatedShowCount entries, so relatedNews
                            // afterwards holds at most 2 items, which onCommentCountClick relies
                            // on for its offset.
                            relatedNews = relatedNews.subList
                                    (0, relatedShowCount);
                            items.addAll(relatedNews);
                        }
                    }
                    // Comment pages come under "comment".
                    List<CommentBean> list = GsonHelper.fromJsonArray
                            (commentObject.optJSONArray("comment"), CommentBean
                                    .class);
                    items.addAll(list);
                    return items;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new VideoCommentListCallback(ColumnVideoDetailActivity.this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Pull-to-refresh is off and only load-more is used, for the following comment pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        // The page is incremented before the request, so the first load-more fetches page 2; the
        // parsed comments go to VideoCommentPageCallback.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            commentPage = commentPage + 1;
            ApiClient.getCommonService().fetchCommentList(1, news.getId(), 0, 10,
                    commentPage)
                    .map(comment -> GsonHelper.fromJsonArray(
                            comment.optJSONArray("comment"), CommentBean.class))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new VideoCommentPageCallback(ColumnVideoDetailActivity.this));
        });

        // 评论
        if (!fromPartyHistory) {
            // A count of zero leaves the text view unchanged, so a rebind to an item with no
            // comments keeps whatever text it showed before.
            if (news.getCommentCount() > 0) {
                tvCommentCount.setText(String.valueOf(news.getCommentCount()));
            }
            ivLike.setSelected(news.getIsLike() == 1);
            ivCollect.setSelected(news.getIsCollected() == 1);
        } else {
            // Items opened from party history get no like, collect or comment toolbar.
            bottomToolBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.pausePlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only when the player reports that a source has been set, which happens only
        // after bindVideoDetail.
        if (playerView.sourceSet) {
            playerView.startPlayback();
        }
    }

    @OnClick(R.id.iv_like)
    public void onLikeClick(View view) {
        if (news == null || !checkLogin()) {
            return;
        }
        // Sends 1 to like or 2 to unlike, based on the current flag. On success the local flag
        // flips between 0 and 1, e.g. 0 → request 1 → flag 1 → icon selected; on failure the flag
        // is unchanged and a toast shows the error.
        commonService.userLike(news.getId(), news.getIsLike() == 0 ? 1 : 2,
                1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        news.setIsLike(news.getIsLike() == 0 ? 1 : 0);
                        ivLike.setSelected(news.getIsLike() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                });
        // Logged for every tap that passes the guard, whether or not the request later succeeds.
        MobclickAgent.onEvent(this, "video_detail_like_click");
    }

    @OnClick(R.id.iv_collect)
    public void onCollectClick(View view) {
        if (news == null || !checkLogin()) {
            return;
        }
        // Works like the like toggle: 1 collects and 2 uncollects, and the local flag and icon
        // change only once the server reports success.
        ApiClient.getCommonService().collectColumn(news.getId(),
                news.getIsCollected() == 0 ? 1 : 2, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        news.setIsCollected(news.getIsCollected() == 0 ? 1 : 0);
                        ivCollect.setSelected(news.getIsCollected() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                });
        MobclickAgent.onEvent(this, "video_detail_collect_click");
    }

    @OnClick(R.id.tv_comment_count)
    public void onCommentCountClick(View view) {
        int scrollToY;
        // A visible status view is used as the scroll target directly. Otherwise the comment start
        // is estimated as the height of child 1 times the number of related rows, e.g. 2 rows of
        // 300 px gives 600, plus the list parent's top offset.
        if (statusLayout.getVisibility() == View.VISIBLE) {
            scrollToY = statusLayout.getTop();
            scrollView.scrollTo(0,
                    scrollToY + ((View) mRecyclerView.getParent()).getTop());
        } else {
            int relatedCount = relatedNews.size();
            int imgY = 0;
            // With one child or none there is no sample row height, so the offset falls back to 0.
            if (mRecyclerView.getChildCount() > 1) {
                imgY = mRecyclerView.getChildAt(1).getHeight() * relatedCount;
            }
            scrollToY = imgY;
            scrollView.scrollTo(0, scrollToY + ((View) mRecyclerView.getParent()).getTop());
        }
    }

    @OnClick(R.id.tv_write_comment)
    public void onWriteComment(View view) {
        if (!checkLogin()) {
            return;
        }
        // A user without a mobile number is sent to VerifyMobileActivity, and no comment dialog
        // opens on that tap.
        boolean phone = false;
        if (UserManager.getInstance().hasMobile()) {
            phone = true;
        } else {
            Intent intent = new Intent();
            intent.setClass(this, VerifyMobileActivity.class);
            startActivity(intent);
        }
        if (phone) {
            SendCommentDialogFragment dialog = new SendCommentDialogFragment();
            // Only the text is submitted against the current news id; audioId is ignored, and the
            // result goes to VideoCommentAddCallback.
            dialog.listener = (text, audioId) ->
                    ApiClient.getCommonService().submitComment(1, 1, text, news.getId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new VideoCommentAddCallback(ColumnVideoDetailActivity.this));
            dialog.show(getSupportFragmentManager(), "");
            MobclickAgent.onEvent(this, "video_detail_comment_click");
        }
    }
}
