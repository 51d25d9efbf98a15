// Stand-in for the ksyun streamer SDK (not served): the mixer of video layers (a GL stage, not rebuilt): the main layer (sink 0) passes
// through; it keeps each layer's rectangle, crop and scaling mode.
package com.ksyun.media.streamer.filter.imgtex;

import android.graphics.RectF;

import com.ksyun.media.streamer.framework.EndPin;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.PinAdapter;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.HashMap;
import java.util.Map;

public class ImgTexMixer {
    public final PinAdapter<ImgTexFrame> main = new PinAdapter<>();
    public final Map<Integer, SinkPin<ImgTexFrame>> layers = new HashMap<>();
    public final Map<Integer, RectF> renderRects = new HashMap<>();
    public final Map<Integer, RectF> cropRects = new HashMap<>();
    public final Map<Integer, Integer> scalingModes = new HashMap<>();
    public int targetWidth;
    public int targetHeight;

    public ImgTexMixer(GLRender glRender) {
        layers.put(0, main.mSinkPin);
    }

    public synchronized SinkPin<ImgTexFrame> getSinkPin(int index) {
        SinkPin<ImgTexFrame> pin = layers.get(index);
        if (pin == null) {
            pin = new EndPin<>();
            layers.put(index, pin);
        }
        return pin;
    }

    public SrcPin<ImgTexFrame> getSrcPin() {
        return main.mSrcPin;
    }

    public void onFormatChanged(int index, Object format) {
        getSinkPin(index).onFormatChanged(format);
    }

    public void setScalingMode(int index, int mode) {
        scalingModes.put(index, mode);
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    /**
     * The alpha argument is dropped in this stub, unlike the SDK's mixer, which blends the layer
     * with that opacity.
     */
    public void setRenderRect(int index, float left, float top, float width, float height, float alpha) {
        renderRects.put(index, new RectF(left, top, left + width, top + height));
    }

    public void setRectForCrop(int index, float left, float top, float right, float bottom) {
        cropRects.put(index, new RectF(left, top, right, bottom));
    }

    public RectF getRectForCrop(int index) {
        RectF rect = cropRects.get(index);
        return rect != null ? rect : new RectF(0, 0, 1, 1);
    }
}
