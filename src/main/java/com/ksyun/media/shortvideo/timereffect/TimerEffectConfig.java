/*
 * Holds the settings for starting one timer effect: when it starts, whether it loops, and the
 * effect parameters it applies.
 */
package com.ksyun.media.shortvideo.timereffect;

//特效配置
public class TimerEffectConfig {
    public long startTime; //启动特效时间
    public boolean loop;
    public TimerEffectData effectData; //对应的特效参数

    public TimerEffectConfig(long startTime, boolean loop, TimerEffectData effectData) {
        this.startTime = startTime;
        this.loop = loop;
        this.effectData = effectData;
    }

}
