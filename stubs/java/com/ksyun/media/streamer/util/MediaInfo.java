// Stand-in for the ksyun streamer SDK (not served): what a demuxer found in a media file.
package com.ksyun.media.streamer.util;

public class MediaInfo {
    public int width;
    public int height;
    public int degree;
    public int duration;
    public float frameRate;
    public int sampleRate;
    public int channels;
    public int sampleFormat;
    public int audioBitrate;
    public int videoBitrate;
    public int videoCodecId;
    public int auidoCodecId;
    public long audioCodecParPtr;
    public long videoCodecParPtr;
    public long startTimeStamp;
    public boolean isOnlyAudio;
    public boolean isOnlyVideo;
}
