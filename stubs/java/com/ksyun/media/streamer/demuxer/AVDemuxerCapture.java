// Stand-in for the ksyun streamer SDK (not served): the demuxer. It reads what a media file holds (duration, size, rotation, bit
// rate) with the platform's MediaMetadataRetriever on the demuxers' thread and reports it as media
// info (info 2), or error -1 when the file can't be read; it turns out no packets (no codec is
// rebuilt). One thread serves every demuxer, so the reports of a file's audio and video come in turn.
package com.ksyun.media.streamer.demuxer;

import android.media.MediaMetadataRetriever;

import com.ksyun.media.streamer.framework.AudioPacket;
import com.ksyun.media.streamer.framework.ImgPacket;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.MediaInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * setDataSource returns at once and leaves the read to the shared daemon thread, so mediaInfo
 * stays null and start does nothing until it ends, and listeners are called on that thread. A
 * missing metadata key counts as 0; a value that is not a whole number, like any other runtime
 * failure of the read, reports the error instead of info. With autoStart set, a good read goes on
 * to start, which only sets the state and reports info 0; seek, pause and the frame calls do
 * nothing.
 */
public class AVDemuxerCapture {
    public interface OnInfoListener {
        void onInfo(AVDemuxerCapture capture, int type, String msg);
    }

    public interface OnErrorListener {
        void onError(AVDemuxerCapture capture, int type, long code);
    }

    public interface OnVideoPtsChangedListener {
        void onVideoPtsChanged(long pts);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AVDemuxerCapture");
        t.setDaemon(true);
        return t;
    });

    public final SrcPin<AudioPacket> audioSrcPin = new SrcPin<>();
    public final SrcPin<ImgPacket> videoSrcPin = new SrcPin<>();
    public volatile MediaInfo mediaInfo;
    public volatile int state = STATE_IDLE;
    public OnInfoListener infoListener;
    public OnErrorListener errorListener;
    public OnVideoPtsChangedListener ptsListener;
    public String url;
    public boolean autoStart;
    public boolean needSendEos = true;
    public int demuxMediaType;
    public long rangeStart;
    public long rangeDuration;

    public void setDataSource(String url) {
        this.url = url;
        THREAD.execute(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url);
                MediaInfo info = new MediaInfo();
                info.duration = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                info.width = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                info.height = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                info.degree = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                info.videoBitrate = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
                mediaInfo = info;
                state = STATE_PREPARED;
                if (infoListener != null) {
                    infoListener.onInfo(this, 2, url);
                }
                if (autoStart) {
                    start();
                }
            } catch (RuntimeException e) {
                if (errorListener != null) {
                    errorListener.onError(this, -1, 0);
                }
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
    }

    static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public SrcPin<AudioPacket> getAudioSrcPin() {
        return audioSrcPin;
    }

    public SrcPin<ImgPacket> getVideoSrcPin() {
        return videoSrcPin;
    }

    public int getState() {
        return state;
    }

    /** No packets are read, so nothing has been played through. */
    public float getProgress() {
        return 0f;
    }

    public void start() {
        if (mediaInfo != null) {
            state = STATE_STARTED;
            if (infoListener != null) {
                infoListener.onInfo(this, 0, url);
            }
        }
    }

    public void stop() {
        state = STATE_IDLE;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reset() {
        mediaInfo = null;
        state = STATE_IDLE;
    }

    public void release() {
        reset();
        audioSrcPin.disconnect(true);
        videoSrcPin.disconnect(true);
    }

    public void seekTo(long pos) {
    }

    public void readFrame(long dts, long pts) {
    }

    public void sendEosFrame() {
    }

    public void sendFlushDecoder() {
    }

    public void sendFlushFrame() {
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setNeedSendEos(boolean needSendEos) {
        this.needSendEos = needSendEos;
    }

    public void setDemuxMediaType(int type) {
        demuxMediaType = type;
    }

    public void setAvDemuxerCaptureRanges(long start, long duration) {
        rangeStart = start;
        rangeDuration = duration;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnVideoPtsChangedListener(OnVideoPtsChangedListener listener) {
        ptsListener = listener;
    }
}
