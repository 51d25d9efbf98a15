// Stand-in for the ksyun streamer SDK (not served): the muxer that writes the composed file (not rebuilt): it keeps its settings and
// writes nothing.
package com.ksyun.media.streamer.publisher;

import com.ksyun.media.streamer.framework.EndPin;
import com.ksyun.media.streamer.framework.SinkPin;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class FilePublisher extends Publisher {
    public final SinkPin audioSink = new EndPin();
    public final SinkPin videoSink = new EndPin();
    public final Map<String, String> metaOptions = new LinkedHashMap<>();
    public PubListener listener;
    public String url;
    public float framerate;
    public int audioBitrate;
    public int videoBitrate;
    public boolean videoOnly;
    public boolean audioOnly;

    public SinkPin getAudioSink() {
        return audioSink;
    }

    public SinkPin getVideoSink() {
        return videoSink;
    }

    public void setPubListener(PubListener listener) {
        this.listener = listener;
    }

    public boolean setUrl(String url) {
        this.url = url;
        return true;
    }

    /**
     * These four setters and checkAVDiff ignore their argument in this stub, unlike the SDK's
     * publisher, which applies each setting to the file it writes.
     */
    public void setAutoWork(boolean autoWork) {
    }

    public void setBlockingMode(boolean blocking) {
    }

    public void setEnableMp4FastStart(boolean enable) {
    }

    public void setForceVideoFrameFirst(boolean force) {
    }

    public void setFramerate(float framerate) {
        this.framerate = framerate;
    }

    public void setAudioBitrate(int bitrate) {
        audioBitrate = bitrate;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void addMetaOption(String key, String value) {
        metaOptions.put(key, value);
    }

    public void checkAVDiff(boolean check) {
    }

    public void release() {
        listener = null;
    }
}
