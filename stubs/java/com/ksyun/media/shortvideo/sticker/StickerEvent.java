// Stand-in for the ksyun short-video SDK (not served): a sticker shown (save) at an event time of the timeline.
package com.ksyun.media.shortvideo.sticker;

public class StickerEvent {
    public final StickerItem item;
    public final int stickerId;
    public final boolean save;

    public StickerEvent(StickerItem item, int stickerId, boolean save) {
        this.item = item;
        this.stickerId = stickerId;
        this.save = save;
    }
}
