/*
 * Holds the details of one poem: title, dynasty, author, kind, content, translation, annotation,
 * summary, a visit flag and a list of PoetrySubtag tags. Gson loads it from JSON, and Parcelable
 * passes it between components. The tags are written with writeTypedList and read back through
 * PoetrySubtag.CREATOR, so the parcel formats of both classes must stay in step.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PoetryInfoBean implements Parcelable {

    @SerializedName("id")
    public int id;
    /**
     * The JSON key title lands in poetryName.
     */
    @SerializedName("title")
    public String poetryName;
    @SerializedName("poem_dynasty")
    public String dynasty;
    @SerializedName("content")
    public String content;
    @SerializedName("kind")
    public String kind;
    @SerializedName("poem_author_name")
    public String author;
    /**
     * summary has no SerializedName, so Gson fills it only from a key spelled summary.
     */
    public String summary;

    @SerializedName("translation")
    public String translate = "";
    @SerializedName("is_visit")
    public int isClockIn; // 0 - 未打卡, 1 - 已打卡

    /**
     * The JSON key comment lands in annotation, which defaults to "" when the key is absent.
     */
    @SerializedName("comment")
    public String annotation = "";
    /**
     * Each entry in poem_tags becomes a PoetrySubtag, which accepts either id/title or
     * tag2_id/tag2_title keys; the list starts empty when the key is absent.
     */
    @SerializedName("poem_tags")
    public List<PoetrySubtag> list = new ArrayList<>();

    public String getAnnotation() {
        return annotation;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getDynasty() {
        return dynasty;
    }

    public int getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public List<PoetrySubtag> getList() {
        return list;
    }

    public String getPoetryName() {
        return poetryName;
    }

    public String getSummary() {
        return summary;
    }

    public String getTranslate() {
        return translate;
    }

    /**
     * Returns the raw int flag rather than a boolean, so callers compare it with 1.
     */
    public int isClockIn() {
        return isClockIn;
    }

    /**
     * Reads in the same order as the Parcel constructor and replaces list with a fresh list built
     * from the parcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.dynasty = source.readString();
        this.poetryName = source.readString();
        this.content = source.readString();
        this.kind = source.readString();
        this.author = source.readString();
        this.isClockIn = source.readInt();
        this.summary = source.readString();
        this.annotation = source.readString();
        this.translate = source.readString();
        // createTypedArrayList builds the list through PoetrySubtag.CREATOR; if a null list was
        // written, it returns null.
        this.list = source.createTypedArrayList(PoetrySubtag.CREATOR);
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setClockIn(int clockIn) {
        isClockIn = clockIn;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setList(List<PoetrySubtag> list) {
        this.list = list;
    }

    public void setPoetryName(String poetryName) {
        this.poetryName = poetryName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order puts dynasty before poetryName, which differs from declaration order; both
        // readers follow this write order.
        dest.writeInt(this.id);
        dest.writeString(this.dynasty);
        dest.writeString(this.poetryName);
        dest.writeString(this.content);
        dest.writeString(this.kind);
        dest.writeString(this.author);
        dest.writeInt(this.isClockIn);
        dest.writeString(this.summary);
        dest.writeString(this.annotation);
        dest.writeString(this.translate);
        dest.writeTypedList(this.list);
    }

    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's implicit one; it keeps the field defaults for objects built in code or by
     * Gson.
     */
    public PoetryInfoBean() {
    }

    public PoetryInfoBean(Parcel in) {
        this.id = in.readInt();
        this.dynasty = in.readString();
        this.poetryName = in.readString();
        this.content = in.readString();
        this.kind = in.readString();
        this.author = in.readString();
        this.isClockIn = in.readInt();
        this.summary = in.readString();
        this.annotation = in.readString();
        this.translate = in.readString();
        this.list = in.createTypedArrayList(PoetrySubtag.CREATOR);
    }

    /**
     * Android rebuilds poems from a parcel through this CREATOR, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PoetryInfoBean> CREATOR = new Parcelable.Creator<PoetryInfoBean>() {
        @Override
        public PoetryInfoBean createFromParcel(Parcel source) {
            return new PoetryInfoBean(source);
        }

        @Override
        public PoetryInfoBean[] newArray(int size) {
            return new PoetryInfoBean[size];
        }
    };
}
