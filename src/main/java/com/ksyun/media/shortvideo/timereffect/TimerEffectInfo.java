/*
 * Records one applied timer effect as a start/end time span plus its parameters. Each instance is
 * stamped with an id taken from a counter shared by the whole class. The update methods let the
 * span be moved after creation without changing the id.
 */
package com.ksyun.media.shortvideo.timereffect;

//特效配置信息
public class TimerEffectInfo {
    /**
     * Shared by every instance and starting at 0, so the first info built gets id 1 and the next
     * gets 2.
     */
    public static int mTimeEffectCount = 0;//特效计数，ID自增
    public int id;//特效ID
    public long startTime; //开始时间
    public long endTime; //结束时间
    public TimerEffectData effectData; //特效参数

    public TimerEffectInfo(long startTime, long endTime, TimerEffectData effectData) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.effectData = effectData;
        //ID自增
        id = updateAndGetTimeEffectCount();
    }

    public static int updateAndGetTimeEffectCount() {
        return ++mTimeEffectCount;
    }

    public void updateEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void updateStartTime(long startTime) {
        this.startTime = startTime;
    }
}
