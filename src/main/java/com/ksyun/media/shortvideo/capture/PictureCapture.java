/*
 * Turns an image file into frames for a GL image texture source pin. A bitmap is loaded from a
 * path with a 2048 by 2048 size limit and pushed as the pin's current frame, and clearFrame pushes
 * null to empty it.
 */
package com.ksyun.media.shortvideo.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ksyun.media.streamer.capture.ImgTexSrcPin;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.BitmapLoader;
import com.ksyun.media.streamer.util.gles.GLRender;

public class PictureCapture {

    public static final String        TAG               = "PictureCapture";
    public static final int           MAX_BITMAP_SIZE   = 2048;

    public String                     picturePath;
    public Context                    context;

    public ImgTexSrcPin               imgSrcPin;

    public PictureCapture(Context context, GLRender glRender) {
        this.context = context;
        imgSrcPin = new ImgTexSrcPin(glRender);
    }

    public PictureCapture(Context context, GLRender glRender, String picturePath) {
        this.context = context;
        imgSrcPin = new ImgTexSrcPin(glRender);
        this.picturePath = picturePath;
    }

    public SrcPin<ImgTexFrame> getSrcPin() {
        return imgSrcPin;
    }

    public void reloadPicture() {
        // Does nothing when no path is stored; loadPicture never stores its path, so this reloads
        // only the path given to the constructor.
        if (!TextUtils.isEmpty(picturePath)) {
            Bitmap bmp = BitmapLoader.loadBitmap(context, picturePath, MAX_BITMAP_SIZE, MAX_BITMAP_SIZE );
            imgSrcPin.updateFrame(bmp, true);
        }
    }

    public void clearFrame() {
        imgSrcPin.updateFrame(null, false);
    }

    public void release() {
        imgSrcPin.release();
    }

    /**
     * Loads the given path without saving it and without the empty-path check that reloadPicture
     * makes.
     */
    public void loadPicture(String picturePath) {
        Bitmap bmp = BitmapLoader.loadBitmap(context, picturePath, MAX_BITMAP_SIZE, MAX_BITMAP_SIZE);
        imgSrcPin.updateFrame(bmp, true);
    }
}
