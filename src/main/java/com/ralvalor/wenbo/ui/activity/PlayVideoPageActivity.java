/*
 * Plays one video from the videoUrl extra in an inline frame under a title bar, and moves the
 * player between that frame and the window's content root when full-screen events arrive on the
 * EventBus. onCreate registers the subscriber first and then places the player in the inline
 * frame. isFullScreen records which container holds the player, and onDestroy detaches, releases
 * and unregisters.
 */
package com.ralvalor.wenbo.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.event.VideoFullScreenPlayEvent;

import androidx.core.content.ContextCompat;
import app.ui.callback.VideoPlayerListenerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayVideoPageActivity extends BaseWenBoActivity {

    @BindView(R.id.fl_video_layout)
    public FrameLayout flVideoLayout;

    @BindView(R.id.player_view)
    public MCPlayerView mcPlayerView;

    @BindView(R.id.page_back)
    public ImageView ivBack;

    @BindView(R.id.page_title)
    public TextView tvTitle;

    public String videoUrl;

    public String title;

    public ViewGroup contentView;//全屏时添加视频播放控件的布局

    public boolean isFullScreen = false;//当前是否是全屏状态

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    @OnClick(R.id.page_back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_page);
        ButterKnife.bind(this);
        // android.R.id.content is the window's root content frame, so a player added there covers
        // the whole screen, including the back button and title.
        contentView = findViewById(android.R.id.content);

        videoUrl = getIntent().getStringExtra("videoUrl");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // Without a URL the activity closes before it registers with EventBus or touches the
        // player.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        EventBus.getDefault().register(this);

        //清空mcPlayerView在该上个页面的绑定
        if (mcPlayerView.getParent() != null) {
            ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
        }
        mcPlayerView.release();
        // MATCH_PARENT in both directions makes the player fill fl_video_layout.
        flVideoLayout.addView(mcPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mcPlayerView.setAspectRatio(3);
        mcPlayerView.setSmallScreenPlay();
        mcPlayerView.setShowBack(false);
        mcPlayerView.setTitle(title);
        mcPlayerView.ivShare.setVisibility(View.GONE);

        mcPlayerView.setVideoPath(videoUrl);
        mcPlayerView.showLoading(true, 1);
        mcPlayerView.setVideoPlayerListener(new VideoPlayerListenerAdapter(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching before release removes the view from whichever container holds it, either the
        // inline frame or the content root.
        if (mcPlayerView.getParent() != null) {
            ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
        }
        mcPlayerView.release();

        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFullScreenPlayEvent event) {
        // Entering full screen hides the back button and title, forces landscape and moves the
        // player into the content root at full size.
        if (event.isFullScreen) {
            isFullScreen = true;
            //全屏播放
            ivBack.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (mcPlayerView.getParent() != null) {
                ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
            }
            mcPlayerView.setAspectRatio(3);
            mcPlayerView.setTitle(title);
            mcPlayerView.setFullScreenPlay(false);
            mcPlayerView.setVLHelper(null);
            contentView.addView(mcPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // An exit event restores the inline layout only if the player was in full screen; an
            // exit event while the player is already inline closes the activity instead.
            if (isFullScreen) {
                isFullScreen = false;
                //非全屏播放
                ivBack.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (mcPlayerView.getParent() != null) {
                    ((ViewGroup) mcPlayerView.getParent()).removeView(mcPlayerView);
                }
                mcPlayerView.setAspectRatio(1);
                mcPlayerView.setSmallScreenPlay();
                mcPlayerView.setShowBack(false);
                mcPlayerView.setVLHelper(null);
                flVideoLayout.addView(mcPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                finish();
            }
        }
    }

}
