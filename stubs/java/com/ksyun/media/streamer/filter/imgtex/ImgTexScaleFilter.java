// Stand-in for the ksyun streamer SDK (not served): the scaler of video frames (a GL stage, not rebuilt): frames pass through; it
// keeps the size, mode and rotation it is given.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexScaleFilter {
    public final PinAdapter<ImgTexFrame> adapter = new PinAdapter<>();
    public int targetWidth;
    public int targetHeight;
    public int scalingMode;
    public int rotateDegrees;

    public ImgTexScaleFilter(GLRender glRender) {
    }

    public SinkPin<ImgTexFrame> getSinkPin() {
        return adapter.mSinkPin;
    }

    public SrcPin<ImgTexFrame> getSrcPin() {
        return adapter.mSrcPin;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void setScalingMode(int mode) {
        scalingMode = mode;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }
}
