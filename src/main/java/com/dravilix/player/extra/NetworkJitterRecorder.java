/*
 * Measures the gap between successive frame arrivals and counts, within a repeating window of
 * mPeriod ms, how often the gap exceeds each threshold in a descending list; when a threshold's
 * count reaches its limit the callback fires. setRecordArgs must run before startRecord and before
 * frames arrive, since startRecord posts the window timer with mPeriod and onFrameAvailable
 * indexes the threshold arrays. A Handler on the creating thread's looper clears the counters
 * every period, and a fired callback also clears them and restarts the window. stopRecord discards
 * the Handler, and startRecord makes a new one.
 */
package com.dravilix.player.extra;

import android.os.Handler;
import android.os.SystemClock;

public class NetworkJitterRecorder {

    public static final String TAG = "Yf_NetworkRecorder";
    public int[] mRecordArgs;//每次设置的参数单位ms 并按降序排列
    public int[] mRecordArgsCallbackCount;//每次设置的参数达到多少私触发回调
    public int mPeriod;
    public boolean mAccumulate;
    public int mIgnoreData;
    public boolean mRunning;
    public long mStartTime;
    public RecorderCallback mCallback;
    /**
     * One counter per threshold; resets replace the whole array rather than zeroing it.
     */
    public volatile int[] mRecordArgsCounter;
    /**
     * -1 means no baseline frame has been seen since construction.
     */
    public long mLastFrameReceivedTimeMs = -1;
    public int mFrameCount;
    public int mAvgTime;
    public int mTotalTime;
    public Handler mTimer = new Handler();
    public Runnable resetTimer = new Runnable() {
        @Override
        public void run() {
            mRecordArgsCounter = new int[mRecordArgs.length];
            // Reposting itself makes the clearing repeat every period until the callbacks are
            // removed.
            mTimer.postDelayed(this, mPeriod);
        }
    };

    public void onFrameAvailable() {//在每次有帧数据到来的时候监听
        if (!mRunning)
            return;
        // Frames in the first 10 seconds after startRecord are dropped without setting a baseline.
        if (SystemClock.elapsedRealtime() - mStartTime < 10000L) {
            return;
        }
        // The first frame after the warm-up only sets the baseline; no gap exists yet.
        if(mLastFrameReceivedTimeMs == -1){
            mLastFrameReceivedTimeMs = SystemClock.elapsedRealtime();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long offset = now - mLastFrameReceivedTimeMs;
        mTotalTime += offset;
        mFrameCount++;
        // The average covers every gap, including ignored ones, with integer division: gaps 40 and
        // 61 give total 101, count 2, average 50.
        mAvgTime = mTotalTime / mFrameCount;
        // A gap longer than mIgnoreData is left out of the threshold counts but still moves the
        // baseline; -1 turns this filter off.
        if (mIgnoreData != -1 && offset > mIgnoreData) {//忽略大于此时间的数据
            mLastFrameReceivedTimeMs = now;
            return;
        }
        // Because thresholds descend, the first hit is the largest one exceeded: with {500, 200,
        // 100} and a 300 ms gap, index 0 is skipped and index 1 counted, and only with mAccumulate
        // is index 2 counted too.
        for (int i = 0; i < mRecordArgs.length; i++) {
            if (now - mLastFrameReceivedTimeMs > mRecordArgs[i]) {
                mRecordArgsCounter[i]++;
                if (mRecordArgsCounter[i] >= mRecordArgsCallbackCount[i]) {
                    if(mCallback != null && mRunning){
                        mCallback.onDataOverArgs(offset,i);
                        // Firing clears all counters and restarts the window, so one burst of long
                        // gaps reports once per reached limit.
                        resetTimer();
                        break;
                    }
                }
                if(!mAccumulate){
                    break;
                }
            }
        }
        mLastFrameReceivedTimeMs = now;
    }
    
    public void resetTimer(){
        mRecordArgsCounter = new int[mRecordArgs.length];
        // Removing the pending run first keeps only one clearing scheduled, timed from now.
        mTimer.removeCallbacks(resetTimer);
        mTimer.postDelayed(resetTimer, mPeriod);
    }

    /*
    * @param period:滑动窗口大小ms
    * @param ignoreData:忽略大于ignoreData-1ms时间的统计值单位
    * @param args :记录参数单位ms
    * @param callbackCount: 每个记录参数达到此个数时触发回调
    * @param accumulate: 是否在一个period里一直累加
    * */
    public void setRecordArgs(int period, int ignoreData, int[] args, int[] callbackCount, boolean accumulate, RecorderCallback callback) {
        mCallback = callback;
        mPeriod = period;
        mAccumulate = accumulate;
        mIgnoreData = ignoreData;
        mRecordArgs = new int[args.length];
        mRecordArgsCounter = new int[args.length];
        mRecordArgsCallbackCount = new int[args.length];
        // Each threshold needs its own callback limit at the same index.
        if (args.length != callbackCount.length) {
            throw new IllegalArgumentException("args's length must equip callbackCount's length");
        }
        for (int i = 0; i < args.length; i++) {
            // Equal neighbours pass; only a later value larger than the one before it throws.
            if ((i - 1 >= 0) && args[i] > args[i - 1])
                throw new IllegalArgumentException("args must be ordered by descending");
            mRecordArgsCallbackCount[i] = callbackCount[i];
            mRecordArgs[i] = args[i];
        }
    }

    public void startRecord() {
        mRunning = true;
        mStartTime = SystemClock.elapsedRealtime();
        // stopRecord sets mTimer to null, so a restart needs a new Handler.
        if (mTimer == null) {
            mTimer = new Handler();
        }
        mTimer.postDelayed(resetTimer, mPeriod);

    }

    public void stopRecord() {
        mRunning = false;
        if (mTimer != null) {
            mTimer.removeCallbacks(resetTimer);
            mTimer = null;
        }
    }

    public interface RecorderCallback {
        /**
         * Receives the gap that reached the limit and the index of the threshold it crossed.
         */
        void onDataOverArgs(long jitterMs,int argIndex);
    }
}
