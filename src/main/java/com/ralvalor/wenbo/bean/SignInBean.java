/*
 * Holds one sign-in day record filled by Gson. baseScore is read from origin_score and originScore
 * from score, and getScore returns baseScore, which is the origin_score value.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

public class SignInBean {
    @SerializedName("origin_score")
    public int baseScore;
    @SerializedName("cycle_day")
    public int cycleDay;
    @SerializedName("day")
    public String day;
    @SerializedName("is_signed")
    public int isSigned;
    @SerializedName("score")
    public int originScore;

    public int getCycleDay() {
        return cycleDay;
    }

    public String getDay() {
        return day;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public int getScore() {
        return baseScore;
    }
}
