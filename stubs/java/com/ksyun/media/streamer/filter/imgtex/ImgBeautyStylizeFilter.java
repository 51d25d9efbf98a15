// Stand-in for the ksyun streamer SDK (not served): a style filter (not rebuilt); keeps its style id.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyStylizeFilter extends ImgTexFilter {
    public final int styleFilterId;

    public ImgBeautyStylizeFilter(GLRender glRender, Context context, int styleFilterId) {
        setGLRender(glRender);
        this.styleFilterId = styleFilterId;
    }

    public int getStyleFilterId() {
        return styleFilterId;
    }
}
