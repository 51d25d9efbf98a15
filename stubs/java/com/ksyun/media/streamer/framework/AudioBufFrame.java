// Stand-in for the ksyun streamer SDK (not served): an audio frame of samples.
package com.ksyun.media.streamer.framework;

import java.nio.ByteBuffer;

public class AudioBufFrame extends AVBufFrame {
    public AudioBufFormat format;

    public AudioBufFrame(AudioBufFormat format, ByteBuffer buf, long pts) {
        this.format = format;
        this.buf = buf;
        this.pts = pts;
    }
}
