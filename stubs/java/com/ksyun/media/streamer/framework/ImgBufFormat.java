// Stand-in for the ksyun streamer SDK (not served): the format of buffered video frames.
package com.ksyun.media.streamer.framework;

public class ImgBufFormat {
    public int colorFormat;
    public int width;
    public int height;
    public int orientation;

    public ImgBufFormat(int colorFormat, int width, int height, int orientation) {
        this.colorFormat = colorFormat;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
