/*
 * Parameters for a speed-change effect, holding a playback speed factor and a mode that the
 * constructor leaves at 0.
 */
package com.ksyun.media.shortvideo.timereffect;

//变速特效参数
public class TimerEffectSpeedData implements TimerEffectData{
    public float speed;
    public int mode;

    public TimerEffectSpeedData(float speed) {
        this.speed = speed;
    }

    @Override
    public void setId(int id) {
    }

    @Override
    public int getId() {
        return 0;
    }
}
