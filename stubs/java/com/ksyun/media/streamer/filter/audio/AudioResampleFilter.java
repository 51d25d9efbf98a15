// Stand-in for the ksyun streamer SDK (not served): the resampler (not rebuilt): sound passes through; it keeps the output format.
package com.ksyun.media.streamer.filter.audio;

import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public class AudioResampleFilter extends AudioFilterBase {
    public final PinAdapter<AudioBufFrame> adapter = new PinAdapter<>();
    public AudioBufFormat outFormat;

    public SinkPin<AudioBufFrame> getSinkPin() {
        return adapter.mSinkPin;
    }

    public SrcPin<AudioBufFrame> getSrcPin() {
        return adapter.mSrcPin;
    }

    public void setOutFormat(AudioBufFormat format) {
        outFormat = format;
    }
}
