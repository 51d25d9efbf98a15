/*
 * Measures frame throughput per interval. onFrameSentToEncoder and onFrameAvailable count frames
 * and sum sizes as they arrive. setInterruptPoint closes the interval, stores its frame count and
 * average size in two caches, and recomputes their mean and variance. The since-last-interval
 * getters read deltas from that point, and the stability checks use the variances from the latest
 * setInterruptPoint call.
 */
package com.dravilix.player.utils;

import android.os.SystemClock;

public class FrameCounter {

    public static final String TAG = "Yf_FrameCounter";

    public static FrameCounter mInstance;

    // 缓存几次PerSec的平均值
    public int MAX_CACHE_FPS_TIMES = 5;
    public int MAX_CACHE_SPEED_TIMES = 10;

    public int frameCounter = 0;
    public int lastFrameCounter = 0;
    public int frameAvailableCounter = 0;
    public int lastFrameAvailableCounter = 0;
    public int cacheTimes = 0;
    public int avgSpeedPerSec = 0;
    public int[] cacheAvgCounter = new int[MAX_CACHE_FPS_TIMES];
    public int[] cacheAvgSpeed = new int[MAX_CACHE_SPEED_TIMES];
    public double avgSpeed = 0;
    public double speedVariance = 0;
    public double fpsVariance = 0;
    public boolean stable = false;

    public int getFrameSentToEncoder() {
        return frameCounter - lastFrameCounter;
    }

    public void onFrameSentToEncoder() {
        frameCounter++;
    }

    public void onFrameAvailable(int size) {
        frameAvailableCounter++;
        avgSpeedPerSec += size;
    }

    public float getAvgSpeedPerSec() {
        // Integer division truncates before the float conversion; e.g. a size sum of 1000 over 3
        // frames gives 333.0.
        return (frameAvailableCounter - lastFrameAvailableCounter) == 0 ? 0
                : avgSpeedPerSec / (frameAvailableCounter - lastFrameAvailableCounter);
    }

    public int getFrameAvailable() {
        return frameAvailableCounter - lastFrameAvailableCounter;
    }

    public boolean isSpeedStable() {
        // Slot 9 is first written on the tenth interval, so this stays false until the speed cache
        // has filled.
        return speedVariance < 2500.0 && cacheAvgSpeed[MAX_CACHE_SPEED_TIMES - 1] > 0;
    }

    public boolean isSpeedUnstable() {
        return speedVariance > 10000.0 && cacheAvgSpeed[MAX_CACHE_SPEED_TIMES - 1] > 0;
    }

    public boolean isFpsStable() {
        // Slot 4 of the ring is first written on the fifth interval.
        return fpsVariance < 0.2 && cacheAvgCounter[MAX_CACHE_FPS_TIMES - 1] > 0;
    }

    public int getStableFPS() {
        // Reads slot 2 of the frame-count ring as is, and returns -1 when the rate is not stable.
        return isFpsStable() ? cacheAvgCounter[MAX_CACHE_FPS_TIMES / 2] : -1;
    }

    public int getStableSpeed() {
        return isSpeedStable() ? cacheAvgSpeed[MAX_CACHE_SPEED_TIMES / 2] : -1;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getSpeedVariance() {
        return speedVariance;
    }

    public void setInterruptPoint() {
        // The frame-count cache is a ring indexed by cacheTimes modulo 5, so the sixth interval
        // overwrites slot 0.
        cacheAvgCounter[cacheTimes % MAX_CACHE_FPS_TIMES] = frameCounter - lastFrameCounter;

        // once the speed window is full, shift it left and append the newest value
        if (cacheTimes >= MAX_CACHE_SPEED_TIMES) {
            for (int i = 0; i < cacheAvgSpeed.length - 1; i++) {
                cacheAvgSpeed[i] = cacheAvgSpeed[i + 1];
            }
            // An interval with no available frames stores 0 instead of dividing by zero.
            cacheAvgSpeed[MAX_CACHE_SPEED_TIMES - 1] = (frameAvailableCounter == lastFrameAvailableCounter) ? 0
                    : avgSpeedPerSec / (frameAvailableCounter - lastFrameAvailableCounter);
        } else {
            cacheAvgSpeed[cacheTimes] = (frameAvailableCounter == lastFrameAvailableCounter) ? 0 : avgSpeedPerSec
                    / (frameAvailableCounter - lastFrameAvailableCounter);
        }
        fpsVariance = Util.ComputeVariance(cacheAvgCounter)[1];

        SystemClock.elapsedRealtime();
        double[] statSpeeds = Util.ComputeVariance(cacheAvgSpeed);
        // Index 0 of the result is kept as the mean and index 1 as the variance.
        avgSpeed = statSpeeds[0];
        speedVariance = statSpeeds[1];

        cacheTimes++;

        // Counters are snapshotted only after the caches are filled, so the next interval's deltas
        // start from here.
        lastFrameAvailableCounter = frameAvailableCounter;
        lastFrameCounter = frameCounter;

        avgSpeedPerSec = 0;
    }

    public void reset() {
        avgSpeedPerSec = 0;
        frameCounter = 0;
        lastFrameCounter = 0;
        frameAvailableCounter = 0;
        lastFrameAvailableCounter = 0;
        cacheTimes = 0;
        avgSpeed = 0;

        cacheAvgCounter = new int[MAX_CACHE_FPS_TIMES];
        cacheAvgSpeed = new int[MAX_CACHE_SPEED_TIMES];
    }
}
