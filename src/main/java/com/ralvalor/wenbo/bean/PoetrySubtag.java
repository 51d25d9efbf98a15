/*
 * Holds one second-level poetry tag as an id and a title. It reads from two JSON shapes through
 * alternate keys and travels as a Parcelable that writes id, then tag. PoetryInfoBean parcels its
 * tag lists through this class's CREATOR.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PoetrySubtag implements Parcelable {

    /**
     * Gson accepts either id or tag2_id for this field, and title or tag2_title for the next one;
     * if both names of a pair appear, the one processed last wins.
     */
    @SerializedName(alternate = {"tag2_id"},  value = "id")
    public int id;
    @SerializedName(alternate = {"tag2_title"}, value = "title")
    public String tag;

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Reads id, then tag, matching writeToParcel and the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.tag = source.readString();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it.
     */
    public PoetrySubtag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, then tag; every reader, including lists parcelled inside
        // PoetryInfoBean, depends on it.
        dest.writeInt(this.id);
        dest.writeString(this.tag);
    }

    public PoetrySubtag(Parcel in) {
        this.id = in.readInt();
        this.tag = in.readString();
    }

    public static final Parcelable.Creator<PoetrySubtag> CREATOR = new Parcelable.Creator<PoetrySubtag>() {
        @Override
        public PoetrySubtag createFromParcel(Parcel source) {
            return new PoetrySubtag(source);
        }

        @Override
        public PoetrySubtag[] newArray(int size) {
            return new PoetrySubtag[size];
        }
    };
}
