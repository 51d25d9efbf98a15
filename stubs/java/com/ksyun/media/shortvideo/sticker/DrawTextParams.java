// Stand-in for the ksyun short-video SDK (not served): the text drawn on a text sticker, its paint and padding (shares of the bitmap).
package com.ksyun.media.shortvideo.sticker;

import android.text.TextPaint;

public class DrawTextParams {
    public String text;
    public TextPaint textPaint;
    public boolean autoNewLine;
    public float text_left_padding;
    public float text_top_padding;
    public float text_right_padding;
    public float text_bottom_padding;
}
