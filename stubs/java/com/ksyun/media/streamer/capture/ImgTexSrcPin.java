// Stand-in for the ksyun streamer SDK (not served): the output pin that turns pictures into textures (a GL stage, not rebuilt).
package com.ksyun.media.streamer.capture;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;

public class ImgTexSrcPin extends SrcPin<ImgTexFrame> {
    public boolean useSyncMode;

    public ImgTexSrcPin(GLRender glRender) {
    }

    public void setUseSyncMode(boolean useSyncMode) {
        this.useSyncMode = useSyncMode;
    }

    /** No texture is made from the YUV picture. */
    public void updateYUVFrame(ByteBuffer buf, int[] strides, int width, int height, int rotate, long pts) {
    }
}
