/*
 * Plays an edit preview: a MediaCapture decodes editUrl, sending video through scaleFilter and
 * previewMixer and audio through audioFilterMgt and audioMixer into an AVSyncRenderer that draws
 * it, with the capture timed by the renderer's clock. Time effects either switch the capture's
 * work mode (reverse) or build a list of TimerEffectConfig entries in timeEffects (slow, repeat).
 * On each video PTS callback, pendingIndex walks that list and applies the next speed change or
 * repeat range as playback reaches it. setTimeEffectType and the PTS listener both lock the kit
 * because they share playMode, timeEffects and pendingIndex. initPipeline runs from the
 * constructor, so mediaCapture and syncRenderer exist before any other method is called.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.TextureView;

import com.ksyun.media.shortvideo.capture.MediaCapture;
import com.ksyun.media.shortvideo.timereffect.TimerEffectConfig;
import com.ksyun.media.shortvideo.timereffect.TimerEffectRepeatData;
import com.ksyun.media.shortvideo.timereffect.TimerEffectSpeedData;
import com.ksyun.media.shortvideo.utils.AuthInfoManager;
import com.ksyun.media.shortvideo.utils.ShortVideoConstants;
import com.ksyun.media.streamer.avsync.AVSyncRenderer;

import java.util.LinkedList;

public class KSYEditKit extends EditBase {
    public static final String TAG = "KSYEditKit";
    public MediaCapture mediaCapture;
    public AVSyncRenderer syncRenderer;
    /**
     * Params of the last applied effect, compared in setTimeEffectType to skip repeating the same
     * request.
     */
    public EditBase.TimeEffectParams timeEffectParams;

    public KSYEditKit(Context context) {
        super(context);
        initPipeline();
    }

    @Override
    public int getWorkMode() {
        return mediaCapture.getWorkMode();
    }

    @Override
    public long getCurrentPosition() {
        if (null != mediaCapture) {
            return mediaCapture.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public MediaCapture getMediaCapture() {
        return mediaCapture;
    }

    @Override
    public PtsRange getPlayableRanges() {
        return mediaCapture.getPlayableRanges();
    }

    @Override
    public float getSpeed() {
        return mediaCapture.getSpeed();
    }

    @Override
    public String getVideoCodecMeta() {
        // Codec id 2 yields "hevc" and any other id "avc"; the result is null until the capture
        // has media info.
        return mediaCapture.getMediaInfo() != null ? (mediaCapture.getMediaInfo().videoCodecId == 2 ? "hevc" :
                "avc") : null;
    }

    @Override
    public boolean isPaused() {
        return mediaCapture.isPaused();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        syncRenderer.getImgTexPreview().onPause();
        // Only a playing capture is paused and flagged, so onResume does not restart playback the
        // user had paused.
        if (mediaCapture != null && !mediaCapture.isPaused()) {
            this.released = true;
            mediaCapture.pause();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        syncRenderer.getImgTexPreview().onResume();
        // Resumes only when onPause did the pausing, shown by the released flag it set.
        if (this.mediaCapture != null && this.mediaCapture.isPaused() && this.released) {
            this.released = false;
            this.mediaCapture.resume();
        }
    }

    @Override
    public void pauseEditPreview() {
        Log.e(TAG, "pauseEditPreview");
        super.pauseEditPreview();

        this.mediaCapture.pause();
        this.syncRenderer.pause();
        this.syncRenderer.getImgTexPreview().onPause();
        this.bgmCapture.pause();
    }

    @Override
    public void pausePlay(boolean pause) {
        Log.e(TAG, "pausePlay:" + pause);
        if (pause) {
            mediaCapture.pause();
            this.syncRenderer.pause();
            this.bgmCapture.getMediaPlayer().pause();
        } else {
            this.syncRenderer.resume();
            this.mediaCapture.resume();
            this.bgmCapture.getMediaPlayer().start();
        }
    }

    @Override
    public void queueLastFrame() {
        mediaCapture.queueLastFrame();
    }

    @Override
    public void release() {
        super.release();
        mediaCapture.release();
        syncRenderer.release();
        glRender.release();
    }

    @Override
    public void resumeEditPreview() {
        super.resumeEditPreview();
        this.syncRenderer.resume();
        this.mediaCapture.resume();
        this.syncRenderer.getImgTexPreview().onResume();
        this.bgmCapture.resume();
    }

    @Override
    public void seekTo(long pos) {
        // The position is clamped first. In reverse mode the renderer gets the mirrored time while
        // the capture gets pos, e.g. duration 10000 and pos 3000 make the renderer seek to 7000.
        pos = clampToPlayableRange(pos);
        if (mediaCapture.getWorkMode() == MediaCapture.REVERSE_PLAY_MODE) {
            syncRenderer.seekTo(mediaCapture.getDuration() - pos);
        } else {
            syncRenderer.seekTo(pos);
        }
        mediaCapture.seekTo(pos);
    }

    @Override
    public void setDisplayPreview(GLSurfaceView preview) {
        syncRenderer.getImgTexPreview().getGLRender().addListener(mGLRenderListener);
        syncRenderer.setDisplayPreview(preview);
    }

    @Override
    public void setLooping(boolean loop) {
        if (mediaCapture != null) {
            mediaCapture.setLooping(loop);
        }
    }

    @Override
    public void setPlayableRanges(long startPos, long endPos) {
        mediaCapture.setPlayableRanges(startPos, endPos);
    }

    @Override
    public void setSpeed(float speed) {
        // Speed is ignored in reverse play. Otherwise it is clamped into [minSpeed, maxSpeed],
        // e.g. 3 becomes 2 when maxSpeed is 2.
        if (getReversePlay()) {
            Log.w(TAG, "reverse play not support set speed");
            return;
        }
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
        if (speed < minSpeed) {
            speed = minSpeed;
        }
        mediaCapture.setSpeed(speed);
    }

    @Override
    public synchronized boolean setTimeEffectType(int timeEffectType, EditBase.TimeEffectParams params) {
        if (!AuthInfoManager.getInstance().checkAuthFeature(AuthInfoManager.FEA_TIME_EFFECT)) {
            Log.w(TAG, " you do not have permission for time effect");
            return false;
        }
        // An identical request returns false and changes nothing; params equal to the current ones
        // counts as identical, and so do null params.
        if (playMode == timeEffectType && (params == null || params.same(timeEffectParams))) {
            return false;
        }
        boolean res = true;
        // Reverse rebuilds no effect list; it reverses the existing timer effects and relies on
        // the capture's work mode.
        if (timeEffectType == TIME_EFFECT_REVERSE) {
            //倒序
            reverseTimerEffects();
            mediaCapture.setWorkMode(MediaCapture.REVERSE_PLAY_MODE);
        } else {
            mediaCapture.setWorkMode(MediaCapture.FORWARD_PLAY_MODE);
            if (timeEffectType == TIME_EFFECT_SLOW) {
                //慢放
                if (params == null) {
                    // Without params, the effect starts at the middle of the edit.
                    params = new EditBase.TimeEffectParams();
                    params.startTime = editDuration / 2;
                }
                // Slow motion trims the duration to fit, e.g. editDuration 10000, start 8000 and
                // duration 4000 give duration 2000.
                if (params.startTime + params.duration > editDuration) {
                    params.duration = editDuration - params.startTime;
                }
                res = applySpeedRamp(params);
            } else if (timeEffectType == TIME_EFFECT_REPEAT) {
                //重复
                if (params == null) {
                    params = new TimeEffectParams();
                    params.startTime = editDuration / 2;
                }
                //不支持超过2的倍数
                if (params.repeatCount > 2) {
                    params.repeatCount = 2;
                }
                // Repeat moves the start earlier instead of trimming, e.g. editDuration 10000,
                // start 8000 and duration 4000 give start 6000.
                if (params.startTime + params.duration > editDuration) {
                    params.startTime = editDuration - params.duration;
                }
                res = applyRepeatEffect(params);
            } else if (timeEffectType == TIME_EFFECT_NONE) {
                //正常
                Log.d(TAG, "setTimeEffectType: ");
                timeEffects.clear();
                // Undoes the previous effect: after slow the video speed goes back to 1; otherwise
                // the repeat range is turned off.
                if (playMode == TIME_EFFECT_SLOW) {
                    mediaCapture.setVideoSpeed(1);
                } else {
                    mediaCapture.setRepeateRange(false, 0, 0, 0);
                }
            }
        }
        // playMode and params are stored even when applySpeedRamp returned false.
        playMode = timeEffectType;
        timeEffectParams = params;
        if (stickerView != null) {
            stickerView.enableReversePlay(getReversePlay(), editDuration);
        }
        return res;
    }

    @Override
    public void startPreview() {
        // The data source is set on each start, so the preview always opens the current editUrl.
        mediaCapture.setDataSource(editUrl);
        this.syncRenderer.start();
    }

    @Override
    public void stopPreview() {

        this.bgmCapture.stop();
        this.syncRenderer.stop();
        mediaCapture.stop();
    }

    @Override
    public void initPipeline() {
        super.initPipeline();
        // Capture and renderer share glRender, so decoded frames stay textures on one GL context.
        mediaCapture = new MediaCapture(glRender);
        syncRenderer = new AVSyncRenderer(glRender);
        mediaCapture.getVideoSrcPin().connect(scaleFilter.getSinkPin());
        previewMixer.getSrcPin().connect(syncRenderer.getVideoSinkPin());
        mediaCapture.setOnVideoPtsChangedListener(videoPtsListener);
        mediaCapture.getAudioSrcPin().connect(audioFilterMgt.getSinkPin());
        audioMixer.getSrcPin().connect(syncRenderer.getAudioSinkPin());
        // The capture is paced by the renderer's clock, keeping decoded audio and video in step
        // with playback.
        mediaCapture.setStcMgt(syncRenderer.getStcMgt());

        mediaCapture.setMediaCaptureListener(new MediaCapture.MediaCaptureListener() {
            @Override
            public void onError(int error, long info) {
                if(error == MediaCapture.ERROR_FEATURE_NOT_SUPPORT){
                    postError(ShortVideoConstants.SHORTVIDEO_ERROR_EDIT_FEATURE_NOT_SUPPORTED, error);
                }else {
                    postError(ShortVideoConstants.SHORTVIDEO_EDIT_PREVIEW_PLAYER_ERROR, error);
                }
            }

            @Override
            public synchronized void onInfo(int info, long extra) {
                if (info == MediaCapture.INFO_MEDIA_PREPARED) {
                    onSourceReady(KSYEditKit.captureOf(KSYEditKit.this).getDuration(), KSYEditKit.captureOf(
                            KSYEditKit.this).getMediaInfo().width, KSYEditKit.captureOf(KSYEditKit.this)
                            .getMediaInfo().height, KSYEditKit.captureOf(KSYEditKit.this).getMediaInfo().degree);
                } else {
                    if (info == MediaCapture.INFO_MEDIA_STOPPED) {
                        // At stop, pendingIndex goes back to 0 so a looping replay re-applies the
                        // effect list from its first entry.
                        pendingIndex = 0;
                        onComplete();
                    }
                }
            }
        });

        timeEffects = new LinkedList<>();
    }

    @Override
    public void setDisplayPreview(TextureView preview) {
        syncRenderer.getImgTexPreview().getGLRender().addListener(mGLRenderListener);
        syncRenderer.setDisplayPreview(preview);
    }

    public MediaCapture.OnVideoPtsChangedListener videoPtsListener = new MediaCapture.OnVideoPtsChangedListener() {
        @Override
        public void onVideoPtsChanged(long ts) {
            drawStickerAt(ts);
            applyTimerEffects(ts);
            synchronized (KSYEditKit.this) {
                // Only slow and repeat need per-frame work; reverse is handled entirely by the
                // capture's work mode.
                switch (playMode) {
                    case TIME_EFFECT_SLOW:
                        //慢放
                        onSlowPtsChanged(KSYEditKit.this, ts);
                        break;
                    case TIME_EFFECT_REPEAT:
                        //重复
                        onRepeatPtsChanged(KSYEditKit.this, ts);
                        break;
                }
            }
        }
    };

    public static MediaCapture captureOf(KSYEditKit instance) {
        return instance.mediaCapture;
    }

    private boolean applySpeedRamp(EditBase.TimeEffectParams params) {
        TimerEffectConfig config;
        pendingIndex = -1;
        if (timeEffects.size() > 0) {
            timeEffects.clear();
        }
        //1.0X耗时
        long time = (long) (params.duration / params.ratio);
        if (time > editDuration) {
            Log.w(TAG, " wrong params");
            return false;
        }
        //总共时长不变的前提下计算得到正常速度
        float normalSpeed = (float) (editDuration - params.duration) / (editDuration - params.duration / params.ratio);
        // At start 0 the list is the ratio then the normal speed; otherwise it is normal, the
        // ratio, and normal again only if the slow part ends before the edit does.
        if (params.startTime == 0) {
            TimerEffectSpeedData speedData = new TimerEffectSpeedData((float) params.ratio);
            config = new TimerEffectConfig(params.startTime, true, speedData);
            timeEffects.add(config);
            config = new TimerEffectConfig(params.duration, true, new TimerEffectSpeedData(normalSpeed));
            timeEffects.add(config);
        } else {
            config = new TimerEffectConfig(0, true, new TimerEffectSpeedData(normalSpeed));
            timeEffects.add(config);
            config = new TimerEffectConfig(params.startTime, true, new TimerEffectSpeedData((float) params.ratio));
            timeEffects.add(config);
            if (params.startTime + params.duration < editDuration) {
                config = new TimerEffectConfig(params.startTime + params.duration, true,
                        new TimerEffectSpeedData(normalSpeed));
                timeEffects.add(config);
            }
        }
        // Set to -1 during the rebuild and to 0 only when done, so the PTS listener never walks a
        // half-built list.
        pendingIndex = 0;
        return true;
    }

    public static void onRepeatPtsChanged(KSYEditKit instance, long currPts) {
        instance.updateRepeatFilter(currPts);
    }

    private void updateSlowFilter(long currPts) {
        if (timeEffects.size() > 0 && pendingIndex != -1) {
            Log.d(TAG, "updateSlowFilterPreview: mTimeEffectPreviewKey:" + pendingIndex);
            TimerEffectConfig config = timeEffects.get(pendingIndex);
            // Applies at most one entry per frame, once playback reaches its start; after the last
            // entry, -1 disarms the walk.
            if (config.startTime <= currPts) {
                TimerEffectSpeedData timeEffectSpeedData = (TimerEffectSpeedData) config.effectData;
                getMediaCapture().setVideoSpeed(timeEffectSpeedData.speed);
                ++pendingIndex;
                if (pendingIndex >= timeEffects.size()) {
                    pendingIndex = -1;
                }
            }
        }
    }

    public static void onSlowPtsChanged(KSYEditKit instance, long currPts) {
        instance.updateSlowFilter(currPts);
    }

    private void updateRepeatFilter(long currPts) {
        if (timeEffects.size() > 0 && pendingIndex != -1) {
            TimerEffectConfig config = timeEffects.get(pendingIndex);
            TimerEffectRepeatData timeEffectRepeatData = (TimerEffectRepeatData) config.effectData;
            // The range is handed to the capture once a frame at or before its start is seen, and
            // the capture performs the repeat itself.
            if (config.startTime >= currPts) {
                getMediaCapture().setRepeateRange(true, config.startTime, timeEffectRepeatData.interval,
                        timeEffectRepeatData.repeatCount);
                ++pendingIndex;
                if (pendingIndex >= timeEffects.size()) {
                    pendingIndex = -1;
                }
            }

        }
    }

    @Override
    public void refreshPreview() {
        mediaCapture.restart();
    }

    private boolean applyRepeatEffect(EditBase.TimeEffectParams params) {
        TimerEffectConfig config;
        pendingIndex = -1;
        if (timeEffects.size() > 0) {
            timeEffects.clear();
        }

        // One entry: repeat from startTime over an interval of params.duration, params.repeatCount
        // times.
        TimerEffectRepeatData data = new TimerEffectRepeatData(params.duration, params.repeatCount);
        config = new TimerEffectConfig(params.startTime, true, data);
        timeEffects.add(config);
        pendingIndex = 0;
        return true;
    }
}
