/*
 * Common contract for timer effect parameter objects that carry an integer id.
 */
package com.ksyun.media.shortvideo.timereffect;

//特效数据
public interface TimerEffectData {
    void setId(int id);
    int getId();
}
