/*
 * One animation frame: its encoded image bytes, decoded drawable, duration, and a loaded flag used
 * as a handshake.
 */
package app.player;

import android.graphics.drawable.Drawable;

/**
 * 数据
 */
public class FrameData {
    public byte[] data;
    public Drawable drawable;
    public int duration;
    public boolean loaded = false;
}
