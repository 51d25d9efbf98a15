/*
 * Parameters for a repeat effect: the interval between repeats and how many repeats to play, with
 * setId storing the id in a public field.
 */
package com.ksyun.media.shortvideo.timereffect;

//重复特效参数
public class TimerEffectRepeatData implements TimerEffectData{
    public long interval;//间隔时间
    public int repeatCount; //重复次数
    public int id;

    public TimerEffectRepeatData(long interval, int repeatCount) {
        this.interval = interval;
        this.repeatCount = repeatCount;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return 0;
    }
}
