/*
 * Two state fields drive playback: mCurrentState is what the player is in now, and mTargetState is
 * what callers asked for, so start can be called before preparation and takes effect in the
 * prepared callback. setVideoPath owns the player's life, releasing the old one and wiring the new
 * one's callbacks into the state fields before forwarding them to the listeners set on this view.
 * Every control method checks isInPlaybackState first, so calls on a missing, preparing or failed
 * player change nothing but the target.
 */
package com.ralvalor.playkit.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.player.seek.SeekTracker;
import app.player.seek.VideoSizeMeasurer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The video view of MCPlayerView: a SurfaceView that plays one path through
 * android.media.MediaPlayer, seen as an IMediaPlayer. VideoSizeMeasurer sizes it by the video's
 * size and the layout chosen with setVideoLayout, and every seek is reported to the
 * SeekTracker.Listener. The player is opened as soon as a path is set; the surface is attached
 * whenever it exists.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public IMediaPlayer mMediaPlayer;
    /**
     * Moved by the player's callbacks, and by start and pause once the player allows them.
     */
    public int mCurrentState = STATE_IDLE;
    /**
     * What callers last asked for; releasePlayer leaves it as it is, so a start made before a new
     * path makes the next video play as soon as it is prepared.
     */
    public int mTargetState = STATE_IDLE;
    public Context mAppContext;
    public SurfaceHolder surfaceHolder;
    public final VideoSizeMeasurer sizeMeasurer = new VideoSizeMeasurer(this);
    public SeekTracker.Listener seekListener;
    public IMediaPlayer.OnPreparedListener onPreparedListener;
    public IMediaPlayer.OnErrorListener onErrorListener;
    public IMediaPlayer.OnInfoListener onInfoListener;
    public IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The player and the audio service are given the application context rather than the
        // view's own context.
        mAppContext = context.getApplicationContext();
        // Registers for surface creation and destruction, which attach and detach the player's
        // display.
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setSurfaceCallBack(SeekTracker.Listener listener) {
        seekListener = listener;
    }

    /** The scale mode of VideoSizeMeasurer: 0 fit, 1 fill, 2 fit without enlarging, 3 match parent, 4 16:9, 5 4:3. */
    public void setVideoLayout(int layout) {
        sizeMeasurer.scaleMode = layout;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // VideoSizeMeasurer works from the specs, the video's size and its scale mode, and its
        // layout size becomes this view's measured size.
        sizeMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(sizeMeasurer.layoutWidth, sizeMeasurer.layoutHeight);
    }

    /** Drops whatever played before and opens the path (a URL or a file). */
    public void setVideoPath(String path) {
        // Any previous player is released first, so each view has at most one player.
        releasePlayer();
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested with no listener, so a later loss of focus does not pause
        // playback here.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mMediaPlayer = new AndroidMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mCurrentState = STATE_PREPARED;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            // Completes a start that was called while the player was still preparing.
            if (mTargetState == STATE_PLAYING) start();
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            sizeMeasurer.videoWidth = width;
            sizeMeasurer.videoHeight = height;
            // A new video size takes effect only through measurement, hence the relayout.
            requestLayout();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            // Both states become PLAYBACK_COMPLETED, which isInPlaybackState still accepts, so
            // restart and seekTo keep working after the end.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // The error counts as handled only when the view's own listener handles it.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        try {
            mMediaPlayer.setDataSource(mAppContext, Uri.parse(path));
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) mMediaPlayer.setDisplay(surfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (onErrorListener != null) onErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            // mTargetState is left unchanged on purpose of the carry-over described at its field.
            mCurrentState = STATE_IDLE;
        }
    }

    /**
     * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED pass.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // The target is recorded even when the player is not ready, so the prepared callback can
        // start it.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // The player is paused only while it is actually playing, but the target still becomes
        // PAUSED, which stops a pending start from firing on prepare.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /** Plays again from the start, as after a completed playback. */
    public void restart() {
        if (isInPlaybackState()) {
            // Works from any playback state, including completed: seek to 0, then start.
            mMediaPlayer.seekTo(0);
            start();
        }
    }

    /** Seeks, telling the seek listener where from and where to; it hears the end once the player has seeked. */
    public void seekTo(int msec) {
        if (!isInPlaybackState()) return;
        // At 10000 ms, seeking to 25000 reports a delta of 15000 from 10000; a backward seek gives
        // a negative delta.
        int from = getCurrentPosition();
        // Captured so that the completion callback reports to the listener present at the seek,
        // even if the field changes meanwhile.
        SeekTracker.Listener listener = seekListener;
        if (listener != null) {
            listener.onStartTracking(SeekTracker.SeekType.PROGRESS, msec - from, from);
            mMediaPlayer.setOnSeekCompleteListener(mp -> {
                // The seek-complete listener removes itself, so one seek yields one onTracking and
                // onStopTracking pair.
                mp.setOnSeekCompleteListener(null);
                listener.onTracking(SeekTracker.SeekType.PROGRESS, msec - from, from, msec);
                listener.onStopTracking(SeekTracker.SeekType.PROGRESS);
            });
        }
        mMediaPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // The player reports long milliseconds, cast to int here; outside playback states the
        // position is 0.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /** -1 until the video is prepared. */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so a player opened later can attach to it at once.
        surfaceHolder = holder;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Only the display is detached; the player is neither paused nor released when the surface
        // goes.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }

    /** android.media.MediaPlayer seen as an IMediaPlayer. */
    public static class AndroidMediaPlayer implements IMediaPlayer {
        /**
         * Each IMediaPlayer call on this adapter is passed to this one MediaPlayer.
         */
        public final MediaPlayer player = new MediaPlayer();

        @Override
        public void setDisplay(SurfaceHolder sh) {
            player.setDisplay(sh);
        }

        @Override
        public void setDataSource(Context context, Uri uri) throws IOException {
            player.setDataSource(context, uri);
        }

        @Override
        public void prepareAsync() {
            player.prepareAsync();
        }

        @Override
        public void start() {
            player.start();
        }

        @Override
        public void stop() {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet: nothing plays
            }
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void setScreenOnWhilePlaying(boolean screenOn) {
            player.setScreenOnWhilePlaying(screenOn);
        }

        @Override
        public int getVideoWidth() {
            return player.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return player.getVideoHeight();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void seekTo(long msec) {
            // The long position is cast to int, since MediaPlayer.seekTo takes int milliseconds.
            player.seekTo((int) msec);
        }

        @Override
        public long getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return player.getDuration();
        }

        @Override
        public void release() {
            player.release();
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            // Each wrapper passes this adapter, not the MediaPlayer, so listeners see the
            // IMediaPlayer they registered with; a null listener clears the callback.
            player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this));
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
            player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this));
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
            player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this));
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
            // MediaPlayer reports no sample aspect ratio, so 1/1 is always passed.
            player.setOnVideoSizeChangedListener(l == null ? null : (mp, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1));
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            player.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(this, what, extra));
        }

        @Override
        public void setOnInfoListener(OnInfoListener l) {
            player.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(this, what, extra));
        }
    }
}
