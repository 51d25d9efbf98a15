// Stand-in for the ksyun streamer SDK (not served): a decoder (a device codec, not rebuilt): it takes packets and turns out no frames.
package com.ksyun.media.streamer.decoder;

import com.ksyun.media.streamer.framework.EndPin;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

@SuppressWarnings("rawtypes")
public class Decoder {
    public interface DecoderInfoListener {
        void onInfo(Decoder decoder, int infoType, int infoMsg);
    }

    public interface DecoderErrorListener {
        void onError(Decoder decoder, int errorCode);
    }

    public SinkPin mSinkPin = new EndPin();
    public SrcPin mSrcPin = new SrcPin();
    public boolean autoWork;
    public DecoderInfoListener infoListener;
    public DecoderErrorListener errorListener;

    public boolean isDecoding() {
        return false;
    }

    public void setAutoWork(boolean autoWork) {
        this.autoWork = autoWork;
    }

    public void setDecoderInfoListener(DecoderInfoListener listener) {
        infoListener = listener;
    }

    public void setDecoderErrorListener(DecoderErrorListener listener) {
        errorListener = listener;
    }

    public void release() {
        mSrcPin.disconnect(true);
    }
}
