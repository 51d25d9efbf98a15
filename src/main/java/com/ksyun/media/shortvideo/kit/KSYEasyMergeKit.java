/*
 * Merges a list of media files into one output file by wiring a multi-file demuxer's audio and
 * video source pins straight into a file publisher's sinks. It then relays the events of both as
 * this class's own info and error codes. The constructor builds and connects the pipeline once.
 * start sets the output URL and the demuxer listeners before starting the demuxer, and the
 * demuxer's code 2 copies its audio bitrate, video bitrate and frame rate onto the publisher.
 * Every outward callback is posted through mMainHandler, so once release nulls that handler, later
 * events are dropped.
 */
package com.ksyun.media.shortvideo.kit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.shortvideo.utils.FileUtils;
import com.ksyun.media.streamer.demuxer.AVDemuxerMultiCapture;
import com.ksyun.media.streamer.publisher.FilePublisher;
import com.ksyun.media.streamer.publisher.Publisher;

import java.util.List;

public class KSYEasyMergeKit {

    /**
     * Demuxer codes use 1, 2 and -1, publisher codes use 100, 101 and -100, so a listener can tell
     * which stage reported.
     */
    public static final int ERROR_DEMUXER_FAILED = -1;
    public static final int ERROR_PUBLISHER_ERROR = -100;
    public static final int INFO_DEMUXER_STARTED = 1;
    public static final int INFO_DEMUXER_STOPPED = 2;
    public static final int INFO_PUBLISHER_STARTED = 100;
    public static final int INFO_PUBLISHER_STOPPED = 101;
    public static final String TAG = "KSYEasyMergeKit";
    /**
     * Output path saved by start, so the publisher error path can delete the partly written file.
     */
    public String                  mDesUrl;
    public AVDemuxerMultiCapture   mDemuxerCapture;
    public FilePublisher           mPublisher;
    /**
     * Main-looper handler for listener delivery; release sets it to null, and postError and
     * postInfo check for that.
     */
    public Handler                 mMainHandler;

    public OnInfoListener          mOnInfoListener;
    public OnErrorListener         mOnErrorListener;

    public KSYEasyMergeKit(){
        mMainHandler = new Handler(Looper.getMainLooper());
        mDemuxerCapture = new AVDemuxerMultiCapture();
        mPublisher = new FilePublisher();

        mPublisher.setPubListener(mFilePublisherListener);
        mPublisher.setAutoWork(true);
        mPublisher.setBlockingMode(true);

        // Pins are connected once here, so every later start reuses the same demuxer-to-publisher
        // pipeline.
        mDemuxerCapture.getAudioSrcPin().connect(mPublisher.getAudioSink());
        mDemuxerCapture.getVideoSrcPin().connect(mPublisher.getVideoSink());
    }

    public void release(){

        if (mMainHandler != null){
            // Drops callbacks already queued so no listener runs after release.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
        // Listeners are detached before release so teardown events are not relayed to this kit.
        mDemuxerCapture.setOnInfoListener(null);
        mDemuxerCapture.setOnErrorListener(null);
        mDemuxerCapture.release();
        mPublisher.release();
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    public void start(List<String> list, String url){
        // A null or empty list or an empty URL makes start do nothing, and no error is posted.
        if (list != null && list.size() != 0 && !TextUtils.isEmpty(url)){
            mDesUrl = url;
            // The URL is set before the demuxer starts, so the publisher has its target before any
            // data reaches it.
            mPublisher.setUrl(mDesUrl);
            mDemuxerCapture.setOnInfoListener(mOnDemuxerInfoListener);
            mDemuxerCapture.setOnErrorListener(mOnDemuxerErrorListener);
            mDemuxerCapture.start(list);

        }
    }

    public void stop(){
        mDemuxerCapture.stop();
    }

    public Publisher.PubListener mFilePublisherListener = new Publisher.PubListener() {
        @Override
        public void onError(int error, long info) {
            Log.e(TAG, "Remux failed, Publisher error " + error);
            // Deletes the partial output so a failed merge leaves no truncated file behind.
            if (!TextUtils.isEmpty(mDesUrl)) {
                FileUtils.deleteFile(mDesUrl);
            }
            postError(ERROR_PUBLISHER_ERROR, info);
        }

        @Override
        public void onInfo(int info, long extra) {
            // Publisher info 1 maps to INFO_PUBLISHER_STARTED and 4 to INFO_PUBLISHER_STOPPED; any
            // other value is ignored.
            if (info == 1) {
                postInfo(INFO_PUBLISHER_STARTED, null);
            } else if (info == 4) {
                postInfo(INFO_PUBLISHER_STOPPED, null);
            }
        }
    };

    public AVDemuxerMultiCapture.OnInfoListener mOnDemuxerInfoListener = new AVDemuxerMultiCapture.OnInfoListener() {
        @Override
        public void onInfo(AVDemuxerMultiCapture avDemuxerMultiCapture, int code, int extra) {
            if (code == 0) {
                postInfo(INFO_DEMUXER_STARTED, null);
            } else if (code == 1) {
                postInfo(INFO_DEMUXER_STOPPED, null);
            } else if (code == 2) {
                mPublisher.setAudioBitrate(avDemuxerMultiCapture.getAudioBitrate());
                mPublisher.setVideoBitrate(avDemuxerMultiCapture.getVideoBitrate());
                mPublisher.setFramerate(avDemuxerMultiCapture.getFrameRate());
            }
        }
    };

    public AVDemuxerMultiCapture.OnErrorListener mOnDemuxerErrorListener = new AVDemuxerMultiCapture.OnErrorListener() {
        @Override
        public void onError(AVDemuxerMultiCapture avDemuxerMultiCapture, int errCode, long extra) {
            Log.e(TAG, "Remux failed, demux failed " + errCode);
            postError(ERROR_DEMUXER_FAILED, extra);
        }
    };

    /**
     * The listener is read when the runnable runs, not when it is posted, so a listener set or
     * cleared in between takes effect.
     */
    private void postError(final int code, final long extra) {
        if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(KSYEasyMergeKit.this, code, extra);
                    }
                }
            });
        }
    }

    private void postInfo(final int code, final String msg) {
        if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(KSYEasyMergeKit.this, code, msg);
                    }
                }
            });
        }
    }

    public interface OnErrorListener {
        void onError(KSYEasyMergeKit mergeKit, int code, long extra);
    }

    public interface OnInfoListener {
        void onInfo(KSYEasyMergeKit mergeKit, int code, String msg);
    }
}
