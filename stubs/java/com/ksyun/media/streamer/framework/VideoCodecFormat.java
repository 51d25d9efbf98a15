// Stand-in for the ksyun streamer SDK (not served): the settings of a video encoder.
package com.ksyun.media.streamer.framework;

public class VideoCodecFormat {
    public int codecId;
    public int width;
    public int height;
    public int bitrate;
    public int profile;
    public int scene;
    public int crf;
    public float frameRate;
    public float iFrameInterval;
    public boolean liveStreaming;

    public VideoCodecFormat(int codecId, int width, int height, int bitrate) {
        this.codecId = codecId;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }
}
