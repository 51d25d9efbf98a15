// Stand-in for the ksyun streamer SDK (not served): the system time clock that the renderer shares with the captures.
package com.ksyun.media.streamer.avsync;

public class StcMgt {
    public long baseTime = -1;
    public long basePts;

    public void start(long pts) {
        basePts = pts;
        baseTime = System.currentTimeMillis();
    }

    public void stop() {
        baseTime = -1;
    }

    /** The pts playing now: 0 until started, then the time run since. */
    public long getCurrentStc() {
        return baseTime < 0 ? basePts : basePts + System.currentTimeMillis() - baseTime;
    }
}
