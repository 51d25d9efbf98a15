/*
 * Carries one day's calendar data read by Gson. The Gregorian year, month and day are numbers, and
 * the ganzhi, lunar and weekday names are strings. Every member is a plain getter or setter, and
 * nothing here converts between the two calendars or checks that the fields agree.
 */
package com.ralvalor.wenbo.bean;

import com.google.gson.annotations.SerializedName;

public class LunarCalendarBean {
    /**
     * The three Gregorian numbers default to 0 when their keys are absent, and the getters return
     * that 0 unchanged.
     */
    @SerializedName("gregorian_year")
    public int gregorianYear;

    @SerializedName("gregorian_month")
    public int gregorianMonth;

    @SerializedName("gregorian_day")
    public int gregorianDay;
    /**
     * The ganzhi strings are stored exactly as received; no formatting or validation is applied.
     */
    @SerializedName("ganzhi_year")
    public String ganZhiYear;
    @SerializedName("ganzhi_month")
    public String ganZhiMonth;
    @SerializedName("ganzhi_day")
    public String ganZhiDay;
    /**
     * The blank line below does not detach this annotation; it still binds lunar_year_chinese to
     * lunarYearChinese.
     */
    @SerializedName("lunar_year_chinese")

    public String lunarYearChinese;

    @SerializedName("lunar_month_chinese")
    public String lunarMonthChinese;
    @SerializedName("lunar_day_chinese")
    public String lunarDayChinese;
    /**
     * Filled from week_name, a key with a different name, so renaming this field keeps the mapping
     * as long as the annotation stays.
     */
    @SerializedName("week_name")
    public String week;

    public int getGregorianYear() {
        return gregorianYear;
    }

    public void setGregorianYear(int gregorianYear) {
        this.gregorianYear = gregorianYear;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public void setGregorianMonth(int gregorianMonth) {
        this.gregorianMonth = gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    public void setGregorianDay(int gregorianDay) {
        this.gregorianDay = gregorianDay;
    }

    public String getGanZhiYear() {
        return ganZhiYear;
    }

    public void setGanZhiYear(String ganZhiYear) {
        this.ganZhiYear = ganZhiYear;
    }

    public String getGanZhiMonth() {
        return ganZhiMonth;
    }

    public void setGanZhiMonth(String ganZhiMonth) {
        this.ganZhiMonth = ganZhiMonth;
    }

    public String getGanZhiDay() {
        return ganZhiDay;
    }

    public void setGanZhiDay(String ganZhiDay) {
        this.ganZhiDay = ganZhiDay;
    }

    public String getLunarYearChinese() {
        return lunarYearChinese;
    }

    public void setLunarYearChinese(String lunarYearChinese) {
        this.lunarYearChinese = lunarYearChinese;
    }

    public String getLunarMonthChinese() {
        return lunarMonthChinese;
    }

    public void setLunarMonthChinese(String lunarMonthChinese) {
        this.lunarMonthChinese = lunarMonthChinese;
    }

    public String getLunarDayChinese() {
        return lunarDayChinese;
    }

    public void setLunarDayChinese(String lunarDayChinese) {
        this.lunarDayChinese = lunarDayChinese;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
