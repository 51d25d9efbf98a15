// Stand-in for the ksyun streamer SDK (not served): the renderer that shows the edited video in sync with its sound. No renderer is
// rebuilt: it takes the frames, runs the clock and reports the display view's size to its GLRender.
package com.ksyun.media.streamer.avsync;

import android.view.View;

import com.ksyun.media.streamer.filter.imgtex.ImgTexPreview;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class AVSyncRenderer {
    public final ImgTexPreview imgTexPreview;
    public final StcMgt stcMgt = new StcMgt();
    public View displayView;
    public ImgTexFrame lastFrame;
    public boolean started;

    public final SinkPin<ImgTexFrame> videoSinkPin = new SinkPin<ImgTexFrame>() {
        @Override
        public void onFormatChanged(Object format) {
        }

        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            lastFrame = frame;
        }
    };

    public final SinkPin<AudioBufFrame> audioSinkPin = new SinkPin<AudioBufFrame>() {
        @Override
        public void onFormatChanged(Object format) {
        }

        @Override
        public void onFrameAvailable(AudioBufFrame frame) {
        }
    };

    public AVSyncRenderer(GLRender glRender) {
        imgTexPreview = new ImgTexPreview(glRender);
    }

    public ImgTexPreview getImgTexPreview() {
        return imgTexPreview;
    }

    public StcMgt getStcMgt() {
        return stcMgt;
    }

    public SinkPin<ImgTexFrame> getVideoSinkPin() {
        return videoSinkPin;
    }

    public SinkPin<AudioBufFrame> getAudioSinkPin() {
        return audioSinkPin;
    }

    /** The view's laid-out size goes to the GLRender's listeners, as a surface change would. */
    public void setDisplayPreview(View view) {
        displayView = view;
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                imgTexPreview.getGLRender().onSizeChanged(r - l, b - t);
            }
        });
    }

    public void start() {
        started = true;
        stcMgt.start(0);
    }

    public void stop() {
        started = false;
        stcMgt.stop();
    }

    public void pause() {
        stcMgt.basePts = stcMgt.getCurrentStc();
        stcMgt.stop();
    }

    public void resume() {
        stcMgt.start(stcMgt.basePts);
    }

    public void seekTo(long pts) {
        stcMgt.basePts = pts;
    }

    public void release() {
        stop();
        displayView = null;
    }
}
