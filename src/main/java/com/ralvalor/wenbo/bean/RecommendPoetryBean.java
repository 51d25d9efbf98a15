/*
 * Turns one JSON response into a list of poem recommendation cards and carries each card across
 * Android Parcels. paresJSON reads the shared day_info block once and builds a lunar-date string
 * and the Gregorian year, month and day from it. It then makes one bean per element of rows,
 * giving each the same date values plus that row's author, cover and two lines. writeToParcel, the
 * Parcel constructor and readFromParcel must all keep one field order.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendPoetryBean implements Parcelable {
    // 作者
    public String author;
    // 封面
    public String coverUrl;
    // 每一行的诗句
    public List<String> rows;
    // 农历年月日
    public String lunarCalendar;
    // 公历年份
    public int gregorianYear;
    // 公历月份
    public int gregorianMonth;
    // 公历日期
    public int gregorianDay;

    /**
     * dataJson must hold a day_info object and a rows array: optJSONObject and optJSONArray return
     * null for a missing key or a value of another type, and the next call on that null throws
     * NullPointerException. An empty rows array gives an empty list.
     */
    public static List<RecommendPoetryBean> paresJSON(JSONObject dataJson) {
        List<RecommendPoetryBean> arrayList = new ArrayList<>();
        JSONArray rowsJSONArray = dataJson.optJSONArray("rows");
        JSONObject dayInfoJson = dataJson.optJSONObject("day_info");
        // optString returns "" for a missing key, so an absent part leaves a gap in the formatted
        // text instead of failing.
        String month = dayInfoJson.optString("month");
        String day = dayInfoJson.optString("day");
        String ganzhi_year = dayInfoJson.optString("ganzhi_year");
        String animal = dayInfoJson.optString("animal");
        String ganzhi_month = dayInfoJson.optString("ganzhi_month");
        String ganzhi_day = dayInfoJson.optString("ganzhi_day");
        // Builds three lines joined by %n, the platform line separator: month and day, then year
        // and the animal value, then month and day names. For example, month "八" and day "十五"
        // start the text with "八月十五".
        String lunarCalendarString = String.format(Locale.getDefault(), "%s月%s%n%s年 %s%n%s月 %s日", month, day, ganzhi_year, animal, ganzhi_month, ganzhi_day);
        // optInt gives 0 for a missing or non-numeric key, so an absent Gregorian part reads as 0.
        int gregorianYear = dayInfoJson.optInt("gregorian_year");
        int gregorianMonth = dayInfoJson.optInt("gregorian_month");
        int gregorianDay = dayInfoJson.optInt("gregorian_day");

        for (int index = 0, count = rowsJSONArray.length(); index < count; index++) {
            RecommendPoetryBean bean = new RecommendPoetryBean();
            // A row that is not a JSON object gives null here, and the next optString call then
            // throws.
            JSONObject rowJson = rowsJSONArray.optJSONObject(index);
            bean.setAuthor(rowJson.optString("poem_author_name"));
            bean.setLunarCalendar(lunarCalendarString);
            bean.setGregorianYear(gregorianYear);
            bean.setGregorianMonth(gregorianMonth);
            bean.setGregorianDay(gregorianDay);
            bean.setCoverUrl(rowJson.optString("cover_url"));
            // The rows list always has exactly two entries, sentence1 then sentence2, and each is
            // "" when its key is absent.
            List<String> list = new ArrayList<>();
            list.add(rowJson.optString("sentence1"));
            list.add(rowJson.optString("sentence2"));
            bean.setRows(list);
            arrayList.add(bean);
        }

        return arrayList;
    }
    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public String getLunarCalendar() {
        return lunarCalendar;
    }

    public List<String> getRows() {
        return rows;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGregorianDay(int gregorianDay) {
        this.gregorianDay = gregorianDay;
    }

    public void setGregorianMonth(int gregorianMonth) {
        this.gregorianMonth = gregorianMonth;
    }

    public void setGregorianYear(int gregorianYear) {
        this.gregorianYear = gregorianYear;
    }

    public void setLunarCalendar(String lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }

    public void setRows(List<String> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven fields in a fixed order that the Parcel constructor and readFromParcel read
     * back, so adding or moving a field means changing all three in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(author);
        dest.writeString(coverUrl);
        dest.writeStringList(rows);
        dest.writeString(lunarCalendar);
        dest.writeInt(gregorianYear);
        dest.writeInt(gregorianMonth);
        dest.writeInt(gregorianDay);
    }

    /**
     * Repeats the Parcel constructor's reads on an existing instance and overwrites every field.
     */
    public void readFromParcel(Parcel source) {
        author = source.readString();
        coverUrl = source.readString();
        rows = source.createStringArrayList();
        lunarCalendar = source.readString();
        gregorianYear = source.readInt();
        gregorianMonth = source.readInt();
        gregorianDay = source.readInt();
    }

    public RecommendPoetryBean() {
    }

    /**
     * Reached through CREATOR.createFromParcel; createStringArrayList returns a new ArrayList, or
     * null when a null list was written.
     */
    public RecommendPoetryBean(Parcel in) {
        this.author = in.readString();
        this.coverUrl = in.readString();
        this.rows = in.createStringArrayList();
        this.lunarCalendar = in.readString();
        this.gregorianYear = in.readInt();
        this.gregorianMonth = in.readInt();
        this.gregorianDay = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<RecommendPoetryBean> CREATOR = new Parcelable.Creator<RecommendPoetryBean>() {
        @Override
        public RecommendPoetryBean createFromParcel(Parcel source) {
            return new RecommendPoetryBean(source);
        }

        @Override
        public RecommendPoetryBean[] newArray(int size) {
            return new RecommendPoetryBean[size];
        }
    };
}
