// Stand-in for the ksyun streamer SDK (not served): the base of video filters (GL shaders, not rebuilt).
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgFilterBase {
    public GLRender glRender;

    public void setGLRender(GLRender glRender) {
        this.glRender = glRender;
    }
}
