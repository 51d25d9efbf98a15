// Stand-in for the ksyun streamer SDK (not served): a media frame: flags (4 = end of stream) and pts.
package com.ksyun.media.streamer.framework;

public class AVFrameBase {
    public int flags;
    public long pts;
}
