// Stand-in for the ksyun streamer SDK (not served): the demuxer of several files in a row, for the merge kit (not rebuilt).
package com.ksyun.media.streamer.demuxer;

import com.ksyun.media.streamer.framework.AudioPacket;
import com.ksyun.media.streamer.framework.ImgPacket;
import com.ksyun.media.streamer.framework.SrcPin;

import java.util.List;

/**
 * start only stores the urls; nothing is read, so neither listener fires, no packet leaves the
 * pins and the rate getters give 0.
 */
public class AVDemuxerMultiCapture {
    public interface OnInfoListener {
        void onInfo(AVDemuxerMultiCapture capture, int code, int extra);
    }

    public interface OnErrorListener {
        void onError(AVDemuxerMultiCapture capture, int code, long extra);
    }

    public final SrcPin<AudioPacket> audioSrcPin = new SrcPin<>();
    public final SrcPin<ImgPacket> videoSrcPin = new SrcPin<>();
    public OnInfoListener infoListener;
    public OnErrorListener errorListener;
    public List<String> urls;

    public void start(List<String> urls) {
        this.urls = urls;
    }

    public void stop() {
    }

    public void release() {
        audioSrcPin.disconnect(true);
        videoSrcPin.disconnect(true);
    }

    public SrcPin<AudioPacket> getAudioSrcPin() {
        return audioSrcPin;
    }

    public SrcPin<ImgPacket> getVideoSrcPin() {
        return videoSrcPin;
    }

    public int getAudioBitrate() {
        return 0;
    }

    public int getVideoBitrate() {
        return 0;
    }

    public float getFrameRate() {
        return 0;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
