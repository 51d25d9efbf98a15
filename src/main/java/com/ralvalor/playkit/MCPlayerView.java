package com.ralvalor.playkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.playkit.media.IjkVideoView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.event.ShareEvent;
import com.ralvalor.wenbo.event.VideoFullScreenPlayEvent;

import app.player.AnimationLoader;
import app.player.ImageTarget;
import app.player.PlaybackListener;
import app.player.PlayerCallback;
import app.player.ProgressUpdater;
import app.player.TimeFormatter;
import app.player.VolumeBrightnessController;
import app.skin.BackgroundHandler;

import app.util.AppGlobals;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself as all four player listeners in initViews; each callback first updates the
 * overlay or play icon and then forwards to videoPlayerListener when one is set.
 */
public class MCPlayerView extends ConstraintLayout
        implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener {

    /**
     * Within this class it only moves from 0 to 1, on the first rendering start or buffering end,
     * so it acts as a played-once flag: while it is 0, errors show specific failure screens and
     * buffering starts show nothing.
     */
    public int errorRetryCount = 0;

    @BindView(R.id.video_view)
    public IjkVideoView mYfPlayerKit;
    @BindView(R.id.play_view)
    public ImageView mPlayView;
    @BindView(R.id.loading_image)
    public ImageView mLoadingImageView;
    @BindView(R.id.loading_name)
    public TextView mLoadingNameText;
    @BindView(R.id.loading)
    public View mLoadingView;
    @BindView(R.id.loadPage)
    public View loadPage;
    @BindView(R.id.sb_bottom)
    public SeekBar sbBottom;
    @BindView(R.id.tv_play_time)
    public TextView tvPlayTime;
    @BindView(R.id.sb_video_progress)
    public SeekBar sbVideoProgress;
    @BindView(R.id.iv_full_screen)
    public ImageView mFullScreenView;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.ll_top_toolbar)
    public ConstraintLayout mTopToolBar;
    @BindView(R.id.ll_bottom_toolbar)
    public ConstraintLayout mBottomToolBar;
    @BindView(R.id.view_action_bar)
    public ImageView mBackView;
    @BindView(R.id.tv_title)
    public TextView mTitleView;
    @BindView(R.id.you_tv_preview_time)
    public TextView tvPreviewTime;
    @BindView(R.id.iv_light_voice)
    public ImageView ivLightVoice;
    @BindView(R.id.toc_progress)
    public TextView tvProgress;
    @BindView(R.id.you_toc_volume)
    public ConstraintLayout mVoiceLinearLayout;
    @BindView(R.id.tv_anchor_name)
    public TextView tvAnchorName;
    @BindView(R.id.tv_live_status)
    public TextView tvLiveStatus;

    public boolean isReady;
    /**
     * Gates the gesture handlers, and the touch listener returns it, so when false touches are not
     * consumed by that listener.
     */
    public boolean controlsEnabled = true;
    /**
     * Read by setVideoControlEnable and showControls before they reveal the top toolbar.
     */
    public boolean topBarEnabled = true;
    public Disposable delayedTaskDisposable;
    /**
     * Holds the subscription of the latest scheduleHide countdown so it can be disposed.
     */
    public Disposable hideTaskDisposable;
    /**
     * Set by setVideoPath and cleared by release; onPrepared returns early while it is false, so
     * playback does not start and prepared stays false.
     */
    public boolean sourceSet = false;
    /**
     * setPlayView shows the play button only when this is true.
     */
    public boolean prepared = false;
    /**
     * Decides what the full-screen button does: true posts an exit request, false posts an enter
     * request.
     */
    public boolean fullScreenFlag = false;
    /**
     * Read only in onPrepared and only for landscape video, so a change takes effect at the next
     * prepare.
     */
    public int aspectRatioMode = 1;
    /**
     * Last overlay reason that showLoading drew; reused for buffering starts and new paths once
     * something has played.
     */
    public int errorType;
    public VideoMode videoMode = VideoMode.SMALL_SCREEN;
    public boolean showBackButton = true;
    /**
     * Assigned only by getInstance, which builds it from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    public static MCPlayerView instance;
    public PlayerCallback videoPlayerListener;
    /**
     * Cached in onPrepared and stays 0 until then; the seek bar listener and the drag preview skip
     * seeking while it is 0.
     */
    public int duration;
    /**
     * A square video counts as portrait because the test is width <= height.
     */
    public boolean isPortrait;

    /**
     * When true, the time text, bottom toolbar and seek bars stay hidden, the anchor name and live
     * status may show, horizontal drag seeking is off and no progress ticker starts.
     */
    public boolean isSmallPlayer = false;


    /**
     * The second null check inside the lock means two threads racing the first call still build a
     * single view; the constructors stay public, so other instances can exist beside this one.
     */
    public static MCPlayerView getInstance() {
        if (instance == null) {
            synchronized (MCPlayerView.class) {
                if (instance == null) {
                    instance = new MCPlayerView(AppGlobals.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * All three constructors inflate the same layout and wire listeners through initViews.
     */
    public MCPlayerView(Context context) {
        super(context);
        initViews();
    }

    public MCPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MCPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run after the superclass constructor so the bound views and the gestureDetector field
     * exist before any listener uses them.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Inflates into this view itself, so the layout's children become children of this
        // ConstraintLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_layout, this);
        // Fills every @BindView field; any line below that touches a view would throw if this ran
        // later.
        ButterKnife.bind(this, this);
        mYfPlayerKit.setOnPreparedListener(this);
        mYfPlayerKit.setOnErrorListener(this);
        mYfPlayerKit.setOnInfoListener(this);
        mYfPlayerKit.setOnCompletionListener(this);
        // Every event goes to gestureDetector first; ACTION_UP then closes whatever drag the
        // detector started.
        mYfPlayerKit.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (videoMode == VideoMode.FULL_SCREEN) {
                    if (volumeController != null)
                        volumeController.hide();
                }
                // The preview time is visible only during a horizontal seek drag, so the actual
                // seek happens once, on release. With progress 50 and a 120000 ms duration the
                // target is 60000; with progress 100 it would be 120000, clamped to 115000 so
                // playback never jumps into the last five seconds.
                if (tvPreviewTime.getVisibility() == VISIBLE) {
                    tvPreviewTime.setVisibility(GONE);
                    int seekSize = sbVideoProgress.getProgress() * duration / 100;
                    int maxSeekPosition = duration - 5000;
                    if (seekSize > maxSeekPosition)
                        seekSize = maxSeekPosition;
                    mYfPlayerKit.seekTo(seekSize);
                }
                // Unlocks the drag direction so the next gesture can pick horizontal or vertical
                // again.
                scrollState = ScrollState.SCROLL_IDLE;
            }
            return controlsEnabled;
        });
        mYfPlayerKit.setSurfaceCallBack(new PlaybackListener(this));
        // Starts the first five-second countdown right away, so controls shown at creation
        // disappear on their own.
        scheduleHide(5);

        // Entering full screen here only swaps the icon and posts the event; fullScreenFlag and
        // videoMode change only when setFullScreenPlay or setSmallScreenPlay runs.
        mFullScreenView.setOnClickListener(v -> {
            if (fullScreenFlag) {
                exitFullScreen();
            } else {
                mFullScreenView.setImageResource(R.drawable.ic_video_small_screen);
                VideoFullScreenPlayEvent videoFullScreenPlayEvent = new VideoFullScreenPlayEvent();
                videoFullScreenPlayEvent.isFullScreen = true;
                EventBus.getDefault().post(videoFullScreenPlayEvent);
            }
        });
        ivShare.setOnClickListener(v -> EventBus.getDefault().post(new ShareEvent()));
        // The back button takes the same exit path as the full-screen button.
        mBackView.setOnClickListener(v -> {  // 返回按钮
            exitFullScreen();
        });

        // One listener serves both bars and mirrors the released bar's progress onto the other.
        sbVideoProgress.setOnSeekBarChangeListener(seekBarListener);
        sbBottom.setOnSeekBarChangeListener(seekBarListener);


        // The button toggles by the player's current state, and each branch swaps its icon.
        mPlayView.setOnClickListener(v -> {
            if (!mYfPlayerKit.isPlaying()) {
                startPlayback();
            } else {
                pausePlayback();
            }

        });

    }

    /**
     * Reads videoMode rather than fullScreenFlag; the screen-mode setters set both together.
     */
    public boolean isFullScreen() {
        return this.videoMode == VideoMode.FULL_SCREEN;
    }

    public int getCurrentPosition() {
        return mYfPlayerKit.getCurrentPosition();
    }

    public int getDuration() {
        return mYfPlayerKit.getDuration();
    }

    public int getLoadingViewVisibility() {
        return mLoadingView.getVisibility();
    }

    /**
     * The icon shows the next action, so pausing shows the play icon.
     */
    public void pausePlayback() {
        mYfPlayerKit.pause();
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
    }

    public void startPlayback() {
        mYfPlayerKit.start();
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_pause);
    }

    /**
     * Resets the icon to play but leaves the seek bars and overlay as they are.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
        if (videoPlayerListener != null)
            videoPlayerListener.onCompletion(iMediaPlayer);
    }

    /**
     * Before anything has played, a -110 shows failure reason 4 and a 200 shows reason 3; after a
     * first success both show the loading spinner. Other codes leave the overlay unchanged. The
     * listener is told in every case.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case -110:
                if (errorRetryCount == 0) {
                    showLoading(true, 4);
                } else {
                    showLoading(true, 2);
                }
                break;
            case 200:
                if (errorRetryCount == 0) {
                    showLoading(true, 3);
                } else {
                    showLoading(true, 2);
                }
                break;
        }
        if (videoPlayerListener != null)
            videoPlayerListener.onError(iMediaPlayer, what, extra);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // After the first success, errorType becomes 2, so later buffering starts and
                // setVideoPath() show the spinner, not a failure screen from before it.
                errorType = 2;
                if (errorRetryCount == 0) {
                    errorRetryCount++;
                }
                // onStart is forwarded only for the first-frame event, not for buffering end.
                if (videoPlayerListener != null)
                    videoPlayerListener.onStart();
                showLoading(false, 0);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                errorType = 2;
                if (errorRetryCount == 0) {
                    errorRetryCount++;
                }
                showLoading(false, 0);
                break;
            // Before the first success buffering starts are ignored here, leaving whatever overlay
            // is already showing.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (errorRetryCount != 0) {
                    showLoading(true, errorType);
                }
                break;
        }
        if (videoPlayerListener != null)
            videoPlayerListener.onInfo(iMediaPlayer, what, extra);
        return false;
    }

    /**
     * Chooses the IjkVideoView layout from the frame shape, then, only when a path was set, starts
     * playback and sets up progress and duration.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // For example 720x1280 gives portrait and layout 0, while 1920x1080 gives landscape and a
        // layout picked by aspectRatioMode.
        isPortrait = iMediaPlayer.getVideoWidth() <= iMediaPlayer.getVideoHeight();
        if (isPortrait) {
            mYfPlayerKit.setVideoLayout(0);
        } else { // 横屏视频
            // Modes 0 and 3 both pick layout 4, mode 1 picks 1, mode 2 picks 3; any other mode
            // keeps the current layout.
            if (aspectRatioMode == 0) {
                mYfPlayerKit.setVideoLayout(4);
            }
            if (aspectRatioMode == 1) {
                mYfPlayerKit.setVideoLayout(1);
            }
            if (aspectRatioMode == 2) {
                mYfPlayerKit.setVideoLayout(3);
            }
            if (aspectRatioMode == 3) {
                mYfPlayerKit.setVideoLayout(4);
            }
        }
        // Without a source only the layout is applied: prepared stays false and
        // videoPlayerListener.onPrepared is not called.
        if (!sourceSet) {
            return;
        }
        startPlayback();
        // 小窗不用更新进度
        if (!isSmallPlayer)
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressUpdater(this));
        // Read after playback starts; seeks and preview times multiply a 0..100 progress by it.
        duration = getDuration();
        tvPlayTime.setText(String.format(Locale.getDefault(), "%s/%s",
                TimeFormatter.formatTime(0),
                TimeFormatter.formatTime(getDuration())));
        // Set last, so the play button can appear only after the steps above have run.
        prepared = true;
        if (videoPlayerListener != null)
            videoPlayerListener.onPrepared(iMediaPlayer);
    }

    public void setAnchorName(String anchorName) {
        tvAnchorName.setText(anchorName);
    }

    public void setAspectRatio(int aspectRatio) {
        aspectRatioMode = aspectRatio;
    }

    /**
     * videoMode and showBackButton are set before setVideoControlEnable so its visibility choices
     * see full-screen state; with isSmallPlayer true the anchor name and live status stay hidden
     * because the mode is FULL_SCREEN.
     */
    public void setFullScreenPlay(boolean isSmallPlayer) {
        this.isSmallPlayer = isSmallPlayer;
        videoMode = VideoMode.FULL_SCREEN;
        showBackButton = true;
        setVideoControlEnable(true);
        showControls();
        fullScreenFlag = true;
        sbVideoProgress.getThumb().setAlpha(225);
        sbVideoProgress.setVisibility(isSmallPlayer ? GONE : VISIBLE);
        mFullScreenView.setImageResource(R.drawable.ic_video_small_screen);
    }

    /**
     * The button is made visible and resized first, 55 dp square in full screen and 39 dp
     * otherwise; its final visibility is then GONE unless show is true and the player has
     * prepared.
     */
    public void setPlayView(boolean show) {
        mPlayView.setVisibility(VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mPlayView.getLayoutParams();
        layoutParams.width = AppGlobals.dp2px(isFullScreen() ? 55 : 39);
        layoutParams.height = AppGlobals.dp2px(isFullScreen() ? 55 : 39);
        mPlayView.setLayoutParams(layoutParams);
        if (show && prepared) {
            mPlayView.setVisibility(VISIBLE);
        } else {
            mPlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag; it shows on the next setBackVisible call, and the screen-mode setters
     * overwrite it.
     */
    public void setShowBack(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    /**
     * Unlike the no-argument variant, this hides the back button and the upper progress bar.
     */
    public void setSmallScreenPlay(boolean isSmallPlayer) {
        this.isSmallPlayer = isSmallPlayer;
        videoMode = VideoMode.SMALL_SCREEN;
        showBackButton = false;
        setVideoControlEnable(true);
        hideControls();
        fullScreenFlag = false;
        sbVideoProgress.setVisibility(View.GONE);
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTopBarEnable(boolean enable) {
        topBarEnabled = enable;
        if (enable) {
            mTopToolBar.setVisibility(VISIBLE);
        } else {
            mTopToolBar.setVisibility(GONE);
        }
    }

    public VolumeBrightnessController volumeController;

    /**
     * Hands this view's indicator container, icon and text to the controller; with null, vertical
     * drags do nothing and the hide calls are skipped.
     */
    public void setVLHelper(VolumeBrightnessController volumeBrightnessController) {
        this.volumeController = volumeBrightnessController;
        if (volumeController != null) {
            volumeController.containerView = mVoiceLinearLayout;
            volumeController.icon = ivLightVoice;
            volumeController.text = tvProgress;
        }
    }

    /**
     * When enabling, the top toolbar follows topBarEnabled, the time, seek bar and bottom toolbar
     * show only for a full player, and the anchor name and live status show only for a small
     * player outside full screen. Disabling hides both toolbars, the play button and the bottom
     * seek bar.
     */
    public void setVideoControlEnable(boolean enable) {
        controlsEnabled = enable;
        if (enable) {
            if (topBarEnabled) {
                mTopToolBar.setVisibility(VISIBLE);
                setBackVisible(showBackButton);
            } else {
                mTopToolBar.setVisibility(GONE);
            }
            setPlayView(true);
            tvPlayTime.setVisibility(isSmallPlayer ? GONE : VISIBLE);
            sbBottom.setVisibility(isSmallPlayer ? GONE : VISIBLE);
            mBottomToolBar.setVisibility(isSmallPlayer ? GONE : VISIBLE);
            tvAnchorName.setVisibility(isSmallPlayer && videoMode != VideoMode.FULL_SCREEN ? VISIBLE : GONE);
            tvLiveStatus.setVisibility(isSmallPlayer && videoMode != VideoMode.FULL_SCREEN ? VISIBLE : GONE);
        } else {
            mBottomToolBar.setVisibility(GONE);
            mTopToolBar.setVisibility(GONE);
            setPlayView(false);
            sbBottom.setVisibility(GONE);
        }
    }

    /**
     * videoPath must not be null because endsWith is called on it first. The test is
     * case-sensitive and looks at the very end, so "a.mp4" stores true while "a.MP4" or
     * "a.mp4?t=1" store false in the default shared preferences.
     */
    public void setVideoPath(String videoPath) {
        if (videoPath.endsWith("mp4")) {
            PreferenceManager.getDefaultSharedPreferences(getContext())
                    .edit()
                    .putBoolean(getContext().getString(R.string.pref_key_using_media_codec), true)
                    .apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(getContext())
                    .edit()
                    .putBoolean(getContext().getString(R.string.pref_key_using_media_codec), false)
                    .apply();
        }
        // sourceSet becomes true only after the path is handed over, which later lets onPrepared
        // start playback.
        mYfPlayerKit.setVideoPath(videoPath);
        sourceSet = true;
        // Before the first success nothing is shown here.
        if (errorRetryCount != 0) {
            showLoading(true, errorType);
        }
    }

    public void setVideoPlayerListener(PlayerCallback playerCallback) {
        this.videoPlayerListener = playerCallback;
    }

    /**
     * Locks a gesture to one direction from its first qualifying move until ACTION_UP resets it.
     */
    public ScrollState scrollState = ScrollState.SCROLL_IDLE;
    /**
     * A field initializer runs after the superclass constructor has stored the context and before
     * initViews, so the detector exists when the touch listener first uses it.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        // Progress at finger down; horizontal drags are measured from it, not from the current bar
        // value.
        int downProgress;
        // Minimum total movement, in pixels, before a drag counts as a seek or a volume or
        // brightness change.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the starting progress only while controls are enabled.
            if (controlsEnabled) {
                downProgress = sbVideoProgress.getProgress();
            }
            return controlsEnabled;
        }

        // Hides the volume or brightness indicator on a tap in full screen.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (videoMode == VideoMode.FULL_SCREEN) {
                if (volumeController != null)
                    volumeController.hide();
            }
            return super.onSingleTapUp(e);
        }

        // distanceX and distanceY are the change since the previous scroll event, while deltaX and
        // deltaY are the total since finger down; the per-step values pick the direction and the
        // totals must pass touchSlop.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!controlsEnabled) return false;
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            // Horizontal seeking needs full screen, a full player and a gesture not already locked
            // vertical. Once locked horizontal, a step that leans vertical matches neither branch
            // and returns false.
            if (Math.abs(distanceX) > Math.abs(distanceY)
                    && (scrollState == ScrollState.SCROLL_IDLE || scrollState == ScrollState.SCROLL_HORIZONTAL)
                    && videoMode == VideoMode.FULL_SCREEN
                    && !isSmallPlayer) {
                // Below the slop the gesture stays unlocked, so a later step may still become
                // vertical.
                if (Math.abs(deltaX) > touchSlop) {
                    scrollState = ScrollState.SCROLL_HORIZONTAL;
                    // A drag across the full screen width moves progress by 10 points, counted
                    // from downProgress. On a 1080 px screen, a 540 px drag to the right gives
                    // 540*10/1080 = 5, so 40 becomes 45. The cast applies to deltaX before the
                    // multiply, and the result is clamped to 0..100.
                    int seekSize = (int) deltaX * 10 / AppGlobals.getScreenWidth() + downProgress;
                    if (seekSize < 0)
                        seekSize = 0;
                    if (seekSize > 100)
                        seekSize = 100;
                    sbVideoProgress.setProgress(seekSize);
                    sbBottom.setProgress(seekSize);
                    // The preview text needs the duration; with 45 progress and 200000 ms it shows
                    // the time for 90000 ms.
                    if (duration != 0) {
                        if (tvPreviewTime.getVisibility() == GONE)
                            tvPreviewTime.setVisibility(VISIBLE);
                        int seekTo = seekSize * duration / 100;
                        tvPreviewTime.setText(TimeFormatter.formatTime(seekTo));
                    }
                    return true;
                } else {
                    return false;
                }
            } else if (videoMode == VideoMode.FULL_SCREEN && volumeController != null
                    && (scrollState == ScrollState.SCROLL_IDLE || scrollState == ScrollState.SCROLL_VERTICAL)
                    && Math.abs(deltaY) > touchSlop) {
                scrollState = ScrollState.SCROLL_VERTICAL;
                VolumeBrightnessController controller = volumeController;
                int screenWidth = AppGlobals.getScreenWidth();
                // left half of the screen adjusts brightness, right half adjusts volume
                if (screenWidth / 2 - e2.getX() > 0.0F) {
                    if (controller.containerView != null) {
                        controller.containerView.setVisibility(VISIBLE);
                    }
                    // distanceY is previous minus current y, so moving up is positive and raises
                    // the value. A 30 px upward step adds 10, so three pixels make one brightness
                    // unit. Downward moves clamp at 0 and upward moves at maxBrightness.
                    if (distanceY < 0.0F) {
                        controller.value = distanceY / 3.0F + controller.brightness;
                        if (controller.value <= 0.0F) {
                            controller.value = 0.0F;
                        }
                    } else {
                        controller.value = distanceY / 3.0F + controller.brightness;
                        if (controller.value >= controller.maxBrightness) {
                            controller.value = controller.maxBrightness;
                        }
                    }
                    // Truncated to an int before being stored, and capped at 255 only when an
                    // indicator container exists.
                    int brightness = (int) controller.value;
                    controller.brightness = brightness;
                    if (controller.containerView != null) {
                        if (brightness > 255) {
                            brightness = 255;
                        }
                        controller.brightness = brightness;
                        controller.showIndicator(brightness, 255, false);
                    }
                    // applyBrightness is posted to the container's queue, so it runs later on the
                    // UI thread.
                    controller.containerView.post(() -> controller.applyBrightness());
                } else {
                    controller.containerView.setVisibility(VISIBLE);
                    // Volume is held at ten times the stream scale, so a 30 px upward step adds
                    // 10, one stream step; the range is 0 to maxVolume times 10.
                    if (distanceY < 0.0F) {
                        controller.value = distanceY / 3.0F + controller.volume;
                        if (controller.value <= 0.0F) {
                            controller.value = 0.0F;
                        }
                    } else {
                        controller.value = distanceY / 3.0F + controller.volume;
                        if (controller.value >= controller.maxVolume * 10.0F) {
                            controller.value = controller.maxVolume * 10.0F;
                        }
                    }
                    float volume = controller.value;
                    controller.volume = volume;
                    if (controller.containerView != null) {
                        if (volume > controller.maxVolume * 10.0F) {
                            volume = controller.maxVolume * 10.0F;
                        }
                        controller.volume = volume;
                        controller.showIndicator(volume, (int) controller.maxVolume * 10, true);
                    }
                    if (controller.audioManager != null) {
                        // The cast applies before the division, so 87.5 becomes 87 and then stream
                        // volume 8; flags 0 shows no system volume panel.
                        controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) controller.volume / 10, 0);
                    }
                }
            }
            // A vertical adjustment also returns false, as does a move matching neither branch.
            return false;
        }

        // A fling ends any indicator that a vertical drag opened.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (videoMode == VideoMode.FULL_SCREEN) {
                if (volumeController != null)
                    volumeController.hide();
            }
            return false;
        }

        // The play button's visibility is the shown-or-hidden state: showing the controls starts a
        // fresh five-second countdown, hiding them cancels the pending one.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (controlsEnabled) {
                if (mPlayView.getVisibility() == GONE) {
                    scheduleHide(5);
                    showControls();
                } else {
                    hideControls();
                    cancelHideTask();
                }
                return true;
            } else {
                return false;
            }
        }
    });

    /**
     * Does nothing when no hide was scheduled or when isDisposed() returns true.
     */
    public final void cancelHideTask() {
        if (hideTaskDisposable != null && !hideTaskDisposable.isDisposed()) {
            hideTaskDisposable.dispose();
        }
    }

    /**
     * These static wrappers call the instance methods; the countdown and the seek bar listener go
     * through them.
     */
    public static void hideControlsNow(MCPlayerView mcPlayerView) {
        mcPlayerView.hideControls();
    }

    public static void scheduleHideFor(MCPlayerView mcPlayerView, int second) {
        mcPlayerView.scheduleHide(second);
    }

    /**
     * For a full player sbBottom stays on screen as a thin bar with a transparent thumb, since
     * setSeekBarVisible(false) changes only the thumb.
     */
    public final void hideControls() {
        mPlayView.setVisibility(GONE);
        mBottomToolBar.setVisibility(GONE);
        mTopToolBar.setVisibility(GONE);
        setSeekBarVisible(false);
    }

    /**
     * Always makes the whole top toolbar visible, even when the back button is hidden, so callers
     * check topBarEnabled first.
     */
    public void setBackVisible(boolean showBackButton) {
        mTopToolBar.setVisibility(View.VISIBLE);
        mBackView.setVisibility(showBackButton ? VISIBLE : GONE);
    }

    /**
     * Visibility depends only on isSmallPlayer; the argument sets the thumb alpha, 255 or 0.
     */
    public void setSeekBarVisible(boolean showSeekBar) {
        sbBottom.setVisibility(isSmallPlayer ? GONE : VISIBLE);
        if (showSeekBar) {
            sbBottom.getThumb().setAlpha(255);
        } else {
            sbBottom.getThumb().setAlpha(0);
        }
    }

    /**
     * Any pending hide is cancelled first, so only the most recent call hides the controls. The
     * Disposable passed to onSubscribe is kept so the next call or cancelHideTask() can cancel it.
     */
    public final void scheduleHide(int second) {
        cancelHideTask();
        // take(second) completes after that many one-second ticks, so scheduleHide(5) hides the
        // controls about five seconds later, on the main thread. Each tick is ignored, and an
        // error ends the countdown without hiding.
        Observable.interval(1, TimeUnit.SECONDS).take(second).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                hideTaskDisposable = d;
            }

            @Override
            public void onNext(Object t) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                hideControlsNow(MCPlayerView.this);
                setSeekBarVisible(false);
            }
        });
    }

    /**
     * While controls show, the bottom toolbar replaces sbBottom; hideControls swaps them back.
     */
    public final void showControls() {
        mPlayView.setVisibility(VISIBLE);
        mBottomToolBar.setVisibility(VISIBLE);
        if (topBarEnabled)
            setBackVisible(showBackButton);
        sbBottom.setVisibility(View.GONE);
        sbBottom.getThumb().setAlpha(255);
    }

    /**
     * Keeps isSmallPlayer as it is, shows the back button, hides the title and, unlike the boolean
     * variant, keeps the upper progress bar visible with a nearly opaque thumb.
     */
    public void setSmallScreenPlay() {
        videoMode = VideoMode.SMALL_SCREEN;
        showBackButton = true;
        mTitleView.setVisibility(View.GONE);
        setVideoControlEnable(true);
        hideControls();
        fullScreenFlag = false;
        sbVideoProgress.setVisibility(View.VISIBLE);
        sbVideoProgress.getThumb().setAlpha(225);
        sbBottom.getThumb().setAlpha(0);
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
    }

    /**
     * Only onStopTrackingTouch acts, so dragging a bar moves no video until the finger lifts.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing a bar restarts the five-second countdown, so the controls stay up while
            // the user works.
            scheduleHideFor(MCPlayerView.this, 5);
            int progress = seekBar.getProgress();
            // Copies the value to whichever bar was not touched, keeping both in step.
            if (seekBar.getId() == R.id.sb_video_progress) {
                sbBottom.setProgress(progress);
            } else {
                sbVideoProgress.setProgress(progress);
            }
            // With progress 30 and a 200000 ms duration the seek goes to 60000; the result is
            // clamped to five seconds before the end.
            if (duration != 0) {
                int seekSize = progress * duration / 100;
                int maxSeekPosition = duration - 5000;
                if (seekSize > maxSeekPosition)
                    seekSize = maxSeekPosition;
                mYfPlayerKit.seekTo(seekSize);
            }
        }
    };

    /**
     * reason -1 reuses errorType. Reasons 1 and 2 show an animated spinner, and 3, 4 and 5 show a
     * failure image with a message, 128 by 132 dp in full screen and 90 by 92 dp otherwise. Each
     * case stores its reason in errorType except 1, which is stored as 2; any other reason shows
     * the overlay views unchanged and sets errorType to 0.
     */
    public void showLoading(boolean isShowing, int reason) {
        if (isShowing) {
            if (reason == -1) {
                reason = errorType;
            }
            mLoadingImageView.setVisibility(View.VISIBLE);
            mLoadingNameText.setVisibility(VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            loadPage.setVisibility(VISIBLE);
            switch (reason) {
                case 1:
                case 2:
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(50), AppGlobals.dp2px(50));
                    llParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(llParams);
                    // The frame animation is loaded on a background handler and delivered to the
                    // image through a main-looper Handler; one callback sets the
                    // frame_animation_repeat tag to true, which the hide branch sets back to
                    // false.
                    BackgroundHandler.getHandler().post(new AnimationLoader(mLoadingImageView.getContext(), R.drawable.loading_round,
                            new ImageTarget(mLoadingImageView, new Handler(Looper.getMainLooper()),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadingImageView.setTag(R.id.frame_animation_repeat, true);
                                        }
                                    },
                                    () -> {

                                    })));
                    // The spinner shows without text because the label is set and then hidden.
                    mLoadingNameText.setText("正在加载中...");
                    mLoadingNameText.setVisibility(View.GONE);
                    errorType = 2;
                    break;
                case 3:
                    LinearLayout.LayoutParams failedImageParams;
                    if (isFullScreen()) {
                        failedImageParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(128), AppGlobals.dp2px(132));
                    } else {
                        failedImageParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(90), AppGlobals.dp2px(92));
                    }
                    failedImageParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(failedImageParams);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);
                    LinearLayout.LayoutParams failedTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    failedTextParams.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(failedTextParams);
                    mLoadingNameText.setText("加载视频失败，请切换线路重试");
                    mLoadingNameText.setVisibility(View.VISIBLE);
                    // Storing the reason lets a later buffering start or new path redraw the same
                    // screen after a first success.
                    errorType = 3;
                    break;
                case 4:
                    LinearLayout.LayoutParams netErrorImageParams;
                    if (isFullScreen()) {
                        netErrorImageParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(128), AppGlobals.dp2px(132));
                    } else {
                        netErrorImageParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(90), AppGlobals.dp2px(92));
                    }
                    netErrorImageParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(netErrorImageParams);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);
                    LinearLayout.LayoutParams netErrorTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    netErrorTextParams.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(netErrorTextParams);
                    mLoadingNameText.setText("网络不给力，请检查网络连接状态");
                    mLoadingNameText.setVisibility(View.VISIBLE);
                    errorType = 4;
                    break;
                case 5:
                    LinearLayout.LayoutParams notLiveImageParams;
                    if (isFullScreen()) {
                        notLiveImageParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(128), AppGlobals.dp2px(132));
                    } else {
                        notLiveImageParams = new LinearLayout.LayoutParams(AppGlobals.dp2px(90), AppGlobals.dp2px(92));
                    }
                    notLiveImageParams.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(notLiveImageParams);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);
                    LinearLayout.LayoutParams notLiveTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    notLiveTextParams.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(notLiveTextParams);
                    mLoadingNameText.setText("主播未开播");
                    mLoadingNameText.setVisibility(View.VISIBLE);
                    errorType = 5;
                    break;
                // Also covers reason 0: the overlay views become visible but keep their previous
                // image and text.
                default:
                    errorType = 0;
                    break;
            }
        } else {
            // Clears the repeat tag before hiding; the label's own visibility is left as it was.
            mLoadingImageView.setTag(R.id.frame_animation_repeat, false);
            mLoadingImageView.setVisibility(View.GONE);
            loadPage.setVisibility(GONE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Like the enter path, this only posts the request; videoMode and fullScreenFlag change when
     * setSmallScreenPlay runs.
     */
    public void exitFullScreen() {
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
        VideoFullScreenPlayEvent videoFullScreenPlayEvent = new VideoFullScreenPlayEvent();
        videoFullScreenPlayEvent.isFullScreen = false;
        EventBus.getDefault().post(videoFullScreenPlayEvent);
    }

    /**
     * Seek, volume and brightness gestures, and indicator hiding, act only in FULL_SCREEN.
     */
    public enum VideoMode {
        FULL_SCREEN,
        SMALL_SCREEN
    }

    /**
     * Stops and frees the player through IjkVideoView's fields and resets its states to idle, then
     * clears sourceSet and prepared so a later prepare does not start playback until setVideoPath
     * runs again. errorRetryCount and errorType are kept, so a new path after release can still
     * show the overlay.
     */
    public void release() {
        IjkVideoView videoView = mYfPlayerKit;
        IMediaPlayer mediaPlayer = videoView.mMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            videoView.mMediaPlayer.release();
            videoView.mMediaPlayer = null;
            videoView.mCurrentState = IjkVideoView.STATE_IDLE;
            videoView.mTargetState = IjkVideoView.STATE_IDLE;
            ((AudioManager) videoView.mAppContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
        sourceSet = false;
        prepared = false;
        // Both pending Rx tasks are disposed so no countdown fires on a released view.
        cancelHideTask();
        if (delayedTaskDisposable != null && !delayedTaskDisposable.isDisposed()) {
            delayedTaskDisposable.dispose();
        }
        // Both bars return to 0 so the next video starts from an empty progress.
        sbBottom.setProgress(0);
        sbVideoProgress.setProgress(0);
        if (videoPlayerListener != null) {
            // 销毁播放器不回调
            videoPlayerListener = null;
        }
    }

}
