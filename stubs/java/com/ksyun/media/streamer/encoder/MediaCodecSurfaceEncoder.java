// Stand-in for the ksyun streamer SDK (not served): the device's surface video encoder (not rebuilt).
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.util.gles.GLRender;

public class MediaCodecSurfaceEncoder extends Encoder {
    public MediaCodecSurfaceEncoder(GLRender glRender) {
    }
}
