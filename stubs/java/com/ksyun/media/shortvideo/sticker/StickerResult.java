// Stand-in for the ksyun short-video SDK (not served): the stickers drawn into one bitmap, with its place in the view.
package com.ksyun.media.shortvideo.sticker;

import android.graphics.Bitmap;

public class StickerResult {
    public Bitmap bitmap;
    public float left;
    public float top;
    public float width;
    public float height;
    public int stickerId;
}
