// Stand-in for the ksyun streamer SDK (not served): helper of the stand-ins: the input of a stage that is not rebuilt (a codec, a muxer);
// it takes formats and frames and turns out none.
package com.ksyun.media.streamer.framework;

public class EndPin<T> extends SinkPin<T> {
    public Object format;

    @Override
    public void onFormatChanged(Object format) {
        this.format = format;
    }

    @Override
    public void onFrameAvailable(T frame) {
    }
}
