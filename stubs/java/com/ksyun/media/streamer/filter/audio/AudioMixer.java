// Stand-in for the ksyun streamer SDK (not served): the mixer of sound inputs (not rebuilt): input 0 passes through; it keeps each
// input's volume.
package com.ksyun.media.streamer.filter.audio;

import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.EndPin;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

import java.util.HashMap;
import java.util.Map;

/**
 * Each new index but 0 gets a pin that drops frames; volumes are only stored, and getInputVolume
 * gives the left one, or 1.0 if unset.
 */
public class AudioMixer {
    public final PinAdapter<AudioBufFrame> main = new PinAdapter<>();
    public final Map<Integer, SinkPin<AudioBufFrame>> inputs = new HashMap<>();
    public final Map<Integer, float[]> volumes = new HashMap<>();
    public boolean mute;
    public boolean blockingMode;

    public AudioMixer() {
        inputs.put(0, main.mSinkPin);
    }

    public synchronized SinkPin<AudioBufFrame> getSinkPin(int index) {
        SinkPin<AudioBufFrame> pin = inputs.get(index);
        if (pin == null) {
            pin = new EndPin<>();
            inputs.put(index, pin);
        }
        return pin;
    }

    public SrcPin<AudioBufFrame> getSrcPin() {
        return main.mSrcPin;
    }

    public void setInputVolume(int index, float volume) {
        setInputVolume(index, volume, volume);
    }

    public void setInputVolume(int index, float left, float right) {
        volumes.put(index, new float[]{left, right});
    }

    public float getInputVolume(int index) {
        float[] volume = volumes.get(index);
        return volume == null ? 1.0f : volume[0];
    }

    public boolean getMute() {
        return mute;
    }

    public void setBlockingMode(boolean blocking) {
        blockingMode = blocking;
    }
}
