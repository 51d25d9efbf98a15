/*
 * Holds one entry read by Gson, with a from and to span, a location, a job and a list of event
 * strings, and passes it between Android components as a Parcelable. writeToParcel, readFromParcel
 * and the Parcel constructor share one order: id, from, to, job, location, then events. Any added
 * field must go into all three at the same position.
 */
package com.ralvalor.wenbo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LifeTraceBean implements Parcelable {
    public static final Parcelable.Creator<LifeTraceBean> CREATOR = new Parcelable.Creator<LifeTraceBean>() {

        public LifeTraceBean createFromParcel(Parcel source) {
            return new LifeTraceBean(source);
        }

        public LifeTraceBean[] newArray(int size) {
            return new LifeTraceBean[size];
        }
    };
    /**
     * Starts as an empty list, but the JSON deeds key or a parcel can replace it. A null list
     * written by writeStringList comes back as null from createStringArrayList.
     */
    @SerializedName("deeds")
    public List<String> events = new ArrayList<>();
    @SerializedName("id")
    public int id;
    @SerializedName("location")
    public String location;
    @SerializedName("post")
    public String job;
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;

    public List<String> getEvents() {
        return events;
    }

    public String getLocation() {
        return location;
    }

    public String getJob() {
        return job;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance from a parcel positioned at data written by writeToParcel,
     * replacing events with a new list.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.from = source.readString();
        this.to = source.readString();
        this.job = source.readString();
        this.location = source.readString();
        this.events = source.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.job);
        dest.writeString(this.location);
        dest.writeStringList(this.events);
    }

    public LifeTraceBean() {
    }

    public LifeTraceBean(Parcel in) {
        this.id = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        this.job = in.readString();
        this.location = in.readString();
        this.events = in.createStringArrayList();
    }
}
