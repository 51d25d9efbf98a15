// Stand-in for the ksyun streamer SDK (not served): a video frame in a byte buffer.
package com.ksyun.media.streamer.framework;

import java.nio.ByteBuffer;

public class ImgBufFrame extends AVBufFrame {
    public ImgBufFormat format;

    public ImgBufFrame(ImgBufFormat format, ByteBuffer buf, long pts) {
        this.format = format;
        this.buf = buf;
        this.pts = pts;
    }
}
