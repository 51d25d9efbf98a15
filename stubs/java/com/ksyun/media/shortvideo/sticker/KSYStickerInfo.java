// Stand-in for the ksyun short-video SDK (not served): what a sticker shows and when.
package com.ksyun.media.shortvideo.sticker;

import android.graphics.Bitmap;

public class KSYStickerInfo {
    public int stickerType;
    public long startTime;
    public long duration;
    public Bitmap bitmap;
    public String animateUrl;
    public DrawTextParams textParams;
}
