// Stand-in for the ksyun streamer SDK (not served): an encoder (a device codec, not rebuilt): it takes frames, keeps its format and
// turns out no packets.
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.framework.EndPin;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

/**
 * start just sets a flag and returns true; the sink pin drops frames, so nothing leaves and the
 * listener never fires.
 */
@SuppressWarnings("rawtypes")
public class Encoder {
    public interface EncoderListener {
        void onError(Encoder encoder, int what);
    }

    public SinkPin mSinkPin = new EndPin();
    public SrcPin mSrcPin = new SrcPin();
    public Object encodeFormat;
    public boolean encoding;
    public boolean autoWork;
    public boolean useSyncMode;
    public EncoderListener listener;

    public void configure(Object format) {
        encodeFormat = format;
    }

    public Object getEncodeFormat() {
        return encodeFormat;
    }

    public boolean start() {
        encoding = true;
        return true;
    }

    public void stop() {
        encoding = false;
    }

    public boolean isEncoding() {
        return encoding;
    }

    public void release() {
        stop();
        mSrcPin.disconnect(true);
    }

    public void setAutoWork(boolean autoWork) {
        this.autoWork = autoWork;
    }

    public void setUseSyncMode(boolean useSyncMode) {
        this.useSyncMode = useSyncMode;
    }

    public void setEncoderListener(EncoderListener listener) {
        this.listener = listener;
    }
}
