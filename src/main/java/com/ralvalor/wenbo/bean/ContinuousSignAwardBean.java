/*
 * Groups a count, a finished flag and an award value. The only constructor overwrites the initial
 * 3 and false, so those defaults never take effect.
 */
package com.ralvalor.wenbo.bean;

public class ContinuousSignAwardBean {

    public int continuousCount = 3;
    public boolean isFinished = false;
    public int award;

    public ContinuousSignAwardBean(int continuousCount, boolean isFinished, int award) {
        this.continuousCount = continuousCount;
        this.isFinished = isFinished;
        this.award = award;
    }

    public int getAward() {
        return award;
    }

    public int getContinuousCount() {
        return continuousCount;
    }
    public boolean isFinished() {
        return isFinished;
    }

}
