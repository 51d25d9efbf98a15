// Stand-in for the ksyun short-video SDK (not served): the player of an animated sticker (GIF/WebP decoding, not rebuilt): it shows no frames.
package com.ksyun.media.shortvideo.capture;

import android.content.Context;
import android.graphics.Bitmap;

public class AnimatedImageCapture {
    public interface ImageUpdateListener {
        void onImageUpdate(Bitmap bitmap);
    }

    public ImageUpdateListener listener;
    public String url;

    public AnimatedImageCapture(Context context) {
    }

    public void setImageUpdateListener(ImageUpdateListener listener) {
        this.listener = listener;
    }

    public void start(String url) {
        this.url = url;
    }

    public void stop() {
        url = null;
    }

    public void release() {
        stop();
        listener = null;
    }
}
