// Stand-in for the ksyun streamer SDK (not served): the device video decoder with its frame cache for reverse play (not rebuilt).
package com.ksyun.media.streamer.decoder;

import com.ksyun.media.streamer.demuxer.AVDemuxerCapture;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.List;

/**
 * In this stub the decoder only records its settings. The cache calls, flushDecoder and
 * setRepeateRange have empty bodies. seekTo and setSeekStatus just store seekPts, and reset sets
 * it back to Long.MIN_VALUE.
 */
public class MediaCodecVideoDecoder extends Decoder {
    public interface CacheListener {
        void onError(int error, long extra);

        void onInfo(int info, long extra);
    }

    public final GLRender glRender;
    public AVDemuxerCapture extractor;
    public CacheListener cacheListener;
    public List<Long> keyList;
    public boolean cacheMode;
    public boolean multiThread;
    public long seekPts = Long.MIN_VALUE;

    public MediaCodecVideoDecoder(GLRender glRender) {
        this.glRender = glRender;
    }

    public void setMediaExtractor(AVDemuxerCapture extractor) {
        this.extractor = extractor;
    }

    public void setCacheListener(CacheListener listener) {
        cacheListener = listener;
    }

    public void setCacheMode(boolean cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setKeyList(List<Long> keyList) {
        this.keyList = keyList;
    }

    public void enableMultiThread(boolean enable) {
        multiThread = enable;
    }

    public void setSeekStatus(long pts) {
        seekPts = pts;
    }

    public void seekTo(long pts) {
        seekPts = pts;
    }

    public void setRepeateRange(boolean enable, long startMs, long endMs) {
    }

    public void startCache() {
    }

    public void stopCache() {
    }

    public void flushDecoder() {
    }

    public void reset() {
        seekPts = Long.MIN_VALUE;
    }

    /** No frame is decoded. */
    public ImgTexFrame getVideoFrame() {
        return null;
    }
}
