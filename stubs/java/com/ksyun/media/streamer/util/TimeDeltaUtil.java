// Stand-in for the ksyun streamer SDK (not served): the offset of the device clock from the SDK's time server, which is not reached: no delta.
package com.ksyun.media.streamer.util;

public class TimeDeltaUtil {
    public static final TimeDeltaUtil instance = new TimeDeltaUtil();

    public static TimeDeltaUtil getInstance() {
        return instance;
    }

    /** Long.MAX_VALUE: no delta known. */
    public long getTimeDelta() {
        return Long.MAX_VALUE;
    }
}
