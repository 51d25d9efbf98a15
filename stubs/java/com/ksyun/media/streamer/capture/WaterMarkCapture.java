// Stand-in for the ksyun streamer SDK (not served): the logo and time-stamp layers (GL textures, not rebuilt): keeps what it is to show.
package com.ksyun.media.streamer.capture;

import android.content.Context;
import android.graphics.Bitmap;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * In this stub the logo and time layers only record their inputs. No bitmap is loaded from
 * logoUrl, and neither texture pin is given a picture.
 */
public class WaterMarkCapture {
    public final ImgTexSrcPin mLogoTexSrcPin;
    public final ImgTexSrcPin mTimeTexSrcPin;
    public Bitmap logo;
    public String logoUrl;
    public float logoWidth;
    public float logoHeight;
    public int previewWidth;
    public int previewHeight;
    public int targetWidth;
    public int targetHeight;

    public WaterMarkCapture(GLRender glRender) {
        mLogoTexSrcPin = new ImgTexSrcPin(glRender);
        mTimeTexSrcPin = new ImgTexSrcPin(glRender);
    }

    public void showLogo(Bitmap logo, float width, float height) {
        this.logo = logo;
        logoWidth = width;
        logoHeight = height;
    }

    public void showLogo(Context context, String url, float width, float height) {
        logoUrl = url;
        logoWidth = width;
        logoHeight = height;
    }

    public void hideLogo() {
        logo = null;
        logoUrl = null;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public void release() {
        hideLogo();
    }
}
