/*
 * Plays the file at editUrl through a MediaPlayerCapture and routes its output into the preview
 * pipeline built by the base class. Video textures go to the scale filter, and the preview mixer's
 * output goes to an ImgTexPreview; audio goes to the audio filter manager, and the audio mixer's
 * output goes to an AudioPreview. The player's callbacks report readiness, info, errors and
 * completion back to the base class, and each new video pts drives the preview timestamp and timer
 * effects. The playbackCompleted flag is shared by the completion and prepared callbacks and
 * pausePlay, and it decides whether resuming restarts or continues the player. The constructor
 * builds the pipeline, so every other method can rely on capture and both previews existing;
 * release detaches the listeners before freeing the capture and GL render.
 */
package com.ksyun.media.shortvideo.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.TextureView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.shortvideo.capture.MediaCapture;
import com.ksyun.media.shortvideo.capture.MediaPlayerCapture;
import com.ksyun.media.streamer.filter.audio.AudioPreview;
import com.ksyun.media.streamer.filter.imgtex.ImgTexPreview;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 *  视频编辑工具类
 */
public class MediaEditKit extends EditBase {

    public static final String TAG3 = "KSYMediaEditKit";
    /**
     * Compile-time switch that gates every Log.d call in this class; the constant is true, so all
     * of them log.
     */
    public static final boolean DEBUG3 = true;

    public MediaPlayerCapture capture;
    public ImgTexPreview videoPreview;
    public AudioPreview audioPreview;
    /**
     * Set true by the completion listener and cleared by the prepared listener; volatile makes a
     * write from one thread visible to the thread that reads it in pausePlay.
     */
    public volatile boolean playbackCompleted;

    public IMediaPlayer.OnInfoListener infoListener3 =
            new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean a(IMediaPlayer iMediaPlayer, int what, int extra) {
                    if(DEBUG3) Log.d(TAG3, "Media Player info:" + what + "_" + extra);
                    // Only the info code is forwarded, as a string under event 6; the extra value
                    // is logged but not passed on.
                    postInfo(6, String.valueOf(what));
                    return false;
                }
            };

    public IMediaPlayer.OnErrorListener errorListener3 =
            new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean a(IMediaPlayer iMediaPlayer, int what, int extra) {
                    if(DEBUG3) Log.d(TAG3, "Media Player error:" + what + "_" + extra);
                    // The player's error code is posted as the detail of error -4.
                    postError(-4, what);
                    return false;
                }
            };

    public IMediaPlayer.OnPreparedListener preparedListener =
            new IMediaPlayer.OnPreparedListener() {
                @Override
                public void a(IMediaPlayer iMediaPlayer) {
                    KSYMediaPlayer player = (KSYMediaPlayer) iMediaPlayer;
                    // Duration and video size come from the player, while rotation comes from the
                    // capture.
                    onSourceReady(player.getDuration(),
                            player.getVideoWidth(),
                            player.getVideoHeight(),
                            capture.getRotation());
                    // Any later preparation clears the completed state, so pausePlay goes back to
                    // plain pause and start.
                    playbackCompleted = false;
                }
            };

    public MediaPlayerCapture.VideoPtsListener ptsListener2 =
            new MediaPlayerCapture.VideoPtsListener() {
                @Override
                public void onVideoPtsChanged(long ptsMs) {
                    // The preview timestamp is updated before timer effects are applied for the
                    // same millisecond value.
                    updatePreviewPts(ptsMs);
                    applyTimerEffects(ptsMs);
                }
            };

    /**
     * 视频编辑类构造函数
     * @param ctx 调用者的context
     */
    public MediaEditKit(Context ctx) {
        super(ctx);
        // Runs here so that capture, videoPreview and audioPreview are non-null for all later
        // calls, most of which use capture without a null check.
        initPipeline();
    }

    /**
     * 获取视频播放当前位置
     * @return 当前媒体文件的播放位置, 播放器不存在时返回0
     */
    @Override
    public long getCurrentPosition(){
        // With no player yet, the position is reported as 0.
        if (capture.getMediaPlayer() != null) {
            return capture.getMediaPlayer().getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取原视频KSYPlayer对象
     * @return 返回视频播放器KSYMediaPlayer对象
     */
    @Override
    public KSYMediaPlayer getMediaPlayer() {
        return capture.getMediaPlayer();
    }

    /**
     * 获取可循环播放的时间范围
     * @return 可循环片段的范围
     */
    @Override
    public PtsRange getPlayableRanges() {
        return capture.getPlayableRanges();
    }

    /**
     * 获取编辑预览的播放速度
     * @return 视频流的倍速播放比例
     */
    @Override
    public float getSpeed() {
        return capture.getSpeed();
    }

    /**
     * 返回视频 meta 中的编码器类型
     * @return 编码器类型, 播放器不存在时返回null
     */
    @Override
    public String getVideoCodecMeta() {
        if (getMediaPlayer() != null) {
            // The player's metadata is parsed fresh on every call; nothing is cached.
            KSYMediaMeta meta = KSYMediaMeta.parse(getMediaPlayer().getMediaMeta());
            return meta.getVideoCodec();
        }
        return null;
    }

    /**
     * 获取当前是否处于播放停止状态
     * @return true:视频正在停止, false:视频正在播放
     */
    @Override
    public boolean isPaused() {
        // Counts as paused when there is no player as well as when the player exists but is not
        // playing.
        return !(capture.getMediaPlayer() != null
                && capture.getMediaPlayer().isPlaying());
    }

    /**
     * 记录当前状态并停止预览和播放
     */
    @Override
    public void onPause() {
        if (DEBUG3) Log.d(TAG3, "onPause");
        super.onPause();
        videoPreview.onPause();
        audioPreview.stop();
        if (capture.getMediaPlayer() != null &&
                capture.getMediaPlayer().isPlaying()) {
            // Remembers that playback was active so that onResume restarts it only in that case.
            mIsNeedResume = true;
            capture.getMediaPlayer().pause();
        }
    }

    /**
     * 恢复之前的预览和播放
     */
    @Override
    public void onResume() {
        if (DEBUG3) Log.d(TAG3, "onResume");
        super.onResume();
        videoPreview.onResume();
        audioPreview.start();
        // All four conditions must hold; the flag is cleared before start so a second onResume
        // does not start the player again.
        if (capture.getMediaPlayer() != null &&
                capture.getMediaPlayer().isPlayable() &&
                !capture.getMediaPlayer().isPlaying() &&
                mIsNeedResume) {
            mIsNeedResume = false;
            capture.getMediaPlayer().start();
        }
    }

    /**
     * 暂停编辑预览
     * @see EditBase#pauseEditPreview()
     */
    @Override
    public void pauseEditPreview() {
        super.pauseEditPreview();
        videoPreview.onPause();
        // Unlike seekTo, this assumes the player exists and pauses it directly.
        capture.getMediaPlayer().pause();
        mBGMCapture.pause();
        audioPreview.stop();
    }

    /**
     * 暂停或恢复播放
     * @see EditBase#pausePlay(boolean)
     * @param bPause true表示暂停, false表示恢复
     */
    @Override
    public void pausePlay(boolean bPause) {
        if (bPause) {
            // After completion, replay-on-complete is switched off while paused; the resume branch
            // switches it back on.
            if(playbackCompleted){
                capture.setReplayOnComplete(false);
            }
            capture.getMediaPlayer().pause();
            mBGMCapture.getMediaPlayer().pause();
            audioPreview.pause();
        } else {
            // A completed player is restarted rather than started, then replay is re-enabled; the
            // background music player is started in both branches.
            if(playbackCompleted) {
                capture.restartPlayer();
                capture.setReplayOnComplete(true);
            }
            else {
                capture.getMediaPlayer().start();
            }

            mBGMCapture.getMediaPlayer().start();
            audioPreview.resume();
        }
        // Mirrors the pause state: true when pausing, false when resuming.
        videoPreview.setKeepFrameOnResume(bPause);
    }

    /**
     * 重新绘制当前画面
     * @see EditBase#queueLastFrame()
     */
    @Override
    public void queueLastFrame() {
        capture.redrawFrame();
    }

    /**
     * 释放编辑预览相关的对象
     */
    @Override
    public void release() {
        super.release();
        // The four listeners are cleared before release2, so the capture holds no references to
        // this kit during teardown; the shared GL render is released last.
        capture.setPreparedListener(null);
        capture.setInfoListener(null);
        capture.setCompletionListener(null);
        capture.setErrorListener(null);
        capture.release2();
        mGLRender.release();
    }

    /**
     * 恢复编辑预览
     * @see EditBase#resumeEditPreview()
     */
    @Override
    public void resumeEditPreview(){
        super.resumeEditPreview();
        videoPreview.onResume();
        capture.getMediaPlayer().start();
        mBGMCapture.resume();
        audioPreview.start();
    }

    /**
     * 设置播放器拖动的目标位置
     * @param msec 目标时间
     */
    @Override
    public void seekTo(long msec) {
        // The target is clamped to the playable range first, so an out-of-range request is moved
        // to the nearest range edge by clampToPlayableRange before the seek.
        msec = clampToPlayableRange(msec);
        if (capture.getMediaPlayer() != null) {
            capture.getMediaPlayer().seekTo(msec, true);
        }
    }

    /**
     * 设置编辑预览画面显示的SurfaceView
     * @param glSurfaceView 提供显示预览画面的 {@link android.opengl.GLSurfaceView} 对象
     */
    @Override
    public void setDisplayPreview(GLSurfaceView glSurfaceView) {
        videoPreview.setDisplayPreview(glSurfaceView);
        // The base class's render listener is added to the preview's own GL render each time a
        // display is set.
        videoPreview.getGLRender().addListener(mGLRenderListener);
    }

    /**
     * 设置是否循环编辑
     * @param isLooping true表示循环，false表示不循环
     */
    @Override
    public void setLooping(boolean isLooping) {
        if (capture != null) {
            capture.setLooping(isLooping);
        }
    }

    /**
     *  设置编辑预览的倍速，超出范围时限制在 minSpeed 与 maxSpeed 之间
     *
     * @param speed 视频流的倍速播放比例
     * @see EditBase#setSpeed(float)
     */
    @Override
    public void setSpeed(float speed) {
        // The upper bound is applied first, then the lower; with a maxSpeed of 2.0, a request of
        // 3.0 becomes 2.0, and if minSpeed exceeded maxSpeed the result would be minSpeed.
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
        if (speed < minSpeed) {
            speed = minSpeed;
        }
        capture.setSpeed2(speed);
    }

    /**
     * 开始编辑预览
     */
    @Override
    public void startPreview() {
        // Fast-play mode and mute are set before start3 opens editUrl, and the audio preview
        // starts after playback is requested.
        capture.setFastPlayMode(false);
        capture.setPlayerMute(1);
        capture.start3(editUrl);
        audioPreview.start();
    }

    /**
     * 停止编辑预览并关闭播放器和背景音乐播放器
     */
    @Override
    public void stopPreview() {
        // Audio output stops first, then the background music and the source player.
        audioPreview.stop();
        mBGMCapture.stop();
        capture.stop();
    }

    /**
     * 设置可循环片段的时间范围
     *
     * @param startPosition 可循环片段开始时间
     * @param endPosition 可循环片段结束时间
     */
    @Override
     public void setPlayableRanges(long startPosition, long endPosition) {

        capture.setPlayableRanges(startPosition, endPosition);
    }

    /**
     * 重新启动播放器以刷新编辑预览
     */
    @Override
    public void refreshPreview() {
        // The audio preview is stopped around the restart and started again once restartPlayer
        // returns.
        audioPreview.stop();
        capture.restartPlayer();
        audioPreview.start();
    }

    /**
     * 创建播放capture与预览对象，并连接音视频管线
     */
    @Override
    public void initPipeline() {
        super.initPipeline();
        // The capture draws into the same GLRender the base class owns, which is the one passed to
        // the base constructor's pipeline.
        capture = new MediaPlayerCapture(mContext, mGLRender);
        capture.setUseSurfaceTexture(false);
        capture.setPtsSyncPaused(true);
        videoPreview = new ImgTexPreview();
        // Video path: capture texture output into the base class's scale filter, and the base
        // preview mixer's output into the on-screen preview; the stages between them belong to
        // super.initPipeline.
        capture.yuvTexOutPin.connect(mScaleFilter.getSinkPin());
        mPreviewMixer.getSrcPin().connect(videoPreview.getSinkPin());
        capture.setVideoPtsListener(ptsListener2);

        audioPreview = new AudioPreview(mContext);
        // Audio path mirrors video: capture audio into the base filter manager, and the base audio
        // mixer's output into the audio preview.
        capture.audioOutPin.connect(mAudioFilterMgt.getSinkPin());

        mAudioMixer.getSrcPin().connect(audioPreview.getSinkPin());
        // 设置AudioPreview为阻塞模式
        audioPreview.setBlockingMode(true);
        capture.setInfoListener(infoListener3);
        capture.setPreparedListener(preparedListener);
        capture.setErrorListener(errorListener3);
        // Completion reports composition done to the base class and then marks playback completed
        // for pausePlay.
        capture.setCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void a(IMediaPlayer iMediaPlayer) {
                onComposeComplete();
                playbackCompleted = true;
            }
        });
        // When the shared render fires callback a(), its EGL10 context is handed to the video
        // preview so that both use one GL context; the other three callbacks do nothing.
        mGLRender.addListener(new GLRender.GLRenderListener() {
            @Override
            public void a() {
                MediaEditKit.this.videoPreview.setEGL10Context(
                        MediaEditKit.this.mGLRender.getEGL10Context());
            }

            @Override
            public void a(int i, int i1) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }
        });
    }

    /**
     * 设置编辑预览画面显示的TextureView
     * @param textureView TextureView对象
     */
    @Override
    public void setDisplayPreview(final TextureView textureView) {
        videoPreview.setDisplayPreview(textureView);
        videoPreview.getGLRender().addListener(mGLRenderListener);
    }

    /**
     * 获取当前的工作模式
     * @return 当前的工作模式
     */
    @Override
    public int getWorkMode() {
        // Always reports work mode 1, whatever the kit's state.
        return 1;
    }

    /**
     * MediaEditKit并不需要，因此返回 <code>null</code>
     * @return <code>null</code>
     */
    @Override
    public MediaCapture getMediaCapture() {
        return null;
    }

    /**
     * 不支持时间特效，总是返回 false
     *
     * @param type
     *            时间特效类型
     * @param param
     *            与时间特效类型相关联的参数
     * @return 是否应用成功
     */
    @Override
    public boolean setTimeEffectType(int type, TimeEffectParams param) {
        // not supported
        return false;
    }
}
