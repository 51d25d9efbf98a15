// Stand-in for the ksyun streamer SDK (not served): a reverb filter (not rebuilt); keeps its level.
package com.ksyun.media.streamer.filter.audio;

public class AudioReverbFilter extends AudioFilterBase {
    public int reverbType;

    public int getReverbType() {
        return reverbType;
    }

    public void setReverbLevel(int level) {
        reverbType = level;
    }
}
