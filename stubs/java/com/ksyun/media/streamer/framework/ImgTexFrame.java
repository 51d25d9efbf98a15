// Stand-in for the ksyun streamer SDK (not served): a video frame held in a GL texture.
package com.ksyun.media.streamer.framework;

public class ImgTexFrame extends AVFrameBase {
    public ImgTexFormat format;
    public int textureId;
    public float[] texMatrix;

    public ImgTexFrame(ImgTexFormat format, int textureId, float[] texMatrix, long pts) {
        this.format = format;
        this.textureId = textureId;
        this.texMatrix = texMatrix;
        this.pts = pts;
    }
}
