// Stand-in for the ksyun streamer SDK (not served): the on-screen end of the video pipeline (a renderer, not rebuilt).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexPreview {
    public final GLRender glRender;
    public boolean paused;

    public ImgTexPreview(GLRender glRender) {
        this.glRender = glRender;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
