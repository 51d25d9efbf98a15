// Stand-in for the ksyun streamer SDK (not served): the reader of textures into buffers (a GL stage, not rebuilt): takes frames, turns
// out none.
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.framework.EndPin;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexToBuf {
    public final SinkPin<ImgTexFrame> sinkPin = new EndPin<>();
    public final SrcPin<ImgBufFrame> srcPin = new SrcPin<>();
    public int outputColorFormat;

    public ImgTexToBuf(GLRender glRender) {
    }

    public SinkPin<ImgTexFrame> getSinkPin() {
        return sinkPin;
    }

    public SrcPin<ImgBufFrame> getSrcPin() {
        return srcPin;
    }

    public void setOutputColorFormat(int format) {
        outputColorFormat = format;
    }
}
