// Stand-in for the ksyun streamer SDK (not served): a pass-through link: what reaches its sink pin leaves by its src pin.
package com.ksyun.media.streamer.framework;

public class PinAdapter<T> {
    public SrcPin<T> mSrcPin = new SrcPin<>();
    public SinkPin<T> mSinkPin = new SinkPin<T>() {
        @Override
        public void onFormatChanged(Object format) {
            mSrcPin.onFormatChanged(format);
        }

        @Override
        public void onFrameAvailable(T frame) {
            mSrcPin.onFrameAvailable(frame);
        }

        @Override
        public void onDisconnect(boolean recursive) {
            if (recursive) {
                mSrcPin.disconnect(true);
            }
        }
    };
}
