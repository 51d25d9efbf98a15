// Stand-in for the ksyun streamer SDK (not served): the format of texture video frames.
package com.ksyun.media.streamer.framework;

public class ImgTexFormat {
    public int colorFormat;
    public int width;
    public int height;

    public ImgTexFormat(int colorFormat, int width, int height) {
        this.colorFormat = colorFormat;
        this.width = width;
        this.height = height;
    }
}
