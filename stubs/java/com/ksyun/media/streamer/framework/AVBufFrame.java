// Stand-in for the ksyun streamer SDK (not served): a frame that carries a byte buffer.
package com.ksyun.media.streamer.framework;

import java.nio.ByteBuffer;

public class AVBufFrame extends AVFrameBase {
    public ByteBuffer buf;
}
