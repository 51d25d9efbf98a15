// Stand-in for the ksyun short-video SDK (not served): the icons and paint of the box drawn around the selected sticker.
package com.ksyun.media.shortvideo.sticker;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class StickerHelpBoxInfo {
    public Bitmap deleteBit;
    public Bitmap rotateBit;
    public Paint helpBoxPaint;
}
