// Stand-in for the ksyun short-video SDK (not served): a time effect that shows a video filter while it runs.
package com.ksyun.media.shortvideo.timereffect;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;

public class TimerEffectFilter implements TimerEffectData {
    public ImgFilterBase filter;
    public int id;

    public TimerEffectFilter(ImgFilterBase filter) {
        this.filter = filter;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }
}
