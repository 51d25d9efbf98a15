/*
 * Converts image-buffer frames into texture frames. The sink pin accepts only ImgBufFormat and
 * hands each frame's YUV data, with an adjusted rotation, to an ImgTexSrcPin in sync mode. A
 * flagged frame becomes an empty texture frame with the same flag and pts. A recursive disconnect
 * of the sink is passed on to the source pin.
 */
package com.ksyun.media.shortvideo.utils;

import com.ksyun.media.streamer.capture.ImgTexSrcPin;
import com.ksyun.media.streamer.framework.AVFrameBase;
import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBufToTex {
    public static final String TAG = "ImgBufToTex";

    public SinkPin<ImgBufFrame> mSinkPin;
    public ImgTexSrcPin mSrcPin;

    public ImgBufToTex(GLRender glRender) {
        mSinkPin = new ImgBufSinPin();
        mSrcPin = new ImgTexSrcPin(glRender);
        mSrcPin.setUseSyncMode(true);
    }

    public SinkPin<ImgBufFrame> getSinkPin() {
        return mSinkPin;
    }

    public class ImgBufSinPin extends SinkPin<ImgBufFrame> {
        @Override
        public void onFormatChanged(Object format) {
            if (!(format instanceof ImgBufFormat)) {
                throw new IllegalArgumentException("Must connect filter with ImgBufFormat!");
            }

        }

        @Override
        public void onFrameAvailable(ImgBufFrame frame) {
            if ((frame.flags & 4) != 0) {
                // Texture id -1 and null data: the frame carries only the size, pts and flag.
                AVFrameBase eos_frame = new ImgTexFrame(new ImgTexFormat(3, frame.format.width, frame.format.height), -1, null, frame.pts);
                eos_frame.flags |= 4;
                mSrcPin.onFrameAvailable(eos_frame);
                return;
            }
            // The rotation passed on is orientation mod 360, with 0 replaced by 180, plus 180: 0
            // gives 360, 90 gives 270, 180 gives 360 and 270 gives 450.
            int rotate = frame.format.orientation % 360;
            rotate = rotate == 0 ? 180 : rotate;
            mSrcPin.updateYUVFrame(frame.buf, null, frame.format.width, frame.format.height, rotate + 180, frame.pts);
        }

        @Override
        public void onDisconnect(boolean recursive) {
            if (recursive) {
                mSrcPin.disconnect(true);
            }
        }
    }
}
