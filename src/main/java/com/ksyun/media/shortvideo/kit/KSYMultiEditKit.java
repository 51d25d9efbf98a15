/*
 * Previews a list of clips with a transition effect at each clip boundary and passes the same
 * settings to a TransitionKit that writes the composed output file. Two MediaPlayerCapture players
 * take turns. Only the active player's scale filter feeds the filter manager and preview, and only
 * it carries the listeners. The video pts listener adds each boundary's transition filter, ramps
 * the volume and removes the filter. The completion listener swaps players and loads the next
 * clip. currentIndex walks the transition entries and wraps to 0, and all listener callbacks reach
 * the caller through a main-looper handler.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.shortvideo.capture.MediaPlayerCapture;
import com.ksyun.media.shortvideo.filter.ImgEffectFilterBase;
import com.ksyun.media.shortvideo.transition.TransitionInfoControl;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexPreview;
import com.ksyun.media.streamer.filter.imgtex.ImgTexScaleFilter;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.security.InvalidParameterException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KSYMultiEditKit {
    public static final String TAG = "KSYMultiEditKit";
    public static final boolean DEBUG = false;
    /**
     * Two players let the next clip load on the idle one while the active one plays; the code
     * picks the other player with 1 - activeIndex, which only works with exactly two.
     */
    public static final int PLAYER_COUNT = 2;	// 播放器数量

    public Context context;
    public Handler handler;
    public GLRender glRender;
    public List<String> srcUrls;
    /**
     * Key into transitionInfos, from 0 to srcUrls.size(); advanceIndex wraps it back to 0 after
     * the last entry.
     */
    public int currentIndex;
    /**
     * Index (0 or 1) of the player whose scale filter is connected to filterMgt and which holds
     * the listeners.
     */
    public int activeIndex;
    /**
     * Set by pausePreview only when the idle player was also playing (an overlap transition), so
     * resumePreview knows to restart it.
     */
    public boolean otherPlayerPaused;
    public String outputPath;
    public TransitionKit composer;
    public ComposeProgressInfo progressInfo;
    public MediaPlayerCapture[] players;
    public ImgTexScaleFilter[] scaleFilters;
    public ImgTexFilterMgt filterMgt;
    public ImgTexPreview preview;
    /**
     * Set when startPreview runs before the surface size is known; onSizeChanged then starts the
     * preview.
     */
    public boolean previewPending = false;
    public int screenWidth = 0;	// 预览窗口宽
    public int screenHeight = 0;	// 预览窗口高
    /**
     * Keeps startPreview from restarting a running preview; stopPreview sets it back to true.
     */
    public boolean previewStopped = true;

    /**
     * Built by setSrcUrls with one entry per clip boundary, keyed 0..size; entry i goes from clip
     * i-1 to clip i.
     */
    public Map<Integer, TransitionInfoControl> transitionInfos;
    public OnInfoListener infoListener;
    public OnErrorListener errorListener;

    public IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Entry 0 is the boundary into the first clip; without a transition it is skipped at
            // once. Every prepare, including after a switch, then recomputes the current entry's
            // filter times from the new clip's source and duration.
            TransitionInfoControl info = transitionInfos.get(currentIndex);
            if (!info.isTransferEnable() && currentIndex == 0) {
                advanceIndex();
            }
            syncFilterTime();
        }
    };

    public MediaPlayerCapture.VideoPtsListener mVideoPtsChangedListener = new MediaPlayerCapture.VideoPtsListener() {
        @Override
        public void onVideoPtsChanged(long newVideoPts) {
            TransitionInfoControl transitionInfo = transitionInfos.get(currentIndex);
            if (transitionInfo.isTransferEnable()) {
                if (newVideoPts >= transitionInfo.start_filter_time) {
                    startTransition(transitionInfo);
                }
                if (newVideoPts >= transitionInfo.start_filter_time && newVideoPts < transitionInfo.stop_filter_time) {
                    applyTransitionVolume(transitionInfo, newVideoPts);
                }
                if (newVideoPts >= transitionInfo.stop_filter_time) {
                    if (!transitionInfo.isOverlap()) {
                        finishTransition(transitionInfo);
                    }
                }
            }
        }
    };

    public IMediaPlayer.OnCompletionListener mMediaPlayerOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            TransitionInfoControl transitionInfo = transitionInfos.get(currentIndex);
            if (transitionInfo.isTransferEnable()) {
                if (!transitionInfo.isOverlap()) {
                    // A non-overlap transition is split across the boundary. The times are reset
                    // before the switch, so the second half runs on the start of the next clip.
                    // Example: time 1000 gives a window of 0 to 500, and the index is not
                    // advanced, so the pts listener finishes it at 500.
                    transitionInfo.start_filter_time = 0;
                    transitionInfo.stop_filter_time = transitionInfo.time / 2;
                    switchPlayer();
                } else {
                    // overlap
                    if (transitionInfo.isOverlap()) {
                        // The overlap transition already started the next clip on the idle player.
                        // If that player is still playing, the roles are handed over without
                        // reloading it.
                        MediaPlayerCapture nextPlayer = players[1 - activeIndex];
                        if (nextPlayer.getMediaPlayer() != null && nextPlayer
                                .getMediaPlayer().isPlaying()) {
                            scaleFilters[activeIndex].getSrcPin().disconnect(false);
                            players[activeIndex].setInfoListener(null);
                            players[activeIndex].setPreparedListener(null);
                            players[activeIndex].setErrorListener(null);
                            players[activeIndex].setCompletionListener(null);
                            players[activeIndex].setVideoPtsListener(null);

                            activeIndex = 1 - activeIndex;

                            // This scale filter may still be wired to the effect filter's second
                            // video sink by startTransition. Disconnecting it first keeps it from
                            // feeding two targets.
                            scaleFilters[activeIndex].getSrcPin().disconnect(false);
                            scaleFilters[activeIndex].getSrcPin().connect(filterMgt.getSinkPin());
                            players[activeIndex].setInfoListener(mMediaPlayerOnInfoListener);
                            players[activeIndex].setPreparedListener(mOnPreparedListener);
                            players[activeIndex].setErrorListener(mMediaPlayerOnErrorListener);
                            players[activeIndex].setCompletionListener(mMediaPlayerOnCompletionListener);
                            players[activeIndex].setVideoPtsListener(mVideoPtsChangedListener);
                            finishTransition(transitionInfo);
                        } else{
                            // The idle player is not playing, so the next clip is loaded normally.
                            // The transition is finished only if its filter is still in the chain;
                            // otherwise the index just moves on.
                            switchPlayer();
                            if (filterMgt.getFilter().contains(transitionInfo.filter)) {
                                finishTransition(transitionInfo);
                            } else {
                                advanceIndex();
                            }
                        }
                    }
                }
            } else {
                // switchPlayer reads paths[1] of the current entry before the index moves, so it
                // loads the clip after this boundary.
                switchPlayer();
                advanceIndex();
            }
        }
    };

    public IMediaPlayer.OnInfoListener mMediaPlayerOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.d(TAG, "Media Player info:" + what + "_" + extra);
            // Player info codes reach the caller as what 6, with the player's code as text.
            postInfo(6, String.valueOf(what));
            return false;
        }
    };

    public IMediaPlayer.OnErrorListener mMediaPlayerOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.d(TAG, "Media Player error:" + what + "_" + extra);
            // A player error is reported as -4 with the player's code, and both players are
            // stopped.
            postError(-4, what);
            stopPreview();
            return false;
        }
    };

    /**
     * Attached to the display surface's render in setDisplayPreview. onSizeChanged records the
     * size, resizes both scale filters and starts a preview that was deferred.
     */
    public GLRender.GLRenderListener mGLRenderListener = new GLRender.GLRenderListener() {
        @Override
        public void onReady() {
        }

        @Override
        public void onSizeChanged(int width, int height) {
            screenWidth = width;
            screenHeight = height;
            Log.d(TAG, "screenWidth * screenHeight:" + screenWidth + "*" + screenHeight);
            applyScreenSize();
            if (previewPending) {
                previewPending = false;
                startPreview();
            }
        }

        @Override
        public void onDrawFrame() {

        }

        @Override
        public void onReleased() {

        }
    };

    public static interface OnInfoListener {
        void onInfo(int what, String msg);
    }

    public static interface OnErrorListener {
        void onError(int what, long msg);
    }

    /**
     * Filled by getProgressInfo; one instance is reused, so each call overwrites the values from
     * the previous one.
     */
    public class ComposeProgressInfo {
        public float progress;
        public String filePath;
        public int fileIdx;
    }

    /**
     * The handler uses the main looper, so listener callbacks posted through it run on the main
     * thread.
     */
    public KSYMultiEditKit(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        initPipeline();
    }

    /**
     * Creates the info object on the first call, then refreshes it from the composer on every
     * call.
     */
    public ComposeProgressInfo getProgressInfo() {
        if (progressInfo == null) {
            progressInfo = new ComposeProgressInfo();
        }
        progressInfo.progress = composer.getProgress();
        progressInfo.fileIdx = composer.getCurrentTransFileId();
        progressInfo.filePath = composer.getCurrentTransFilePath();
        return progressInfo;
    }

    /**
     * Returns 0 for an index that has no entry.
     */
    public int getTransitionType(int index) {
        TransitionInfoControl transitionInfo = transitionInfos.get(index);
        if (transitionInfo != null) {
            return transitionInfo.type;
        } else {
            return 0;
        }
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        preview.onPause();
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        preview.onResume();
    }

    /**
     * Pauses rendering and the active player. The idle player is paused only if it was playing,
     * and the flag records that for resumePreview.
     */
    public void pausePreview() {
        preview.onPause();
        if (players[activeIndex].getMediaPlayer() != null) {
            players[activeIndex].getMediaPlayer().pause();
        }
        MediaPlayerCapture inactivePlayer = players[1 - activeIndex];
        if (inactivePlayer.getMediaPlayer() != null && inactivePlayer.getMediaPlayer().isPlaying()) {
            inactivePlayer.getMediaPlayer().pause();
            otherPlayerPaused = true;
        }
    }

    /**
     * The handler is cleared first, so later postInfo/postError calls do nothing. Listeners are
     * detached before each player is released.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        for (int i = 0; i < players.length; ++i) {
            players[i].setPreparedListener(null);
            players[i].setInfoListener(null);
            players[i].setCompletionListener(null);
            players[i].setErrorListener(null);
            players[i].release2();
        }
        glRender.release();
        if (composer != null) {
            composer.release();
        }
    }

    /**
     * Restarts the active player. The idle one restarts only if pausePreview paused it, and the
     * flag is cleared so this happens once.
     */
    public void resumePreview() {
        preview.onResume();
        if (players[activeIndex].getMediaPlayer() != null) {
            players[activeIndex].getMediaPlayer().start();
        }
        if (otherPlayerPaused) {
            otherPlayerPaused = false;
            MediaPlayerCapture other = players[1 - activeIndex];
            other.getMediaPlayer().start();
        }
    }

    public void setAudioBitrate(int bitrate) {
        composer.setAudioBitrate(bitrate);
    }

    public void setAudioChannels(int channels) {
        composer.setAudioChannels(channels);
    }

    public void setAudioDecodeMethod(int method) {
        composer.setAudioDecodeMethod(method);
    }

    public void setAudioKBitrate(int kbitrate) {
        composer.setAudioKBitrate(kbitrate);
    }

    public void setAudioSampleRate(int samplerate) {
        composer.setAudioSampleRate(samplerate);
    }

    public void setDecodeMethod(int method) {
        composer.setDecodeMethod(method);
    }

    public void setDisplayPreview(GLSurfaceView surface) {
        preview.setDisplayPreview(surface);
        preview.getGLRender().addListener(mGLRenderListener);
    }

    public void setEnableMp4FastStart(boolean flag) {
        composer.setEnableMp4FastStart(flag);
    }

    public void setEncodeMethod(int method) {
        composer.setEncodeMethod(method);
    }

    public void setIFrameInterval(float interval) {
        composer.setIFrameInterval(interval);
    }

    public void setOnErrorListener(OnErrorListener listner) {
        errorListener = listner;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * Values outside 0..2 are ignored without error; a valid mode goes to both preview scale
     * filters and to the composer.
     */
    public void setScaleMode(int scaleMode) {
        if (scaleMode >= 0 && scaleMode <= 2) {
            for (int i = 0; i < scaleFilters.length; ++i) {
                scaleFilters[i].setScalingMode(scaleMode);
            }
            composer.setScaleMode(scaleMode);
        }
    }

    /**
     * Example: urls [A, B, C] give 4 entries: 0 is A→A, 1 is A→B, 2 is B→C and 3 is C→A (wrapping
     * back to the first clip). An empty list gives one entry, and get(0) then throws
     * IndexOutOfBoundsException.
     */
    public void setSrcUrls(List<String> urls) {
        srcUrls = urls;
        transitionInfos = new LinkedHashMap<Integer, TransitionInfoControl>();
        final int dataSize = srcUrls.size() + 1;
        for (int i = 0; i < dataSize; ++i) {
            TransitionInfoControl info = new TransitionInfoControl();
            if (i == 0) {
                info.paths[0] = srcUrls.get(i);
                info.paths[1] = srcUrls.get(i);
            } else if (i == dataSize - 1) {
                info.paths[0] = srcUrls.get(i - 1);
                info.paths[1] = srcUrls.get(0);
            } else {
                info.paths[0] = srcUrls.get(i - 1);
                info.paths[1] = srcUrls.get(i);
            }
            transitionInfos.put(i, info);
        }
    }

    public void setTargetSize(int width, int height) {
        composer.setTargetResolution(width, height);
    }

    /**
     * Uses a duration of 1000 for the transition.
     */
    public void setTransitionType(int type, int index) {
        setTransitionType(type, 1000, index);
    }

    public void setVideoBitrate(int bitrate) {
        composer.setVideoBitrate(bitrate);
    }

    public void setVideoCodecId(int codecId) {
        composer.setVideoCodecId(codecId);
    }

    public void setVideoCrf(int crf) {
        composer.setVideoCrf(crf);
    }

    public void setVideoDecodeMethod(int method) {
        composer.setVideoDecodeMethod(method);
    }

    public void setVideoFps(float fps) {
        composer.setVideoFps(fps);
    }

    public void setVideoKBitrate(int kbitrate) {
        composer.setVideoKBitrate(kbitrate);
    }

    public void setVideoProfile(int profile) {
        composer.setVideoEncodeProfile(profile);
    }

    /**
     * Only when the transition feature passes the auth check is the entry map handed to the
     * composer and composing started; otherwise error -1 is posted with 0.
     */
    public void startCompose(String path) {
        outputPath = path;
        if (AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_TRANSITION)){
            Log.d(TAG, "auth success start files compose:" + outputPath);
            composer.setTransitionInfo(transitionInfos);
            composer.start(srcUrls, outputPath);
        } else {
            Log.e(TAG, "auth failed" + AuthInfoManager.FEA_FAILED_LOG);
            postError(-1, 0);
        }

    }

    /**
     * Returns silently when there are no urls, when the preview is already running, or before the
     * surface size is known (deferred via previewPending). Otherwise it starts at entry 0 with
     * player 0 wired in and plays the first clip.
     */
    public void startPreview() {
        if (srcUrls == null || srcUrls.isEmpty()) {
            Log.w(TAG, "do not start preview, please call setSrcUrls");
            return;
        }
        if (!previewStopped) {
            return;
        }
        if (screenWidth == 0 || screenHeight == 0) {
            previewPending = true;
            return;
        }

        previewStopped = false;

        currentIndex = 0;
        activeIndex = 0;
        scaleFilters[0].getSrcPin().connect(filterMgt.getSinkPin());
        players[activeIndex].setInfoListener(mMediaPlayerOnInfoListener);
        players[activeIndex].setPreparedListener(mOnPreparedListener);
        players[activeIndex].setErrorListener(mMediaPlayerOnErrorListener);
        players[activeIndex].setCompletionListener(mMediaPlayerOnCompletionListener);
        players[activeIndex].setVideoPtsListener(mVideoPtsChangedListener);
        players[activeIndex].start3(srcUrls.get(currentIndex));
    }

    public void stopCompose() {
        composer.stop();
    }

    /**
     * Stops both players and allows startPreview to run again.
     */
    public void stopPreview() {
        for (int i = 0; i < players.length; ++i) {
            players[i].stop();
        }
        previewStopped = true;
    }

    /**
     * Detaches the active player from filterMgt and clears its listeners, so the finished player
     * no longer changes any state. It then toggles to the other player, wires that one in and
     * loads paths[1] of the current entry. An existing media player is reused through
     * setDataSource; otherwise start3 creates one.
     */
    private void switchPlayer() {
        scaleFilters[activeIndex].getSrcPin().disconnect(false);
        players[activeIndex].setInfoListener(null);
        players[activeIndex].setPreparedListener(null);
        players[activeIndex].setErrorListener(null);
        players[activeIndex].setCompletionListener(null);
        players[activeIndex].setVideoPtsListener(null);

        activeIndex = 1 - activeIndex;
        String path = transitionInfos.get(currentIndex).paths[1];

        scaleFilters[activeIndex].getSrcPin().connect(filterMgt.getSinkPin());
        players[activeIndex].setInfoListener(mMediaPlayerOnInfoListener);
        players[activeIndex].setPreparedListener(mOnPreparedListener);
        players[activeIndex].setErrorListener(mMediaPlayerOnErrorListener);
        players[activeIndex].setCompletionListener(mMediaPlayerOnCompletionListener);
        players[activeIndex].setVideoPtsListener(mVideoPtsChangedListener);
        if (players[activeIndex].getMediaPlayer() != null) {
            players[activeIndex].setDataSource(path);
        } else {
            players[activeIndex].start3(path);
        }
    }

    /**
     * Loads the next clip on the idle player without changing roles or listeners. Returns the idle
     * index so the caller can route that player's output.
     */
    private int prepareInactivePlayer() {
        String path = transitionInfos.get(currentIndex).paths[1];
        int ret = 1 - activeIndex;
        if (players[ret].getMediaPlayer() != null) {
            players[ret].setDataSource(path);
        } else {
            players[ret].start3(path);
        }
        return ret;
    }

    private void applyScreenSize() {
        for (int i = 0; i < scaleFilters.length; ++i) {
            scaleFilters[i].setTargetSize(screenWidth, screenHeight);
        }
    }

    /**
     * Pauses the preview around the edit and resumes it afterwards. The index ranges over
     * 0..srcUrls.size(), and types above 8 are rejected. An entry's old filter is taken out of the
     * chain before configFilter builds the new one. pos_type is 0 for the opening entry, 1 for the
     * last (wrapping) entry and 2 between clips; with three urls, index 3 gives 1.
     */
    public void setTransitionType(int type, long duration, int index) {
        pausePreview();
        if (index < 0 || index > srcUrls.size()) {
            throw new InvalidParameterException( "invalid index, the valid value: 0 ~ " + srcUrls.size());
        }
        if (type > 8) {
            throw new InvalidParameterException("invalid type, the valid value: 0 ~ " + 8);
        }
        TransitionInfoControl info = transitionInfos.get(index);
        info.type = type;
        info.time = duration;
        if (info.filter != null) {
            if (filterMgt.getFilter().contains(info.filter)) {
                filterMgt.replaceFilter(info.filter, null, false);
            }
        }
        if (index == 0) {
            info.pos_type = 0;
        } else if (index == srcUrls.size()) {
            info.pos_type = 1;
        } else {
            info.pos_type = 2;
        }
        info.configFilter(glRender);
        syncFilterTime();
        resumePreview();
    }

    /**
     * Only runs when the active player has a media player. The current entry computes its start
     * and stop times from that clip's source and duration.
     */
    private void syncFilterTime() {
        TransitionInfoControl info = transitionInfos.get(currentIndex);
        if (players[activeIndex].getMediaPlayer() != null) {
            info.configFilterTime(players[activeIndex].getDataSource(),
                    players[activeIndex].getMediaPlayer().getDuration());
        }
    }

    /**
     * Posts to the main thread and is dropped once release has cleared the handler. The listener
     * is read when the runnable runs, not when it is posted.
     */
    private void postInfo(final int what, final String msg) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(what, msg);
                    }
                }
            });
        }
    }

    /**
     * Acts only if the filter is still in the chain, so a repeated call for the same entry cannot
     * advance the index twice. The next entry's times are then computed for the playing clip.
     */
    private void finishTransition(TransitionInfoControl value) {
        if (filterMgt.getFilter().contains(value.filter)) {
            filterMgt.replaceFilter(value.filter, null, false);
            value.is_trans_switching = false;
            advanceIndex();
            syncFilterTime();
        }
    }

    /**
     * Each player's yuvTexPin feeds its own scale filter. A scale filter's output is connected to
     * filterMgt only while its player is active, and filterMgt feeds the preview.
     */
    private void initPipeline() {
        glRender = new GLRender();
        players = new MediaPlayerCapture[PLAYER_COUNT];
        for (int i = 0; i < players.length; ++i) {
            players[i] = new MediaPlayerCapture(context, glRender);
            players[i].setPtsSyncPaused(true);
            players[i].setSendEndOfStream(false);
            players[i].setUseSurfaceTexture(false);
        }
        scaleFilters = new ImgTexScaleFilter[PLAYER_COUNT];
        for (int i = 0; i < scaleFilters.length; ++i) {
            scaleFilters[i] = new ImgTexScaleFilter(glRender);
            scaleFilters[i].setScalingMode(1);
            players[i].yuvTexPin.connect(scaleFilters[i].getSinkPin());
        }
        filterMgt = new ImgTexFilterMgt(context);
        preview = new ImgTexPreview();
        filterMgt.getSrcPin().connect(preview.getSinkPin());
        // The preview needs the GL context that exists only once this render reports ready.
        glRender.addListener(new GLRender.GLRenderListener() {
            @Override
            public void onReady() {
                preview.setEGL10Context(glRender.getEGL10Context());
            }

            @Override
            public void onSizeChanged(int width, int height) {

            }

            @Override
            public void onDrawFrame() {

            }

            @Override
            public void onReleased() {

            }
        });
        glRender.init(1, 1);

        composer = new TransitionKit(context);
        // Composer info and errors are forwarded through the same main-thread posting as the
        // player callbacks.
        composer.setOnInfoListener(new TransitionKit.InfoListener() {
            @Override
            public void onInfo(int what, String msg) {
                postInfo(what, msg);
            }
        });
        composer.setOnErrorListener(new TransitionKit.ErrorListener() {
            @Override
            public void onError(int what, long msg) {
                postError(what, msg);
            }
        });
    }

    /**
     * Wraps after the last entry: with three urls, index 3 becomes 0.
     */
    private void advanceIndex() {
        if (++currentIndex > srcUrls.size()) {
            currentIndex = 0;
        }
    }

    /**
     * For an overlap transition, the next clip starts on the idle player. If the filter is an
     * ImgEffectFilterBase, that player's frames go to its second video sink, so both clips feed
     * the effect at once.
     */
    private void startTransition(TransitionInfoControl value) {
        if (!filterMgt.getFilter().contains(value.filter)) {
            filterMgt.addFilter(value.filter);
            value.is_trans_switching = true;

            if (value.isOverlap()) {
                int inactiveIdx = prepareInactivePlayer();
                if (value.filter instanceof ImgEffectFilterBase) {
                    scaleFilters[inactiveIdx].getSrcPin().disconnect(false);
                    scaleFilters[inactiveIdx].getSrcPin().connect(value.filter.getVSinkPin(0));
                }
            }
        }
    }

    // 根据视频pts变化音量
    private void applyTransitionVolume(TransitionInfoControl value, long newVideoPts) {
        // A negative gradient value, or a filter that is not an ImgEffectFilterBase, leaves the
        // volume unchanged.
        float cur_grad_value = value.updateFilterGradientValue(newVideoPts);
        if (cur_grad_value >= 0 && (value.filter instanceof ImgEffectFilterBase)) {
            float volume;
            if (value.filter.getGradientFactorType() == 3) {
                // Gradient type 3 sets the active volume to 1 - g. A start time of 0 is the second
                // half on the new clip and is clamped at 1; otherwise it is clamped at 0.
                if (value.start_filter_time != 0) {
                    volume = 1f-cur_grad_value;
                    if (volume < 0f) {
                        volume = 0f;
                    }
                    players[activeIndex].getMediaPlayer().setVolume(volume, volume);
                } else {
                    volume = 1f-cur_grad_value;
                    if (volume > 1f) {
                        volume = 1f;
                    }
                    players[activeIndex].getMediaPlayer().setVolume(volume, volume);
                }
            } else if (value.filter.getGradientFactorType() == 1) {
                if (value.isOverlap()) {
                    // Overlap: the active clip is muted and the next one rises at twice the
                    // gradient, capped at 1. Example: g = 0.3 gives 0.6, and g = 0.7 gives 1.
                    volume = cur_grad_value * 2f;
                    int ret = Float.compare(1f-volume, 0);
                    if (ret < 0) {
                        ret = -1;
                    } else if(ret == 0) {
                        ret = 0;
                    } else{
                        ret = 1;
                    }
                    players[activeIndex].getMediaPlayer().setVolume(0f, 0f);
                    volume = volume > 1f ? 1f : volume;
                    players[1-activeIndex].getMediaPlayer().setVolume(volume, volume);
                } else {
                    // Fades out twice as fast, reaching silence at g = 0.5. Example: g = 0.2 gives
                    // 0.6.
                    volume = 1f - cur_grad_value * 2f;
                    if (volume < 0f) {
                        volume = 0f;
                    }
                    players[activeIndex].getMediaPlayer().setVolume(volume, volume);
                }
            } else if (value.filter.getGradientFactorType() == 2) {
                if (value.isOverlap()) {
                    // Overlap: the active player gets min(2g, 1) and the next gets the rest.
                    // Example: g = 0.3 gives 0.6 and 0.4.
                    cur_grad_value = cur_grad_value * 2f;
                    if (cur_grad_value > 1f) {
                        cur_grad_value = 1f;
                    }
                    players[activeIndex].getMediaPlayer().setVolume(cur_grad_value, cur_grad_value);
                    float next_volume = 1f - cur_grad_value;
                    if (next_volume < 0f) {
                        next_volume = 0f;
                    }
                    players[1 - activeIndex].getMediaPlayer().setVolume(next_volume, next_volume);
                } else {
                    // Fades in twice as fast, reaching full volume at g = 0.5.
                    volume = cur_grad_value * 2f;
                    if (volume > 1f) {
                        volume = 1f;
                    }
                    players[activeIndex].getMediaPlayer().setVolume(volume, volume);
                }
            }
        }
    }

    /**
     * Same posting rule as postInfo: main thread, dropped after release, and the listener is read
     * at run time.
     */
    private void postError(final int what, final long msg) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(what, msg);
                    }
                }
            });
        }
    }
}
