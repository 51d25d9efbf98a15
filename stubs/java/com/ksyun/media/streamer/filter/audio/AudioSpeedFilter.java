// Stand-in for the ksyun streamer SDK (not served): the sound speed filter (not rebuilt): sound passes through; it keeps its speed.
package com.ksyun.media.streamer.filter.audio;

import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public class AudioSpeedFilter extends AudioFilterBase {
    public final PinAdapter<AudioBufFrame> adapter = new PinAdapter<>();
    public float speed = 1.0f;
    public boolean started;

    public SinkPin<AudioBufFrame> getSinkPin() {
        return adapter.mSinkPin;
    }

    public SrcPin<AudioBufFrame> getSrcPin() {
        return adapter.mSrcPin;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void config() {
        speed = 1.0f;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
