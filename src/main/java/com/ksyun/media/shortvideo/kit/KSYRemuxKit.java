/*
 * Copies the streams of one media file into a new file, or splits its video and audio into two
 * files, by connecting a demuxer's audio and video output pins to file publishers. The constructor
 * that is used fixes the mode: either one publisher for both streams, or a video-only and an
 * audio-only publisher. Calling start applies the output path and hands the source to the demuxer,
 * which has auto-start enabled. Demuxer and publisher events are turned into this class's INFO and
 * ERROR codes and posted to the main thread, where the user listeners run. Calling release stops
 * that posting and frees every component.
 */
package com.ksyun.media.shortvideo.kit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.streamer.demuxer.AVDemuxerCapture;
import com.ksyun.media.streamer.publisher.FilePublisher;
import com.ksyun.media.streamer.publisher.Publisher;

public class KSYRemuxKit {
    public static final String TAG = "KSYRemuxKit";

    /**
     * Demuxer info codes stay below 100 and publisher info codes start at 100. Error codes are
     * negative: -1 comes from the demuxer and -100 from a publisher.
     */
    public static final int INFO_DEMUXER_STARTED    = 1;
    public static final int INFO_DEMUXER_STOPPED    = 2;
    public static final int INFO_PUBLISHER_STARTED  = 100;
    public static final int INFO_PUBLISHER_STOPPED  = 101;
    public static final int ERROR_DEMUXER_FAILED    = -1;
    public static final int ERROR_PUBLISHER_ERROR   = -100;

    public Handler mainHandler;
    public AVDemuxerCapture demuxer;
    public FilePublisher publisher;
    public FilePublisher videoPublisher;
    public FilePublisher audioPublisher;
    public String srcUrl;
    public String desUrl;
    public OnInfoListener infoListener;
    public OnErrorListener errorListener;
    /**
     * Only the two separate-mode publisher listeners set these flags, so that the stopped event is
     * posted once, after both files are done.
     */
    public boolean videoFinished = false;
    public boolean audioFinished = false;
    /**
     * This is true only after the two-path constructor. In that mode publisher stays null; in the
     * other mode videoPublisher and audioPublisher stay null.
     */
    public boolean separateOutputs = false;

    {
        // The initializer runs before either constructor body, so both modes post their callbacks
        // to the main looper.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     *  构造一个多路复用对象
     */
    public KSYRemuxKit() {
        demuxer = new AVDemuxerCapture();
        demuxer.setAutoStart(true);
        publisher = new FilePublisher();
        publisher.setAutoWork(true);
        publisher.setBlockingMode(true);
        publisher.setPubListener(mFilePublisherListener);
        // After these connections, demuxed audio and video frames both flow into the one
        // publisher's sinks.
        demuxer.getAudioSrcPin().connect(publisher.getAudioSink());
        demuxer.getVideoSrcPin().connect(publisher.getVideoSink());
        srcUrl = null;
        desUrl = null;
    }

    /** 选择单独输出视频或音频流到不同文件。
     *
     * @param videoPath 视频文件路径
     * @param audioPath 音频文件路径
     */
    public KSYRemuxKit(String videoPath, String audioPath) {
        demuxer = new AVDemuxerCapture();
        demuxer.setAutoStart(true);
        videoPublisher = new FilePublisher();
        videoPublisher.setVideoOnly(true);
        videoPublisher.setAutoWork(true);
        videoPublisher.setBlockingMode(true);
        videoPublisher.setUrl(videoPath);
        videoPublisher.setPubListener(mVideoPubListener);

        audioPublisher = new FilePublisher();
        audioPublisher.setAudioOnly(true);
        audioPublisher.setAutoWork(true);
        audioPublisher.setBlockingMode(true);
        audioPublisher.setUrl(audioPath);
        audioPublisher.setPubListener(mAudioPubListener);
        // Each pin feeds only the publisher limited to its own stream type.
        demuxer.getAudioSrcPin().connect(audioPublisher.getAudioSink());
        demuxer.getVideoSrcPin().connect(videoPublisher.getVideoSink());
        srcUrl = null;
        desUrl = null;
        separateOutputs = true;
    }

    /** 设置源文件路径
     *
     * @param srcUrl 源文件路径
     */
    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    /** 设置目标输出路径
     *  在separateOutputs情况下无效
     * @param desUrl 目标路径
     */
    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    /** 设置源和目标路径并开始demux
     *
     * @param srcUrl 源文件路径
     * @param desUrl 目标文件路径
     */
    public void start(String srcUrl, String desUrl) {
        this.srcUrl = srcUrl;
        this.desUrl = desUrl;
        // In separate mode the output paths were already set by the constructor, so desUrl is
        // stored but not applied. A null or empty desUrl leaves the publisher's URL unchanged.
        if (!separateOutputs && !TextUtils.isEmpty(this.desUrl))
            publisher.setUrl(this.desUrl);
        // The listeners are attached before setDataSource, so events raised once the source is set
        // reach them.
        demuxer.setOnInfoListener(demuxInfoListener);
        demuxer.setOnErrorListener(demuxErrorListener);
        // With a null or empty source nothing is started, and no error is reported.
        if (!TextUtils.isEmpty(this.srcUrl)) {
            demuxer.setDataSource(this.srcUrl);
        }
    }

    /** 开始demux
     *  在setSrcUrl,setDesUrl后使用
     */
    public void start() {
        // Applies the stored paths under the same rules as start(String, String).
        if (!separateOutputs && !TextUtils.isEmpty(desUrl))
            publisher.setUrl(desUrl);
        demuxer.setOnInfoListener(demuxInfoListener);
        demuxer.setOnErrorListener(demuxErrorListener);
        if (!TextUtils.isEmpty(srcUrl)) {
            demuxer.setDataSource(srcUrl);
        }
    }

    /**
     * 结束demux
     */
    public void stop() {
        // Only the demuxer gets a call here; the publishers are not stopped directly.
        demuxer.stop();
    }

    /**
     * 释放
     */
    public void release() {
        // Once the handler is null, postInfo and postError drop later events. Removing the queued
        // runnables keeps already posted listener calls from running after release.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        demuxer.setOnInfoListener(null);
        demuxer.setOnErrorListener(null);
        demuxer.release();
        // Only the publishers created by the chosen constructor exist, so release branches on the
        // mode.
        if (separateOutputs) {
            videoPublisher.release();
            audioPublisher.release();
        } else {
            publisher.release();
        }
    }

    /**
     * 获取当前进度
     * @return 当前支持百分比进度
     */
    public float getProgress() {
        // For example, a demuxer value of 0.25 returns 25.0.
        return demuxer.getProgress() * 100;
    }

    /**
     * 设置监听器
     */
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * 设置错误监听器
     */
    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Publisher types other than 1 and 4 are ignored, and info events are posted with a null
     * message.
     */
    public Publisher.PubListener mFilePublisherListener = new Publisher.PubListener() {
        @Override
        public void onInfo(int type, long msg) {
            // 1: publisher started, 4: publisher stopped
            if (type == 1) {
                postInfo(INFO_PUBLISHER_STARTED, null);
            } else if (type == 4) {
                postInfo(INFO_PUBLISHER_STOPPED, null);
            }
        }

        @Override
        public void onError(int error, long msg) {
            Log.e(TAG, "Remux failed, Publisher error " + error);
            // The publisher's own error code only goes to the log; the listener receives
            // ERROR_PUBLISHER_ERROR together with msg.
            postError(ERROR_PUBLISHER_ERROR, msg);
        }
    };

    /**
     * Each of the two publishers posts INFO_PUBLISHER_STARTED, so separate mode delivers that
     * event twice. If video stops first, videoFinished becomes true while audioFinished is false,
     * so nothing is posted; when audio then stops, both flags are true and the stopped event is
     * posted once.
     */
    public Publisher.PubListener mVideoPubListener = new Publisher.PubListener() {
        @Override
        public void onInfo(int type, long msg) {
            if (type == 1) {
                postInfo(INFO_PUBLISHER_STARTED, null);
            } else if (type == 4) {
                videoFinished = true;
                if (audioFinished) {
                    postInfo(INFO_PUBLISHER_STOPPED, null);
                }
            }
        }

        @Override
        public void onError(int error, long msg) {
            Log.e(TAG, "Remux failed, Publisher error " + error);
            postError(ERROR_PUBLISHER_ERROR, msg);
        }
    };

    /**
     * Mirrors the video listener with the flags swapped, so whichever stream finishes last posts
     * INFO_PUBLISHER_STOPPED.
     */
    public Publisher.PubListener mAudioPubListener = new Publisher.PubListener() {
        @Override
        public void onInfo(int type, long msg) {
            if (type == 1) {
                postInfo(INFO_PUBLISHER_STARTED, null);
            } else if (type == 4) {
                audioFinished = true;
                if (videoFinished) {
                    postInfo(INFO_PUBLISHER_STOPPED, null);
                }
            }
        }

        @Override
        public void onError(int error, long msg) {
            Log.e(TAG, "Remux failed, Publisher error " + error);
            postError(ERROR_PUBLISHER_ERROR, msg);
        }
    };

    public AVDemuxerCapture.OnInfoListener demuxInfoListener = new AVDemuxerCapture.OnInfoListener() {

        @Override
        public void onInfo(AVDemuxerCapture dmx, int type, String msg) {
            // 0: demuxer started, 1: demuxer finished, 2: media info available
            if (type == 0) {
                postInfo(INFO_DEMUXER_STARTED, msg);
            } else if (type == 1) {
                postInfo(INFO_DEMUXER_STOPPED, msg);
            } else if (type == 2 && publisher != null) {
                // This runs only in single-output mode, where publisher is non-null; it copies the
                // source's bitrates and frame rate to the publisher.
                publisher.setAudioBitrate(dmx.getMediaInfo().audioBitrate);
                publisher.setVideoBitrate(dmx.getMediaInfo().videoBitrate);
                publisher.setFramerate(dmx.getMediaInfo().frameRate);
            }
        }
    };

    public AVDemuxerCapture.OnErrorListener demuxErrorListener = new AVDemuxerCapture.OnErrorListener() {
        @Override
        public void onError(AVDemuxerCapture dmx, int what, long msg) {
            Log.e(TAG, "Remux failed, demux failed " + what);
            // The demuxer's code in what only goes to the log; the listener receives
            // ERROR_DEMUXER_FAILED and msg.
            postError(ERROR_DEMUXER_FAILED, msg);
        }
    };

    /**
     * Runs the info listener on the main thread. The listener is read when the runnable runs, so
     * the one set at that moment is called, and a null listener skips the call.
     */
    private void postInfo(final int info, final String msg) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (infoListener != null) {
                        infoListener.onInfo(KSYRemuxKit.this, info, msg);
                    }
                }
            });
        }
    }

    /**
     * Follows the same rules as postInfo, for the error listener.
     */
    private void postError(final int error, final long msg) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null)
                        errorListener.onError(KSYRemuxKit.this, error, msg);
                }
            });
        }
    }

    public interface OnInfoListener {
        /**
         * Here info is one of the INFO_ constants. The msg is the demuxer's text for demuxer
         * events and null for publisher events.
         */
        void onInfo(KSYRemuxKit ksyRemuxKit, int info, String msg);
    }

    public interface OnErrorListener {
        /**
         * Here error is one of the ERROR_ constants, and msg is the long value passed on from the
         * demuxer or publisher.
         */
        void onError(KSYRemuxKit ksyRemuxKit, int error, long msg);
    }
}
