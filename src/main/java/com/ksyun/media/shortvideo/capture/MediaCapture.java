/*
 * Plays a media file as a frame source, with its audio paced to its video and optional reverse
 * play, speed change and looping. An AVExtrator demuxes the file: video goes through
 * MediaCodecVideoDecoder and audio through AVCodecAudioDecoder and AudioSpeedFilter, and both
 * streams meet in PtsPinAdapter. The adapter pulls video frames on its own handler thread, timed
 * against the latest audio pts. It rewrites frame timestamps for speed or reverse play and drops
 * frames that fall behind the StcMgt clock. setWorkMode and setLooping are read by setDataSource,
 * so they belong before it. The prepared callback then starts demuxing, and seekTo does nothing
 * until the extractor has started.
 */
package com.ksyun.media.shortvideo.capture;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.ksyun.media.shortvideo.kit.PtsRange;
import com.ksyun.media.streamer.avsync.StcMgt;
import com.ksyun.media.streamer.decoder.AVCodecAudioDecoder;
import com.ksyun.media.streamer.decoder.MediaCodecVideoDecoder;
import com.ksyun.media.streamer.demuxer.AVDemuxParser;
import com.ksyun.media.streamer.filter.audio.AudioSpeedFilter;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.MediaInfo;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;

public class MediaCapture {
    private static final String TAG = "MediaCapture";
    private static final boolean DEBUG = false;
    /**
     * Largest lag allowed behind the StcMgt clock before a video frame is dropped: with stc 1000
     * and frame pts 870 the gap is 130 > 120, so that frame is unlocked and not rendered.
     */
    private static final int MAX_DROP_DELAY = 120;

    public static final int INFO_MEDIA_PREPARED = 1;
    public static final int INFO_MEDIA_STARTED = 2;
    public static final int INFO_MEDIA_STOPPED = 3;

    public static final int ERROR_DEMUXER_FAILED = -100;
    public static final int ERROR_CACHE_FAILED = -101;
    public static final int ERROR_FEATURE_NOT_SUPPORT = -102;

    public static final int FORWARD_PLAY_MODE = 1;
    public static final int REVERSE_PLAY_MODE = 2;

    public interface OnVideoPtsChangedListener {
        void onVideoPtsChanged(long pts);
    }

    public interface MediaCaptureListener {

        /**
         * Called to indicate an error.
         *
         * @param error  Media error type.
         * @param extra  an extra code, specific per error.
         */
        void onError(int error, long extra);

        /**
         * Called to indicate an info or warning.
         *
         * @param info  Media info type.
         * @param extra an extra code, specific per info.
         */
        void onInfo(int info, long extra);
    }

    /**
     * Source pts of the last accepted video frame, before mirroring or speed scaling; restart and
     * setVideoSpeed read it as their anchor.
     */
    private long currentPts;    // current pts which is now played
    /**
     * Output pts of the last forward-mode frame after speed scaling; the refresh loop and the
     * audio handshake compare audio against it.
     */
    private long lastVideoPts;
    /**
     * Output and source anchors for speed scaling: a later frame maps to speedBasePts + (pts -
     * speedRefPts) / speed, and a zero in either one makes the next frame re-anchor both.
     */
    private volatile long speedBasePts;
    private volatile long speedRefPts;

    private float speed = 1.0f;
    private float videoSpeed = 1.0f;
    private float audioSpeed = 1.0f;
    private float videoSpeedScale = 1.0f;
    private MediaInfo mediaInfo;
    private PtsRange playableRanges;
    private StcMgt stcMgt;
    private long rangeStart = 0;
    private long rangeEnd = 0;
    private boolean paused = false;
    private int workMode = FORWARD_PLAY_MODE;
    /**
     * Mirrored position (duration - source pts), so in reverse mode it grows from 0 toward the
     * duration as playback moves toward the file's start.
     */
    private long cursorPts;    // cursor pts in the progress bar while working in reversed play mode
    /**
     * Opened once AVDemuxParser delivers the key-frame list, so the prepared callback can wait for
     * it before handing it to the decoder.
     */
    private ConditionVariable keyListReady = new ConditionVariable();
    private String dataSource;
    private GLRender glRender;
    private AVExtrator extractor;
    private MediaCodecVideoDecoder videoDecoder;
    private PtsPinAdapter videoAdapter;
    private AVCodecAudioDecoder audioDecoder;
    private AudioSpeedFilter audioSpeedFilter;
    /**
     * Handshake between the two sinks when not looping: the audio sink closes it and may block,
     * and each accepted video frame, or stop, opens it again.
     */
    private ConditionVariable frameReady = new ConditionVariable();
    private ImgTexFrame lastFrame;
    private volatile ArrayList<Long> keyList;
    /**
     * Target of a seek still in progress; while it holds a value other than Long.MIN_VALUE,
     * getCurrentPosition reports it and the video sink drops forward frames that come before it.
     */
    private volatile long seekPts = Long.MIN_VALUE;

    private static final int DEFAULT_BUFFER_SIZE = 60;

    private boolean looping = false;
    private boolean stopped = false;

    /**
     * Turns demuxer events into pipeline control: demux errors are reported as
     * ERROR_DEMUXER_FAILED, and the prepared event chooses how demuxing starts for the current
     * work mode.
     */
    private AVExtrator.AVExtratorListener extractorListener = new AVExtrator.AVExtratorListener() {
        @Override
        public void onError(int error, long extra) {
            postError(ERROR_DEMUXER_FAILED, error);
        }

        @Override
        public void onInfo(int info, long extra) {
            if (info == AVExtrator.INFO_DEMUXER_ON_PREPARED) {
                // The parser runs separately from the demuxer, so this callback may come first;
                // blocking here keeps the decoder from getting a null key list.
                if (keyList == null) {
                    keyListReady.block();
                }
                videoDecoder.setKeyList(keyList);
                mediaInfo = extractor.getAVMediaInfo();
                postInfo(INFO_MEDIA_PREPARED, 0);

                // In reverse mode only video demuxing starts and audio auto-start is turned off;
                // cacheListener resumes audio later, once the decoder's cache reports code 1.
                if (workMode == REVERSE_PLAY_MODE) {
                    cursorPts = 0;
                    currentPts = mediaInfo.duration;
                    extractor.mAudioDemuxCapture.setAutoStart(false);
                    extractor.mVideoDemuxCapture.setAutoStart(false);
                    extractor.mVideoDemuxCapture.start();
                } else {
                    currentPts = 0;
                    lastVideoPts = 0;
                    speedBasePts = 0;
                    extractor.mAudioDemuxCapture.setAutoStart(true);
                    extractor.mVideoDemuxCapture.setAutoStart(true);
                    extractor.start();
                }
            } else if (info == AVExtrator.INFO_DEMUXER_VIDEO_STARTED) {
                // The reverse cache can only fill once video packets are flowing, so it starts on
                // this event and not at prepare time.
                if (workMode == REVERSE_PLAY_MODE) {
                    videoDecoder.startCache();
                }
            } else if (info == AVExtrator.INFO_DEMUXER_AUDIO_STOPPED) {
                // When looping, setDataSource has turned off EOS sending, so each demuxer that
                // stops pushes a flush frame down its path.
                if (looping) {
                    extractor.mAudioDemuxCapture.sendFlushFrame();
                }
            } else if (info == AVExtrator.INFO_DEMUXER_VIDEO_STOPPED) {
                if (looping) {
                    extractor.mVideoDemuxCapture.sendFlushFrame();
                }
            }
        }
    };

    private MediaCodecVideoDecoder.CacheListener cacheListener = new MediaCodecVideoDecoder.CacheListener() {
        @Override
        public void onError(int error, long extra) {
            postError(ERROR_CACHE_FAILED, error);
        }

        @Override
        public void onInfo(int info, long extra) {
            // Code 1 from the cache starts audio, unless the user has paused; this is what finally
            // starts audio in reverse mode.
            if (info == 1) {
                if (!paused) {
                    extractor.mAudioDemuxCapture.setAutoStart(true);
                    extractor.mAudioDemuxCapture.resume();
                }
            }
        }
    };

    public MediaCapture(GLRender glRender) {
        this.glRender = glRender;
        initPipeline();
    }

    /**
     * Video path: extractor, MediaCodecVideoDecoder, adapter video sink. Audio path: extractor,
     * AVCodecAudioDecoder, AudioSpeedFilter, adapter audio sink. The decoder also gets the video
     * demuxer so it can seek it directly, and cache mode stays off until setDataSource or
     * setWorkMode asks for reverse play.
     */
    private void initPipeline() {
        extractor = new AVExtrator();
        extractor.setAVExtratorListener(extractorListener);
        videoDecoder = new MediaCodecVideoDecoder(glRender);
        videoDecoder.setAutoWork(true);
        videoDecoder.setMediaExtractor(extractor.mVideoDemuxCapture);
        videoDecoder.setCacheListener(cacheListener);
        videoDecoder.enableMultiThread(false);
        videoAdapter = new PtsPinAdapter();

        extractor.getVideoSrcPin().connect(videoDecoder.mSinkPin);
        videoDecoder.mSrcPin.connect(videoAdapter.mVideoSinkPin);

        audioDecoder = new AVCodecAudioDecoder();
        audioSpeedFilter = new AudioSpeedFilter();
        audioDecoder.setAutoWork(true);

        extractor.getAudioSrcPin().connect(audioDecoder.mSinkPin);
        audioDecoder.mSrcPin.connect(audioSpeedFilter.getSinkPin());

        audioSpeedFilter.getSrcPin().connect(videoAdapter.mAudioSinkPin);
        videoDecoder.setCacheMode(false);
    }

    public SrcPin<AudioBufFrame> getAudioSrcPin() {
        return audioSpeedFilter.getSrcPin();
    }

    /**
     * While a seek is pending, the seek target is reported, so a progress bar does not jump back
     * before the first frame after the seek arrives.
     */
    public long getCurrentPosition() {
        if (seekPts != Long.MIN_VALUE) {
            return seekPts;
        }

        return currentPts;
    }

    public int getDuration() {
        if (mediaInfo != null) {
            return mediaInfo.duration;
        } else {
            return 0;
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public PtsRange getPlayableRanges() {
        return playableRanges;
    }

    public float getProgress() {
        if (workMode == REVERSE_PLAY_MODE) {
            if (mediaInfo != null && mediaInfo.duration != 0) {
                // Reverse progress is the mirrored cursor over the duration: a cursor of 2500 in a
                // 10000 duration gives 25.0.
                return (float) cursorPts / mediaInfo.duration * 100f;
            } else {
                return 0;
            }
        }

        // Forward progress comes from the extractor, scaled by 100.
        return extractor.getProgress() * 100f;
    }

    public float getSpeed() {
        return speed;
    }

    public SrcPin<ImgTexFrame> getVideoSrcPin() {
        return videoAdapter.mVideoSrcPin;
    }

    public int getWorkMode() {
        return workMode;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Cancels the adapter's refresh task and pauses demuxing; the paused flag also stops
     * cacheListener from resuming audio.
     */
    public void pause() {
        Log.e("MediaCapture", "pause");
        paused = true;
        videoAdapter.pause();
        extractor.pause();
    }

    public void postError(int error, long extra) {
        if (listener != null) {
            listener.onError(error, extra);
        }
    }

    public void postInfo(int info, long extra) {
        if (listener != null) {
            listener.onInfo(info, extra);
        }
    }

    /**
     * Sends the last accepted frame downstream again on the GL thread; a failure while drawing is
     * logged and ignored.
     */
    public void queueLastFrame() {
        glRender.queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    if (lastFrame != null) {
                        Log.d(TAG, "run: render the last frame");
                        videoAdapter.mVideoSrcPin.onFrameAvailable(lastFrame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Draw player frame failed, ignore");
                }
            }
        });
    }

    public void release() {
        extractor.release();
    }

    /**
     * Starts again from the start of the playable range (forward) or from the end of the file
     * (reverse), clearing adapter state, decoder state and the speed anchor before the seek.
     */
    public void restart() {
        if (workMode == REVERSE_PLAY_MODE) {
            cursorPts = 0;
            currentPts = mediaInfo.duration;
        } else {
            currentPts = rangeStart;
        }
        videoAdapter.reset();
        videoDecoder.reset();
        // A zero base makes the next video frame re-anchor the speed mapping from its own pts.
        speedBasePts = 0;
        audioSpeedFilter.config();
        seekTo(currentPts);

        // In forward mode audio demuxing has to be resumed by hand after the seek; in reverse mode
        // cacheListener does that later.
        if (workMode == FORWARD_PLAY_MODE) {
            extractor.mAudioDemuxCapture.resume();
        }
    }

    public void resume() {
        paused = false;
        extractor.resume();
    }

    /**
     * Sets seekPts first so position queries and the video sink follow the new target straight
     * away.
     */
    public void seekTo(long pts) {
        if (!extractor.isStarted()) {
            Log.e("MediaCapture", "seek in invalid state!");
            return;
        }
        Log.d(TAG, "seekTo: " + pts);

        seekPts = pts;

        // The decoder seeks in source time, while the audio demuxer and the adapter work in
        // mirrored time.
        if (workMode == REVERSE_PLAY_MODE) {
            videoDecoder.seekTo(pts);
            // Mirrored target, clamped at 0: with duration 10000, seekTo(10000) sends audio and
            // the adapter to 0, and seekTo(12000) also gives 0.
            long seekPts = mediaInfo.duration - pts;
            if (seekPts <= 0) {
                seekPts = 0;
            }
            videoAdapter.setSeekStatus(seekPts);
            extractor.mAudioDemuxCapture.seekTo(seekPts);
        } else {
            // Forward seek: the decoder and extractor move to pts, the video decoder is flushed
            // and video demuxing resumed. The adapter then pulls frames itself until it reaches
            // pts, and its paced refresh is cancelled until audio starts it again.
            videoDecoder.setSeekStatus(pts);
            extractor.seekTo(pts);
            extractor.mVideoDemuxCapture.sendFlushDecoder();
            extractor.mVideoDemuxCapture.resume();
            videoAdapter.setSeekStatus(pts);
            videoAdapter.pause();
        }
    }

    public void setAudioSpeed(float speed) {
        // Reverse play supports only normal speed; any other value is reported as
        // ERROR_FEATURE_NOT_SUPPORT and ignored.
        if (workMode == REVERSE_PLAY_MODE && speed != 1.0f) {
            postError(ERROR_FEATURE_NOT_SUPPORT, 0);
            return;
        }

        if (speed == audioSpeed) {
            return;
        }
        audioSpeed = speed;
        audioSpeedFilter.setSpeed(speed);
        audioSpeedFilter.start();
    }

    /**
     * Limits only what the extractor reads; unlike setPlayableRanges it does not change where
     * restart begins.
     */
    public void setCropRanges(long rangeStart, long rangeEnd) {
        if (workMode == REVERSE_PLAY_MODE) {
            postError(ERROR_FEATURE_NOT_SUPPORT, 0);
            return;
        }
        extractor.setCropRanges(rangeStart, rangeEnd);
    }

    /**
     * Settings made before this call are applied to the new source: cache mode follows the work
     * mode, and EOS is turned off for looping (both streams) or reverse play (video only). In
     * reverse, the video sink sends EOS itself when the first frame of the file arrives.
     */
    public void setDataSource(String path) {
        dataSource = path;
        stopped = false;
        if (workMode == REVERSE_PLAY_MODE) {
            videoDecoder.setCacheMode(true);
        } else {
            videoDecoder.setCacheMode(false);
        }
        extractor.setDataSource(dataSource);
        if (looping) {
            extractor.setNeedSendEos(false);
        } else if (workMode == REVERSE_PLAY_MODE) {
            extractor.mVideoDemuxCapture.setNeedSendEos(false);
        }

        // Clearing the list and closing the condition before parsing makes the prepared callback
        // wait for this source's key list, never an older one.
        keyList = null;
        keyListReady.close();
        AVDemuxParser.parseAV(dataSource,
                new AVDemuxParser.AVDemuxerParserListener() {
                    @Override
                    public void parseKeyListFinished(ArrayList<Long> parseKeyList) {
                        keyList = parseKeyList;
                        keyListReady.open();
                    }
                });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    private MediaCaptureListener listener;
    public void setMediaCaptureListener(MediaCaptureListener listener) {
        this.listener = listener;
    }

    private OnVideoPtsChangedListener ptsListener;
    public void setOnVideoPtsChangedListener(OnVideoPtsChangedListener listener) {
        ptsListener = listener;
    }

    public void setPlayableRanges(long rangeStart, long rangeEnd) {
        if (workMode == REVERSE_PLAY_MODE) {
            postError(ERROR_FEATURE_NOT_SUPPORT, 0);
            return;
        }

        // rangeStart is kept here because restart seeks to it.
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;

        if (playableRanges == null) {
            playableRanges = new PtsRange();
        }
        playableRanges.start = this.rangeStart;
        playableRanges.end = this.rangeEnd;
        extractor.setCropRanges(rangeStart, rangeEnd);
    }

    public void setRepeateRange(boolean enable, long startMs, long endMs, int repeatCount) {
        videoDecoder.setRepeateRange(enable, startMs, endMs);
    }

    /**
     * Applies to both streams; the audio setter runs even when the video setter rejects or skips
     * the value.
     */
    public void setSpeed(float speed) {
        if (speed == this.speed) {
            return;
        }
        this.speed = speed;
        setVideoSpeed(speed);
        setAudioSpeed(speed);
    }

    public void setStcMgt(StcMgt stcMgt) {
        this.stcMgt = stcMgt;
    }

    public void setVideoSpeed(float speed) {
        if (workMode == REVERSE_PLAY_MODE && speed != 1.0f) {
            postError(ERROR_FEATURE_NOT_SUPPORT, 0);
            return;
        }

        // A repeat of the current speed returns early, so the anchors below are not moved.
        if (speed == videoSpeed) {
            return;
        }
        // Re-anchors from the last frame: with currentPts 4000, lastVideoPts 3000 and speed 2, a
        // frame at source pts 4400 becomes 3000 + 0.5 * 400 = 3200.
        speedRefPts = currentPts;
        speedBasePts = lastVideoPts;
        videoSpeedScale = 1 / speed;
        videoSpeed = speed;
        Log.e(TAG, "video speed:" + videoSpeed + "*" + speedBasePts + "*" + speedRefPts + "*" + videoSpeedScale);
    }

    public void setWorkMode(int mode) {
        if (workMode != FORWARD_PLAY_MODE && workMode != REVERSE_PLAY_MODE) {
            throw new IllegalArgumentException("Invalid work mode");
        }

        if (workMode == mode) {
            return;
        }

        // Playback is held first: demuxing paused, decoders flushed and refresh stopped, so no
        // frame is handled under the wrong mode.
        videoDecoder.setCacheMode(false);
        extractor.pause();
        videoDecoder.flushDecoder();
        extractor.sendFlushDecoder();
        videoAdapter.pause();
        if (mode == FORWARD_PLAY_MODE) {
            extractor.mAudioDemuxCapture.setAutoStart(true);
            extractor.mVideoDemuxCapture.setAutoStart(true);
            videoDecoder.enableMultiThread(false);
            videoDecoder.setCacheMode(false);
        } else {
            if (mode == REVERSE_PLAY_MODE) {
                extractor.mAudioDemuxCapture.setAutoStart(true);
                extractor.mVideoDemuxCapture.setAutoStart(false);
                videoDecoder.enableMultiThread(true);
                videoDecoder.setCacheMode(true);

                // These calls come before workMode is updated, so their own reverse-mode checks do
                // not reject the reset to normal speed and to the full range.
                setSpeed(1.0f);
                if (playableRanges != null) {
                    if (mediaInfo != null) {
                        setPlayableRanges(0, mediaInfo.duration);
                    } else {
                        playableRanges = null;
                        setCropRanges(0, 0);
                    }
                }
            }
        }

        // A looping player starts again at once in the new mode; otherwise the next setDataSource
        // or restart applies it.
        workMode = mode;

        if (looping) {
            restart();
        }
    }

    /**
     * The stopped flag makes the refresh task end on its next run, and opening frameReady releases
     * an audio thread blocked in the handshake.
     */
    public void stop() {
        Log.d(TAG, "stop end");

        stopped = true;

        if (audioSpeedFilter != null) {
            audioSpeedFilter.stop();
        }

        if (!looping) {
            frameReady.open();
        }

        extractor.pause();
        extractor.stop();

        videoDecoder.flushDecoder();
        videoDecoder.reset();
        videoDecoder.stopCache();
    }

    private void pullVideoFrame() {
        videoDecoder.getVideoFrame();
    }

    /**
     * Meeting point for both streams, run on its own HandlerThread. Audio frames set audioPts and
     * start a refresh task that pulls video frames, each pull spaced by the gap between video and
     * audio pts. Video frames are checked for seek, speed, reverse play and lateness before they
     * go to the GL thread.
     */
    public class PtsPinAdapter {
        private HandlerThread handlerThread;
        private Handler handler;
        private volatile Runnable refreshTask;
        /**
         * Adapter-side seek target in output time; audio frames before it only update audioPts and
         * are not passed downstream.
         */
        private volatile long seekTarget = Long.MIN_VALUE;
        private volatile boolean videoEos = false;
        private volatile boolean audioEos = false;
        /**
         * Pts of the latest audio frame seen, used to space out video pulls.
         */
        private long audioPts = Long.MIN_VALUE;    // invalid audio pts

        public SrcPin<ImgTexFrame> mVideoSrcPin = new SrcPin<>();
        public SinkPin<ImgTexFrame> mVideoSinkPin = new VideoSinkPin();
        public SrcPin<AudioBufFrame> mAudioSrcPin = new SrcPin<>();
        public SinkPin<AudioBufFrame> mAudioSinkPin = new AudioSinkPin();

        private static final int MSG_PREPARE = 1;
        private static final int MSG_QUIT = 2;
        private static final int MSG_EOS = 3;
        private static final int MSG_SEEK_REFRESH = 4;

        public PtsPinAdapter() {
            initThread();
        }

        public void pause() {
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
                refreshTask = null;
            }
        }

        public void reset() {
            seekTarget = Long.MIN_VALUE;
            audioEos = false;
            videoEos = false;
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
                refreshTask = null;
            }
        }

        /**
         * In forward mode, setting lastVideoPts just below the target makes the MSG_SEEK_REFRESH
         * loop pull frames until video reaches it.
         */
        public void setSeekStatus(long pts) {
            seekTarget = pts;
            videoEos = false;
            if (workMode == FORWARD_PLAY_MODE) {
                lastVideoPts = seekTarget - 1;
                Message message = handler.obtainMessage(MSG_SEEK_REFRESH, pts);
                handler.sendMessage(message);
            }
        }

        /**
         * Runs at most one task at a time; each run pulls one frame, then posts itself again after
         * videoPts - audioPts.
         */
        public void startVideoRefresh() {
            if (refreshTask == null) {
                Log.e(TAG, " start video refresh");
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        if (stopped) {
                            refreshTask = null;
                            return;
                        }
                        pullVideoFrame();
                        long videoPts;
                        if (workMode == REVERSE_PLAY_MODE) {
                            videoPts = cursorPts;
                        } else {
                            videoPts = lastVideoPts;
                        }
                        // With video at 1040 and audio at 1000 the next pull comes in 40; Handler
                        // treats a negative delay as 0, so video behind audio is pulled at once,
                        // as it is after audio EOS.
                        long delay;
                        if (audioEos) {
                            delay = 0;
                        } else {
                            delay = videoPts - audioPts;
                        }
                        // pause, reset and stopThread set refreshTask to null, which keeps a run
                        // already in progress from posting itself again.
                        if (refreshTask != null) {
                            handler.postDelayed(refreshTask, delay);
                        }
                    }
                };
                handler.post(refreshTask);
            }
        }

        private void initThread() {
            if (handler == null) {
                handlerThread = new HandlerThread("PtsPinAdapter");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_QUIT:
                                ((HandlerThread)msg.obj).quit();
                                break;
                            case MSG_EOS:
                                // Restarts only when looping and both streams have ended, so a
                                // single stream ending does not cut the other short.
                                if (looping && audioEos && videoEos) {
                                    postInfo(INFO_MEDIA_STOPPED, 0);
                                    restart();
                                }
                                break;
                            // Keeps pulling until lastVideoPts reaches the target; the loop stops
                            // if a newer seek has replaced the target, and it cannot keep going
                            // without a pending seek.
                            case MSG_SEEK_REFRESH:
                                long pts = (long)msg.obj;
                                if (lastVideoPts < pts && pts == seekTarget) {
                                    pullVideoFrame();
                                    if (lastVideoPts < pts) {
                                        Message message = handler.obtainMessage(MSG_SEEK_REFRESH, pts);
                                        handler.sendMessage(message);
                                    }
                                }
                                break;
                        }
                    }
                };
            }
        }

        /**
         * Cancels refresh, asks the thread to quit via MSG_QUIT and waits for it; handlerThread is
         * then null, so the second disconnect does not join again.
         */
        private void stopThread() {
            if (handlerThread != null) {
                handler.removeCallbacks(refreshTask);
                refreshTask = null;
                Message message = handler.obtainMessage(MSG_QUIT, handlerThread);
                handler.sendMessage(message);
                try {
                    handlerThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    handlerThread = null;
                }
            }
        }

        public class VideoSinkPin extends SinkPin<ImgTexFrame> {
            @Override
            public void onDisconnect(boolean recursive) {
                super.onDisconnect(recursive);
                if (recursive) {
                    mVideoSrcPin.disconnect(true);
                    stopThread();
                }
            }

            @Override
            public void onFormatChanged(Object formatInfo) {
                mVideoSrcPin.onFormatChanged(formatInfo);
            }

            @Override
            public void onFrameAvailable(final ImgTexFrame frame) {
                // A frame with bit 0x20 only marks video as ended and posts MSG_EOS; a frame with
                // bit 4 marks it ended but still goes to the listener and the GL thread.
                if ((frame.flags & 0x20) != 0) {
                    videoEos = true;
                    handler.sendEmptyMessage(MSG_EOS);
                    return;
                } else if ((frame.flags & 4) != 0) {
                    videoEos = true;
                } else {
                    // The first frame at or past the target ends the seek; in forward mode earlier
                    // frames only release their texture. In reverse any frame ends it.
                    if (seekPts != Long.MIN_VALUE) {
                        if (workMode == FORWARD_PLAY_MODE && frame.pts < seekPts) {
                            unlockFrame(frame);
                            return;
                        }

                        videoEos = false;
                        seekPts = Long.MIN_VALUE;
                        Log.e(TAG, "receive seek frame:" + frame.pts);
                    }

                    currentPts = frame.pts;
                    if (workMode == REVERSE_PLAY_MODE) {
                        // Reaching the file's first timestamp means reverse play is done: a
                        // looping player posts EOS, while otherwise the EOS frame is sent from a
                        // new thread and not from this callback.
                        if (frame.pts == mediaInfo.startTimeStamp) {
                            if (looping) {
                                videoEos = true;
                                handler.sendEmptyMessage(MSG_EOS);
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        extractor.mVideoDemuxCapture.sendEosFrame();
                                    }
                                }).start();
                            }
                        }
                        // Mirrors the timestamp: with duration 10000 a source pts of 7000 goes out
                        // as 3000, which also becomes the cursor.
                        frame.pts = mediaInfo.duration - frame.pts;
                        cursorPts = frame.pts;
                    } else {
                        if (videoSpeed != 1) {
                            // A zero anchor (after restart or a fresh start) is filled from this
                            // frame, which keeps its own pts.
                            if (speedBasePts == 0 || speedRefPts == 0) {
                                speedBasePts = frame.pts;
                                speedRefPts = frame.pts;
                            } else {
                                float delta = frame.pts - speedRefPts;
                                long ptsDelta = (long)(videoSpeedScale * delta);
                                frame.pts = speedBasePts + ptsDelta;
                            }
                        }
                        lastVideoPts = frame.pts;
                    }

                    if (stcMgt != null) {
                        long stc = stcMgt.getCurrentStc();
                        // Frames too far behind the shared clock are dropped so video catches up,
                        // not shown late.
                        if (stc - frame.pts > MAX_DROP_DELAY) {
                            Log.d(TAG, "drop video:" + stcMgt.getCurrentStc() + "~" + frame.pts);
                            unlockFrame(frame);
                            return;
                        }
                    }
                }
                if (ptsListener != null) {
                    ptsListener.onVideoPtsChanged(frame.pts);
                }

                // Wakes the audio thread when it is waiting in the handshake for video to catch
                // up.
                if (!looping) {
                    frameReady.open();
                }

                // Rendering happens on the GL thread, and the frame's FBO texture is unlocked only
                // after downstream has used it.
                glRender.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mVideoSrcPin.onFrameAvailable(frame);
                        glRender.getFboManager().unlock(frame.textureId);
                    }
                });

                lastFrame = frame;
            }

            /**
             * Any frame that is dropped still has its texture unlocked on the GL thread, so
             * dropped frames do not hold FBO textures.
             */
            private void unlockFrame(final ImgTexFrame frame) {
                glRender.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        glRender.getFboManager().unlock(frame.textureId);
                    }
                });
            }
        }

        public class AudioSinkPin extends SinkPin<AudioBufFrame> {

            @Override
            public void onDisconnect(boolean recursive) {
                super.onDisconnect(recursive);
                if (recursive) {
                    mAudioSrcPin.disconnect(true);
                    stopThread();
                }
            }

            @Override
            public void onFormatChanged(Object formatInfo) {
                mAudioSrcPin.onFormatChanged(formatInfo);
            }

            @Override
            public void onFrameAvailable(AudioBufFrame frame) {
                // Bit 0x20 ends audio without passing the frame on. Bit 4 also posts MSG_EOS, and
                // when not looping the frame still goes downstream.
                if ((frame.flags & 0x20) != 0) {
                    audioEos = true;
                    handler.sendEmptyMessage(MSG_EOS);
                    return ;
                } else if ((frame.flags & 4) != 0) {
                    audioEos = true;
                    handler.sendEmptyMessage(MSG_EOS);
                    if (looping) {
                        return;
                    }
                } else if (seekTarget != Long.MIN_VALUE && frame.pts < seekTarget) {
                    audioPts = frame.pts;
                    return;
                }

                // Any audio frame that gets this far starts the video refresh loop if it is not
                // running.
                audioPts = frame.pts;
                startVideoRefresh();
                if (!looping) {
                    frameReady.close();
                    long videoPts;
                    if (workMode == REVERSE_PLAY_MODE) {
                        videoPts = cursorPts;
                    } else {
                        videoPts = lastVideoPts;
                    }
                    // When audio is ahead of video, this thread waits until a video frame opens
                    // frameReady, so audio never runs ahead of the last shown frame; ended video
                    // skips the wait.
                    if (!videoEos && audioPts > videoPts) {
                        frameReady.block();
                    }
                }
                mAudioSrcPin.onFrameAvailable(frame);
            }
        }
    }
}
