/*
 * Runs a vertically paged video feed in which one shared MCPlayerView is moved into whichever page
 * plays. initView splits the passed list into the videos before the target id and the rest, so the
 * pager first lays out with the target on top. PagerListener.onInitComplete then puts the earlier
 * videos back and starts playback. Later page changes release the outgoing page and play the new
 * one. Lifecycle callbacks pause, resume, stop or restart the player, using isPlaying and
 * viewReady. loadVideoList appends further pages, guarded by loadState so that only one request
 * runs at a time.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.framework.base.BaseFragment2;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import com.app.main.common.OnViewPagerListener;
import app.skin.UserManager;
import app.api.service.ApiClient;
import app.fragment.callback.DeleteVideoCallback;
import app.fragment.callback.FollowCallback;
import app.player.PlayerCallback;
import app.player.seek.SeekTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PlayVideoAdapter;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.ViewPagerLayoutManager;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.ReportActivity;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoFragment extends BaseFragment2 {

    @BindView(R.id.rcv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.img_play)
    public ImageView imgPlay;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    public PlayVideoAdapter adapter;
    /**
     * Becomes true once, in onInitComplete; until then the lifecycle callbacks never start
     * playback.
     */
    public boolean viewReady = false;
    /**
     * initView replaces this with the list from the arguments and hands the same object to
     * adapter.dataList, so adding to it and then notifying the adapter is how new pages appear.
     */
    public List<NewsBean> videoList = new ArrayList<>();
    /**
     * Videos that came before the target in the passed list; held back until the pager has laid
     * out, then inserted at the front and cleared.
     */
    public List<NewsBean> previousVideos = new ArrayList<>();
    public int targetId = 0;
    /**
     * Adapter position of the page being played, set by onInitComplete and onPageSelected;
     * onDelete uses it to index videoList.
     */
    public int currentPosition = 0;
    public NewsBean currentVideo;
    /**
     * 0 means idle and 1 means a page request is in flight; any other value also blocks
     * loadVideoList.
     */
    public AtomicInteger loadState = new AtomicInteger();
    /**
     * pauseVideo leaves this true, so a later show calls resumeVideo; stopVideo and the release in
     * selectPosition clear it, so the next show calls playVideo.
     */
    public boolean isPlaying;
    /**
     * 1001 loads the story list, 1002 and 1003 never load more, and any other value loads the
     * uploads of userId.
     */
    public int fromType = 1001;
    public int userId;
    public boolean isSelfVideo = false;

    /**
     * Allows one immediate retry when the server returns an empty page not marked as the end.
     */
    public int emptyRetryCount = 0;
    /**
     * Next page to request.
     */
    public int page = 1;

    public static void pause(PlayVideoFragment fragment) {
        fragment.pauseVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_video;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            targetId = getArguments().getInt("id", 0);
            fromType = getArguments().getInt("from", 1001);
            // The passed list already holds page "page" (default 1), so loading continues one page
            // later; e.g. 2 in the arguments makes the first load ask for page 3.
            page = getArguments().getInt("page", 1) + 1;
            videoList = getArguments().getParcelableArrayList("list");
            userId = getArguments().getInt("userId", 0);
            // Only a logged-in user viewing their own uploads counts; the flag hides the follow
            // control through adapter.followHidden.
            if (UserManager.getInstance().hasToken() && userId == UserManager.getInstance().userInfo.getId()) {
                isSelfVideo = true;
            }
            if (videoList.size() > 0) {
                // Copies items up to, but not including, the first one whose id equals targetId;
                // if none matches, every item is copied.
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getId() != targetId) {
                        previousVideos.add(videoList.get(i));
                    } else {
                        break;
                    }
                }
                // Drops from the front as many items as were copied; e.g. ids [5, 7, 9] with
                // targetId 7 leave previousVideos [5] and videoList [7, 9].
                for (int i = 0; i < previousVideos.size(); i++) {
                    videoList.remove(0);
                }
            }
        }
        // Pull-to-refresh stays off; the list only grows at the bottom.
        refreshLayout.setEnableRefresh(false);
        if (fromType == 1002) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setOnLoadMoreListener(refreshLayout -> loadVideoList());
        }
        adapter = new PlayVideoAdapter(getContext());
        adapter.followHidden = isSelfVideo;
        adapter.dataList = videoList;
        adapter.notifyDataSetChanged();
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        // The pager listener is set last; its onInitComplete triggers the first playback.
        adapter.listener = new PlayVideoFragmentListener(this);
        layoutManager.pageListener = new PagerListener(this);
    }

    /**
     * Appends the next page of 10 items, the grids' page size. page only advances when a non-empty page arrives, so an
     * empty or failed request asks for the same page number next time.
     */
    public final void loadVideoList() {
        // 正在加载中
        if (loadState.get() != 0)
            return;
        // These sources never fetch, even where load-more stays enabled (1003).
        if (fromType == 1002 || fromType == 1003) {
            return;
        }
        Observable<JSONObject> network;
        if (fromType == 1001) {
            network = ApiClient.getCommonService().fetchWenBoStoryList(page, 10);
        } else {
            network = ApiClient.getCommonService().fetchUserUploadVideo(userId, page, 10);
        }
        // Set before subscribing, so a load-more gesture and a bottom page selection arriving
        // together start only one request.
        loadState.set(1);
        network.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<NewsBean> dataList = GsonHelper.fromJsonArray(response.optJSONArray("list"), NewsBean.class);
                        // 新视频为空
                        if (dataList.size() == 0 && response.optInt("is_end") == 0) {
                            if (emptyRetryCount == 0) {
                                emptyRetryCount++;
                                loadState.set(0);
                                loadVideoList();
                                return;
                            }
                        }
                        // Reset after any reply that is not retried, so every new empty streak
                        // gets its own single retry.
                        emptyRetryCount = 0;
                        // 新加入列表的视频不为空，刷新
                        if (dataList.size() > 0) {
                            page++;
                            refreshLayout.finishLoadMore();
                            // The items join the list only with the notification, so the pager
                            // never holds items that its adapter has not been told of.
                            refreshLayout.postDelayed(() -> {
                                int size = videoList.size();
                                videoList.addAll(dataList);
                                // With a header, adapter positions sit one past list indexes; e.g.
                                // 4 videos and a header insert starting at position 5.
                                int start = adapter.hasHeader() ? size + 1 : size;
                                adapter.notifyItemRangeInserted(start, dataList.size());
                            },100);

                        } else {// 新加入列表的视频为空
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Idle again here, before the delayed append above has run.
                        loadState.set(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshLayout.finishLoadMore();
                        showToast(e.getMessage());
                        // page is untouched, so the next attempt asks for the same page.
                        loadState.set(0);
                    }
                });
    }

    /**
     * Receives paging events from ViewPagerLayoutManager and drives playback and loading on the
     * owning fragment.
     */
    public static class PagerListener implements OnViewPagerListener {

        public final PlayVideoFragment owner;

        public PagerListener(PlayVideoFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onInitComplete() {
            // Index 0 holds the target until this insert; after it, the target sits at
            // previousVideos.size(), which becomes currentPosition.
            owner.videoList.addAll(0, owner.previousVideos);
            owner.adapter.notifyItemRangeInserted(0, owner.previousVideos.size());
            owner.currentPosition = owner.previousVideos.size();
            // True when the target is the last item; e.g. 3 earlier videos plus the target give 4
            // items and 3 == 4 - 1, so the next page is fetched at once.
            if (owner.previousVideos.size() == owner.videoList.size() - 1) {
                owner.loadVideoList();
            }
            // Cleared so that a repeated call inserts nothing more.
            owner.previousVideos.clear();
            // The pager is laid out: the target video plays, once.
            if (!owner.viewReady) {
                owner.viewReady = true;
                owner.playVideo(0);
            }
        }

        /** The pager settled on a new page: it plays, and the last page asks for more. */
        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // A page already playing is left alone; a page reselected after its player was
            // released (isPlaying false) plays again.
            if (owner.currentPosition != position || !owner.isPlaying) {
                owner.currentPosition = position;
                owner.playVideo(0);
                if (isBottom) {
                    owner.loadVideoList();
                }
            }
        }

        @Override
        public void selectPosition(boolean isBottom, int position) {
            Log.d("PlayVideoFragment", "释放位置:" + position + " 下一页:" + isBottom);
            // Only the outgoing current page is released, or any page when currentPosition is -1.
            if (owner.currentPosition == position || owner.currentPosition == -1) {
                // 翻页，释放上一个视频
                int index = isBottom ? 0 : 1;
                View itemView = owner.mRecyclerView.getChildAt(index);
                if (itemView != null) {
                    FrameLayout flVideoLayout = itemView.findViewById(R.id.fl_video_layout);
                    ImageView imgCover = itemView.findViewById(R.id.mc_video_cover);
                    // The shared player is detached and released, the cover faded back in, and
                    // isPlaying cleared so that onPageSelected plays the new page.
                    flVideoLayout.removeView(MCPlayerView.getInstance());
                    MCPlayerView.getInstance().release();
                    imgCover.animate().alpha(1).start();
                    owner.imgPlay.animate().alpha(0).start();
                    owner.imgPlay.setVisibility(View.GONE);
                    owner.isPlaying = false;
                    Log.e("PlayVideoFragment", "releaseVideo");
                }
            }
        }

    }

    /**
     * Receives like, report and delete actions from PlayVideoAdapter and sends them to the server
     * for the owning fragment.
     */
    public static class PlayVideoFragmentListener implements PlayVideoAdapter.VideoActionListener {

        /**
         * Both fields hold the same fragment.
         */
        public final PlayVideoFragment owner, fragment;

        public PlayVideoFragmentListener(PlayVideoFragment owner) {
            this.owner = this.fragment = owner;
        }

        @Override
        public void onLikeChanged(boolean isLike, int position) {
            MobclickAgent.onEvent(owner.getContext(), "story_like_click");
            // 先更新一次UI，未登录再更新回去
            if (!checkLogin(owner)) {
                // 点赞数退回原来
                int realPosition = owner.adapter.hasHeader() ? position + 1 : position;
                owner.adapter.notifyItemChanged(realPosition, "refresh");
                return;
            }
            NewsBean item = owner.adapter.getItem(position);
            ApiClient.getCommonService()
                    .storyLike(item.getId(), isLike ? 1 : 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(owner.bindToLifecycle())
                    .subscribe(new LikeResultCallback(this, item, isLike, position));
        }

        @Override
        public void onReport() {
            Intent intent = new Intent();
            // currentVideo is the bean that playVideo last read from an item view's tag.
            intent.putExtra("id", owner.currentVideo.getId());
            intent.putExtra("title", owner.currentVideo.getTitle());
            intent.putExtra("username", owner.currentVideo.getUserName());
            intent.setClass(owner.getContext(), ReportActivity.class);
            owner.startActivity(intent);
        }

        @Override
        public void onDelete() {
            // Deletes the video at currentPosition; DeleteVideoCallback handles the reply.
            int pos = owner.currentPosition;
            int videoId = owner.videoList.get(pos).getId();
            ApiClient.getCommonService().deleteVideo(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(owner.bindToLifecycle())
                    .subscribe(new DeleteVideoCallback(owner));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shown and laid out: a paused player resumes, otherwise a fresh one starts. Hidden: the
        // player is paused and isPlaying stays true.
        if (isVisibleToUser && viewReady) {
            if (isPlaying) {
                resumeVideo();
            } else {
                playVideo(0);
            }
        } else {
            if (isPlaying) {
                pauseVideo();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, hiding stops and releases the player, so showing again
        // replays from the start through playVideo.
        if (!hidden && getUserVisibleHint() && viewReady) {
            if (isPlaying) {
                resumeVideo();
            } else {
                playVideo(0);
            }
        } else {
            if (isPlaying) {
                stopVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays only when this page is visible, laid out and not hidden.
        if (getUserVisibleHint() && viewReady && !isHidden()) {
            if (isPlaying) {
                resumeVideo();
            } else {
                playVideo(0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player, so the next onResume starts it again with playVideo.
        if (isPlaying) {
            stopVideo();
        }
    }

    /**
     * 播放视频
     */
    public final void playVideo(int page) {
        // The argument is an index among the attached child views, not a list position; every
        // caller passes 0, the first attached child.
        View itemView = mRecyclerView.getChildAt(page);
        if (itemView == null) {
            return;
        }
        currentVideo = (NewsBean) itemView.getTag();
        // An empty URL shows a toast and leaves the player and isPlaying unchanged.
        if (TextUtils.isEmpty(currentVideo.getVideoPlayUrl())) {
            Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        FrameLayout flVideoLayout = itemView.findViewById(R.id.fl_video_layout);
        ImageView imgCover = itemView.findViewById(R.id.mc_video_cover);
        // The single shared player view can have only one parent, so it is detached from the page
        // that held it; release then ends the earlier playback.
        if (MCPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
        }
        MCPlayerView.getInstance().release();
        flVideoLayout.addView(MCPlayerView.getInstance());
        MCPlayerView.getInstance().setVideoControlEnable(false);
        MCPlayerView.getInstance().setVideoPlayerListener(new PlayerCallback() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Only a video taller than wide counts as vertical; square and landscape videos
                // get a 16:9 frame.
                boolean verticalVideo = iMediaPlayer.getVideoWidth() < iMediaPlayer.getVideoHeight();
                if (!verticalVideo) {
                    // 将视频调整为16:9
                    ConstraintLayout.LayoutParams lp =
                        new ConstraintLayout.LayoutParams(AppGlobals.getScreenWidth(), AppGlobals.getScreenWidth() / 16 * 9);
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    flVideoLayout.setLayoutParams(lp);
                }
            }

            @Override
            public void onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {

            }

            @Override
            public void onProgress(int percentage, int duration) {

            }

            @Override
            public void onError(IMediaPlayer iMediaPlayer, int i, int i1) {

            }

            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Playback loops: a finished video restarts at once.
                MCPlayerView.getInstance().mYfPlayerKit.restart();
                MCPlayerView.getInstance().mPlayView.setBackgroundResource(R.drawable.ic_video_status_pause);
            }

            @Override
            public void onStart() {
                // Fades the cover out once frames start, showing the video beneath.
                imgCover.animate().alpha(0).start();
            }

            @Override
            public void onSeekStart(SeekTracker.SeekType source) {

            }

            @Override
            public void onSeek(SeekTracker.SeekType source, int i, int i1, int i2) {

            }

            @Override
            public void onSeekEnd(SeekTracker.SeekType source) {

            }
        });
        MCPlayerView.getInstance().setVideoPath(currentVideo.getVideoPlayUrl());
        imgPlay.animate().alpha(0).start();
        imgPlay.setVisibility(View.GONE);
        // Set as soon as the path is given, before the player has prepared.
        isPlaying = true;
        Log.e("PlayVideoFragment", "playVideo  " + currentVideo.getVideoPlayUrl());
        // Reports a play of this video id with item "1".
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", currentVideo.getId());
        map.put("item", "1");
        AppGlobals.report(map);
    }

    /**
     * Continues the existing player without reloading the source.
     */
    public final void resumeVideo() {
        MCPlayerView.getInstance().startPlayback();
        imgPlay.animate().alpha(0).start();
        imgPlay.setVisibility(View.GONE);
        isPlaying = true;
        Log.e("PlayVideoFragment", "videoResume");
    }

    /**
     * isPlaying stays true, so visibility changes later call resumeVideo instead of reloading.
     */
    public final void pauseVideo() {
        MCPlayerView.getInstance().pausePlayback();
        imgPlay.setVisibility(View.VISIBLE);
        imgPlay.animate().alpha(1).start();
        Log.e("PlayVideoFragment", "videoPause");
    }

    /**
     * Releases the player and clears isPlaying, so the next show goes through playVideo.
     */
    public final void stopVideo() {
        MCPlayerView.getInstance().release();
        imgPlay.setVisibility(View.VISIBLE);
        imgPlay.animate().alpha(1).start();
        isPlaying = false;
        Log.e("PlayVideoFragment", "videoStop");
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public static boolean checkLogin(PlayVideoFragment owner) {
        // The host activity must be a BaseWenBoActivity; the cast fails otherwise.
        return ((BaseWenBoActivity) owner.getActivity()).checkLogin();
    }

    /**
     * Toggles following the uploader of the video at position: 2 when the video's isFollow is 1,
     * otherwise 1. Following oneself is refused with a toast before any request.
     */
    public static void followUser(PlayVideoFragment owner, int position) {
        if (((BaseWenBoActivity) owner.getActivity()).checkLogin()) {
            NewsBean item = owner.videoList.get(position);
            if (item.getUserId() == UserManager.getInstance().userInfo.getId()) {
                Toast.makeText(owner.getContext(), "自己不能关注自己", Toast.LENGTH_SHORT).show();
                return;
            }
            int followType = item.getIsFollow() == 1 ? 2 : 1;
            ApiClient.getCommonService().followUser(item.getUserId(), followType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(owner.bindToLifecycle())
                    .subscribe(new FollowCallback(owner, item, position));
        }
    }

}
